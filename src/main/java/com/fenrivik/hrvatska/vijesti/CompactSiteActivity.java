package com.fenrivik.hrvatska.vijesti;

/**
 * The main screen in its compact layout.
 */
public class CompactSiteActivity extends MainActivity {
}
