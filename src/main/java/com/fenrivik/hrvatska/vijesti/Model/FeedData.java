/*
 * Holds one feed row's site id and title, as read from the feeds table; both are set once in the
 * constructor.
 */
package com.fenrivik.hrvatska.vijesti.Model;

/**
 * A stored feed item.
 */
public class FeedData {
    int siteID;
    String title;

    public FeedData(int siteID, String title) {
        this.siteID = siteID;
        this.title = title;
    }

    public int getSiteID() {
        return siteID;
    }

    public String getTitle() {
        return title;
    }
}
