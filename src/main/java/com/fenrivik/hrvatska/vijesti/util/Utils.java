/*
 * Static helpers shared by screens: one maps the stored theme number to an AppCompat night mode,
 * and the other starts a screen from a given activity.
 */
package com.fenrivik.hrvatska.vijesti.util;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import com.fenrivik.hrvatska.vijesti.Settings;

public class Utils {

    /**
     * Applies the stored theme: 0 light, 1 dark, 2 (or any other value) follows the system.
     */
    public static void setAutoDarkMode(Activity activity) {
        // A new Settings is read on each call, so a value stored just before applies at once; the
        // night mode set here is the default for every AppCompat activity in the process.
        int darkTheme = new Settings(activity).getDarkTheme();
        if (darkTheme == 0) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (darkTheme == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    public static void CustomStartActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
