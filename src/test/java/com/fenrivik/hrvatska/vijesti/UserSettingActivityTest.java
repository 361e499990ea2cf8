/*
 * Drives the settings screen as a user would. Each test opens it through the main screen's menu,
 * taps preferences or dialog buttons, and then checks the stored Settings, the database or the
 * next screen started. After each dialog click the main looper is idled, and work that finishes
 * later is awaited through its toast. Night mode and locale are reset after each test because the
 * theme and language choices change them for the whole process.
 */
package com.fenrivik.hrvatska.vijesti;

import static com.fenrivik.hrvatska.vijesti.Screens.addFeed;
import static com.fenrivik.hrvatska.vijesti.Screens.addSite;
import static com.fenrivik.hrvatska.vijesti.Screens.app;
import static com.fenrivik.hrvatska.vijesti.Screens.choose;
import static com.fenrivik.hrvatska.vijesti.Screens.nextScreen;
import static com.fenrivik.hrvatska.vijesti.Screens.openSettings;
import static com.fenrivik.hrvatska.vijesti.Screens.tapPreference;
import static com.fenrivik.hrvatska.vijesti.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.fenrivik.hrvatska.vijesti.database.DatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    @After
    public void resetNightModeAndLocale() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Locale.setDefault(Locale.US);
    }

    @Test
    public void layoutChoiceIsStoredAndOpensTheMatchingMainScreen() throws Exception {
        UserSettingActivity screen = openSettings();
        // Entry 1 of the layout list stores 0, the compact layout; the screen then opens
        // CompactSiteActivity and closes itself.
        choose(screen, "FULL_LAYOUT_KEY", 1);
        assertEquals(0, new Settings(app()).getFullLayout());
        assertEquals(CompactSiteActivity.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void themeChoiceIsStoredAndAppliedAtOnce() throws Exception {
        choose(openSettings(), "DARK_THEME_KEY", 1);
        assertEquals(1, new Settings(app()).getDarkTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void languageChoiceShowsTheAppInThatLanguage() throws Exception {
        // Entry 1 of the language list stores 2 and switches to Spanish; settings opened again
        // show the Spanish title.
        choose(openSettings(), "ChooseLanguage", 1);
        assertEquals(2, new Settings(app()).getChooseLanguage());
        assertEquals("es", Locale.getDefault().getLanguage());
        Toolbar bar = toolbar(openSettings());
        assertEquals("Ajustes", bar.getTitle().toString());
    }

    @Test
    public void notificationTopicsAndRemoveAdsOpenTheirScreens() throws Exception {
        UserSettingActivity screen = openSettings();
        tapPreference(screen, "notification_setting_key");
        assertEquals(NotificationTopicActivity.class.getName(), nextScreen(screen));
        tapPreference(screen, "remove_ads");
        assertEquals(InAppBillingActivity.class.getName(), nextScreen(screen));
        // Only opening the remove-ads screen does not mark ads as blocked.
        assertFalse(new Settings(app()).getIsAdsBlocked());
    }

    @Test
    public void blockedAdsDisableBothAdEntries() throws Exception {
        new Settings(app()).setIsAdsBlocked(true);
        UserSettingActivity screen = openSettings();
        assertFalse(screen.findPreference("ads").isEnabled());
        assertFalse(screen.findPreference("remove_ads").isEnabled());
        tapPreference(screen, "remove_ads");
        // With ads blocked the disabled entry ignores the tap, so no screen is started.
        assertNull(nextScreen(screen));
    }

    @Test
    public void clearCacheKeepsFavouritesOrClearsAllAndZeroesLoadedTimes() throws Exception {
        addSite(1, "Index", 500);
        addFeed(1, "A", true);
        addFeed(1, "B", false);
        UserSettingActivity screen = openSettings();
        DatabaseHelper db = new DatabaseHelper(app());

        // The negative button cancels, and both feeds stay.
        clickDialogButton(screen, "clear_cached", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, db.GetCountFeed());

        // The neutral button keeps favourites: of A (favourite) and B, only A remains, and the
        // site's loaded time drops from 500 to 0.
        clickDialogButton(screen, "clear_cached", AlertDialog.BUTTON_NEUTRAL);
        waitForToast(screen.getString(R.string.clear_data_success));
        assertEquals("A", db.getFeedForSplashScreen().get(0).getTitle());
        assertEquals(1, db.GetCountFeed());
        assertEquals(0, db.getAllSite().get(0).getLoadedTime());

        // Sets the loaded time back to 500 so that the next reset to 0 can be seen.
        db.getWritableDatabase().execSQL("UPDATE sites SET loaded_time = ?", new Object[]{500});
        // Without this reset, the earlier success toast would satisfy the wait below at once.
        ShadowToast.reset();
        // The positive button deletes every feed, favourites included.
        clickDialogButton(screen, "clear_cached", AlertDialog.BUTTON_POSITIVE);
        waitForToast(screen.getString(R.string.clear_data_success));
        assertEquals(0, db.GetCountFeed());
        assertEquals(0, db.getAllSite().get(0).getLoadedTime());
    }

    @Test
    public void clearImagesRemovesEveryImageAndKeepsTheFeeds() throws Exception {
        addSite(1, "Index", 500);
        addFeed(1, "A", true);
        addFeed(1, "B", false);
        UserSettingActivity screen = openSettings();
        clickDialogButton(screen, "clear_image", AlertDialog.BUTTON_POSITIVE);
        waitForToast(screen.getString(R.string.clear_image_success));
        DatabaseHelper db = new DatabaseHelper(app());
        assertEquals(2, db.GetCountFeed());
        // COUNT(image) counts only non-null values, so 0 means every image was cleared while both
        // rows remain.
        assertEquals(0, DatabaseUtils.longForQuery(db.getReadableDatabase(), "SELECT COUNT(image) FROM feeds", null));
        // Unlike clearing the cache, clearing images leaves the sites' loaded times as they were.
        assertEquals(500, db.getAllSite().get(0).getLoadedTime());
    }

    @Test
    public void externalBrowserCheckboxIsStored() throws Exception {
        UserSettingActivity screen = openSettings();
        // Each tap toggles the checkbox, which starts unchecked.
        tapPreference(screen, "extra_browser");
        assertTrue(new Settings(app()).getIsExtralWebBrowser());
        tapPreference(screen, "extra_browser");
        assertFalse(new Settings(app()).getIsExtralWebBrowser());
    }

    @Test
    public void toolbarNavigationButtonClosesTheScreen() throws Exception {
        UserSettingActivity screen = openSettings();
        Toolbar bar = toolbar(screen);
        assertEquals("Settings", bar.getTitle().toString());
        navigationButton(bar).performClick();
        assertTrue(screen.isFinishing());
    }

    private static Toolbar toolbar(UserSettingActivity screen) {
        // Walks up three parents from the preference list to the layout whose first child is the
        // toolbar, so a change to the settings layout breaks this lookup.
        ViewGroup root = (ViewGroup) screen.findViewById(android.R.id.list).getParent().getParent().getParent();
        return (Toolbar) root.getChildAt(0);
    }

    private static View navigationButton(Toolbar bar) {
        // Returns the first ImageButton child, which is used as the navigation button, or null
        // when there is none.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                return bar.getChildAt(i);
            }
        }
        return null;
    }

    private static void clickDialogButton(UserSettingActivity screen, String key, int button) {
        tapPreference(screen, key);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the handlers posted to the main looper so their effects are in place before the
        // test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) throws InterruptedException {
        // The toast may appear only after the click returns, so this polls for up to five seconds
        // and then asserts, which fails if the toast never appeared.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
