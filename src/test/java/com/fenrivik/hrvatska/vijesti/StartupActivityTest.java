/*
 * Checks where a launcher start leads. With no site stored it opens the country setup. Otherwise
 * it opens the full or compact main screen by the layout setting, or the splash once more than two
 * feeds exist. It also checks that the launch is counted and that the stored language and theme
 * are applied; both are process-wide, so they are reset after each test.
 */
package com.fenrivik.hrvatska.vijesti;

import static com.fenrivik.hrvatska.vijesti.Screens.addFeed;
import static com.fenrivik.hrvatska.vijesti.Screens.addSite;
import static com.fenrivik.hrvatska.vijesti.Screens.app;
import static com.fenrivik.hrvatska.vijesti.Screens.follow;
import static com.fenrivik.hrvatska.vijesti.Screens.launch;
import static com.fenrivik.hrvatska.vijesti.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @After
    public void resetNightModeAndLocale() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Locale.setDefault(Locale.US);
    }

    @Test
    public void freshInstallOpensCountrySetupAndCountsTheLaunch() {
        Activity startup = launch();
        assertEquals(SelectCountryActivity.class.getName(), nextScreen(startup));
        assertTrue(startup.isFinishing());
        assertEquals(1, new Settings(app()).getLaunchAppCount());
    }

    @Test
    public void storedSitesOpenTheMainScreenByLayoutAndMoreThanTwoFeedsTheSplash() {
        addSite(1, "Index", 0);
        addFeed(1, "A", false);
        addFeed(1, "B", false);
        // Two feeds are not enough for the splash, and the default layout is the full one.
        assertEquals(MainActivity.class.getName(), nextScreen(launch()));
        new Settings(app()).setFullLayout(0);
        assertEquals(CompactSiteActivity.class.getName(), nextScreen(launch()));
        addFeed(1, "C", false);
        // The third feed passes the limit, and the splash is chosen even though the compact layout
        // is set.
        assertEquals(SplashScreenActivity.class.getName(), nextScreen(launch()));
    }

    @Test
    public void storedLanguageAndThemeAreApplied() throws Exception {
        Settings settings = new Settings(app());
        // Language 3 is expected to give French, which the next screen's localised title confirms.
        settings.setChooseLanguage(3);
        settings.setDarkTheme(1);
        Activity country = follow(launch());
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("Choisir le pays", country.getTitle().toString());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
