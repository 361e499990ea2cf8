package com.fenrivik.hrvatska.vijesti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.fenrivik.hrvatska.vijesti.database.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Test helpers: start the app as the launcher does, follow and tap its screens, store sites and
 * feeds.
 */
final class Screens {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), StartupActivity.class);
        return Robolectric.buildActivity(StartupActivity.class, intent).setup().get();
    }

    /** The class name of the screen that the given one started last, or null. */
    static String nextScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Builds the screen that the given one started, or returns null when it started none. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the settings through the main screen's options menu. */
    static UserSettingActivity openSettings() throws ClassNotFoundException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.getItem(0));
        return follow(main);
    }

    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapPreference(UserSettingActivity screen, String key) {
        ListView list = screen.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                tap(list, i);
                return;
            }
        }
    }

    /** Taps a list preference, then the entry at the given position of its dialog. */
    static void choose(UserSettingActivity screen, String key, int position) {
        tapPreference(screen, key);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), position);
    }

    static void addSite(int id, String name, long loadedTime) {
        new DatabaseHelper(app()).getWritableDatabase().execSQL(
                "INSERT INTO sites (id, name, loaded_time) VALUES (?, ?, ?)", new Object[]{id, name, loadedTime});
    }

    static void addFeed(int siteId, String title, boolean favourite) {
        new DatabaseHelper(app()).getWritableDatabase().execSQL(
                "INSERT INTO feeds (site_id, title, image, favorite) VALUES (?, ?, ?, ?)",
                new Object[]{siteId, title, "image.jpg", favourite ? 1 : 0});
    }
}
