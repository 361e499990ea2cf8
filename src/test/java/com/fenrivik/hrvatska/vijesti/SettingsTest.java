/*
 * Checks that Settings takes its defaults from resources and the device locale, and that sound and
 * vibration come from separate preference keys. Each test builds a new Settings on the Robolectric
 * application, and the locale is reset after each test because one test changes it.
 */
package com.fenrivik.hrvatska.vijesti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void resetLocale() {
        // Locale.setDefault is process-wide, so without this reset the Spanish locale set below
        // would carry into later tests.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void defaultsComeFromResourcesAndTheDeviceLocale() {
        Settings settings = new Settings(RuntimeEnvironment.getApplication());
        assertEquals(14, settings.getTextSize());
        assertEquals(30, settings.getIntervalTimer());
        assertEquals("hr", settings.getCountryCodeSelected());
        assertEquals("ca-app-pub-3940256099942544/1033173712", settings.getInterestial_admob_unit_idKey());
        assertEquals(1, settings.getChooseLanguage());
        // The default language follows the locale: US English gives 1 and Spanish gives 2.
        Locale.setDefault(new Locale("es"));
        assertEquals(2, settings.getChooseLanguage());
    }

    @Test
    public void soundAndVibrationReadTheirOwnPreferences() {
        // commit writes at once, so the Settings built on the next line sees both values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("PlaySound", false).putBoolean("Vibration", true).commit();
        Settings settings = new Settings(RuntimeEnvironment.getApplication());
        assertFalse(settings.getRingtone());
        assertTrue(settings.getVibrate());
    }
}
