package com.fenrivik.hrvatska.vijesti.Model;

/**
 * A stored news site; its name is null when no site was found.
 */
public class SiteItem {
    int id;
    String siteName;
    long loadedTime;

    public SiteItem(int id, String siteName, long loadedTime) {
        this.id = id;
        this.siteName = siteName;
        this.loadedTime = loadedTime;
    }

    public int getID() {
        return id;
    }

    public String GetSiteName() {
        return siteName;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public void setLoadedTime(long loadedTime) {
        this.loadedTime = loadedTime;
    }
}
