/*
 * Wraps the app's default SharedPreferences in typed getters and setters, each bound to one key.
 * The constructor stores the Context and assigns the static preferences handle that all instances
 * share, so a Settings must be constructed before any getter or setter runs. Each setter opens an
 * editor, writes one key and calls commit(). Several numeric settings are stored as strings and
 * parsed on every read. Defaults come from literals, resource arrays, resource strings or the
 * device locale.
 */
package com.fenrivik.hrvatska.vijesti;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Locale;

public class Settings {
    /**
     * Used only to read resources for defaults (text size, download interval, country code,
     * interstitial unit id); those getters need a non-null context.
     */
    Context myContext = null;

    private static final String FULL_LAYOUT_KEY = "FULL_LAYOUT_KEY";
    private static final String DATABASE_VERSION_KEY = "DATABASE_VERSION";
    private static final String DATABASE_VERSION_IGNORE_KEY = "DATABASE_VERSION_IGNORE_KEY";
    private static final String ADMOB_INTERESTIAL_UNIT_ID_KEY = "ADMOB_INTERESTIAL_UNIT_ID_KEY";

    private static final String HOT_TREND_URL_KEY = "HOT_TREND_URL_KEY";
    private static final String HOT_TREND_URL_KEY_NEW = "HOT_TREND_URL_KEY_NEW";
    private static final String HOT_TOPIC_URL_PARAM_KEY = "HOT_TOPIC_URL_PARAM_KEY";

    private static final String ADMOB_CHECK_DATE = "ADMOB_CHECK_DATE";
    private static final String UPDATE_CHECK_DATE = "UPDATE_CHECK_DATE";
    private static final String LAUNCH_APP_COUNT_KEY = "LAUNCH_APP_COUNT_KEY";
    private static final String RATING_APP_DONT_SHOW_KEY = "RATING_APP_DONT_SHOW_KEY";
    /**
     * Static and not final; when true, getIsAdsBlocked returns true whatever is stored under
     * "ads_blocker". Nothing in this class changes it from false.
     */
    private static boolean NEWSPAPERS_PRO_VERSION = false;
    private static final String TOP_NEWS_KEY = "TOP_NEWS_KEY";
    private static final String COUNTRY_CODE_SELECTED_KEY = "COUNTRY_CODE_SELECTED_KEY";
    private static final String ADMOB_TYPE_KEY = "ADMOB_TYPE_KEY";
    private static final String NOTIFICATION_KEY = "NOTIFICATION_KEY";
    private static final String SOUND_NOTIFICATION_KEY = "SOUND_NOTIFICATION_KEY";
    private static final String DARK_THEME_KEY = "DARK_THEME_KEY";
    private static final String CHECK_UPDATE_KEY = "CHECK_UPDATE";
    private static final String USING_EXTRA_WEBBROWSER_KEY = "USING_EXTRA_WEBBROWSER_KEY";
    private static final String FCM_TOKEN_KEY = "FCM_TOKEN_KEY";

    /**
     * Shared by every instance and reassigned by each constructor; until the first constructor
     * runs it is null, and any getter or setter then throws NullPointerException.
     */
    private static SharedPreferences settings;

    public Settings(Context context) {
        myContext = context;
        Settings.settings = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getLaunchAppCount() {
        return settings.getInt(LAUNCH_APP_COUNT_KEY, 0);
    }

    public void setLaunchAppCount(int i) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(LAUNCH_APP_COUNT_KEY, i);
        // commit() writes synchronously and returns whether the write succeeded; that result is
        // ignored here and in every other setter.
        editor.commit();
    }

    public boolean getRatingDontShow() {
        return settings.getBoolean(RATING_APP_DONT_SHOW_KEY, false);
    }

    public void setRatingDontShow(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(RATING_APP_DONT_SHOW_KEY, value);
        editor.commit();
    }

    public int getFullLayout() {
        // The value is kept as a string, so Integer.parseInt throws NumberFormatException if a
        // non-numeric string was stored under this key; with nothing stored it returns 1.
        return Integer.parseInt(settings.getString(FULL_LAYOUT_KEY, "1"));
    }

    public void setFullLayout(int i) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(FULL_LAYOUT_KEY, String.valueOf(i));
        editor.commit();
    }

    private String getTextSizeDefault() {
        try {
            // The first entry of the resource array is the default; a missing array or an empty
            // one (index 0 out of bounds) is logged and the method falls back to "14".
            String[] values = myContext.getResources().getStringArray(R.array.textSizeArrayValue);
            return values[0];
        } catch (Exception e) {
            Log.e("MY_APP_TAG_ERROR", e.getMessage());
        }
        return "14";
    }

    private String getIntervalTimerDefault() {
        try {
            // Same scheme as the text size default: first array entry, otherwise "30" after
            // logging the exception.
            String[] values = myContext.getResources().getStringArray(R.array.downloadIntervalArrayValue);
            return values[0];
        } catch (Exception e) {
            Log.e("MY_APP_TAG_ERROR", e.getMessage());
        }
        return "30";
    }

    private String getDefaultLanguage() {
        try {
            // Maps the device language to a stored code: "en" gives "1", "es" gives "2", "fr"
            // gives "3". Any other language, such as "de", matches no case, falls out of the
            // switch and gets "1".
            String language = Locale.getDefault().getLanguage().toLowerCase();
            switch (language) {
                case "en":
                    return "1";
                case "es":
                    return "2";
                case "fr":
                    return "3";
            }
        } catch (Exception e) {
            Log.e("MY_APP_TAG_ERROR", e.getMessage());
        }
        return "1";
    }

    public int getChooseLanguage() {
        // The default argument is evaluated before getString runs, so getDefaultLanguage is called
        // on every read, even when a value is stored. Example: on a French-language device with
        // nothing stored, this returns 3.
        return Integer.parseInt(settings.getString("ChooseLanguage", getDefaultLanguage()));
    }

    public void setChooseLanguage(int i) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("ChooseLanguage", String.valueOf(i));
        editor.commit();
    }

    public int getTextSize() {
        // getTextSizeDefault runs on every call because it is an argument, so each read touches
        // the resources even when a size is already stored.
        return Integer.parseInt(settings.getString("text_size", getTextSizeDefault()));
    }

    public void setTextSize(int i) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("text_size", String.valueOf(i));
        editor.commit();
    }

    public int getChooseImage() {
        // Stored as a string; returns 1 when absent and throws NumberFormatException on
        // non-numeric content.
        return Integer.parseInt(settings.getString("ChooseImage", "1"));
    }

    public void setChooseImage(int i) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("ChooseImage", String.valueOf(i));
        editor.commit();
    }

    public int getCollapseExpand() {
        // Same string-backed pattern with a default of 0.
        return Integer.parseInt(settings.getString("CollapseExpand", "0"));
    }

    public void setCollapseExpand(int i) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("CollapseExpand", String.valueOf(i));
        editor.commit();
    }

    public boolean getAutoDownload() {
        return settings.getBoolean("auto_download", false);
    }

    public void setAutoDownload(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("auto_download", value);
        editor.commit();
    }

    public boolean getIsExtralWebBrowser() {
        return settings.getBoolean(USING_EXTRA_WEBBROWSER_KEY, false);
    }

    public void setIsExtralWebBrowser(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(USING_EXTRA_WEBBROWSER_KEY, value);
        editor.commit();
    }

    public boolean getNotification() {
        // Defaults to true, so notifications count as enabled until something writes false.
        return settings.getBoolean(NOTIFICATION_KEY, true);
    }

    public void setNotification(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(NOTIFICATION_KEY, value);
        editor.commit();
    }

    public String getHotTrendURLNew() {
        // Returns an empty string, not null, when nothing is stored; the key differs from the one
        // used by getHotTrendURL, so the two values are independent.
        return settings.getString(HOT_TREND_URL_KEY_NEW, "");
    }

    public void setHotTrendURLNew(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(HOT_TREND_URL_KEY_NEW, value);
        editor.commit();
    }

    public String getHotTrendURL() {
        return settings.getString(HOT_TREND_URL_KEY, "");
    }

    public void setHotTrendURL(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(HOT_TREND_URL_KEY, value);
        editor.commit();
    }

    public String getHotTopicParamURL() {
        // When nothing is stored, the fixed query string is returned, so callers always get a
        // non-empty parameter string unless an empty one was saved.
        return settings.getString(HOT_TOPIC_URL_PARAM_KEY, "?ned=us&hl=en&gl=US");
    }

    public void setHotTopicParamURL(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(HOT_TOPIC_URL_PARAM_KEY, value);
        editor.commit();
    }

    public boolean getSoundNotification() {
        return settings.getBoolean(SOUND_NOTIFICATION_KEY, true);
    }

    public void setSoundNotification(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SOUND_NOTIFICATION_KEY, value);
        editor.commit();
    }

    public boolean getIsAdsBlocked() {
        // The static pro flag short-circuits the stored value; only when it is false does the
        // "ads_blocker" preference decide.
        if (NEWSPAPERS_PRO_VERSION) {
            return true;
        } else {
            return settings.getBoolean("ads_blocker", false);
        }
    }

    public void setIsAdsBlocked(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("ads_blocker", value);
        editor.commit();
    }

    public boolean getCheckUpdate() {
        return settings.getBoolean(CHECK_UPDATE_KEY, false);
    }

    public void setCheckUpdate(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(CHECK_UPDATE_KEY, value);
        editor.commit();
    }

    public String getCountryCodeSelected() {
        // The default is looked up in resources on each call, so this needs a non-null context
        // even when a value is stored.
        return settings.getString(COUNTRY_CODE_SELECTED_KEY, myContext.getResources().getString(R.string.country_code));
    }

    public void setCountryCodeSelected(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(COUNTRY_CODE_SELECTED_KEY, value);
        editor.commit();
    }

    public int getDatabaseVersion() {
        // Defaults to 1, while the ignore key below defaults to 0; with nothing stored the two
        // values therefore differ.
        return settings.getInt(DATABASE_VERSION_KEY, 1);
    }

    public void setDatabaseVersion(int i) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(DATABASE_VERSION_KEY, i);
        editor.commit();
    }

    public String getInterestial_admob_unit_idKey() {
        // Falls back to the resource string when no value has been stored, so a stored value
        // overrides the built-in one.
        return settings.getString(ADMOB_INTERESTIAL_UNIT_ID_KEY, myContext.getResources().getString(R.string.interestial_admob_unit_id));
    }

    public void setInterestial_admob_unit_idKey(String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ADMOB_INTERESTIAL_UNIT_ID_KEY, value);
        editor.commit();
    }

    public Long getAdMobCheckDate() {
        // The primitive long from getLong is boxed into the Long return type; it is 0 when no
        // check date was ever written.
        return settings.getLong(ADMOB_CHECK_DATE, 0);
    }

    public void setAdMobCheckDate(long value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(ADMOB_CHECK_DATE, value);
        editor.commit();
    }

    public Long getUpdateCheckDate() {
        // Same boxing as the AdMob check date, again 0 when unset.
        return settings.getLong(UPDATE_CHECK_DATE, 0);
    }

    public void setUpdateCheckDate(long value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(UPDATE_CHECK_DATE, value);
        editor.commit();
    }

    public void setDatabaseVersionIgnoreKey(int i) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(DATABASE_VERSION_IGNORE_KEY, i);
        editor.commit();
    }

    public int getDatabaseVersionIgnoreKey() {
        // Returns 0 when absent, which differs from the default of 1 used by getDatabaseVersion.
        return settings.getInt(DATABASE_VERSION_IGNORE_KEY, 0);
    }

    public boolean getRingtone() {
        // This key and the two below have no setters in this class; the values can only come from
        // another writer to the same preferences, and all default to true.
        return settings.getBoolean("PlaySound", true);
    }

    public boolean getVibrate() {
        return settings.getBoolean("Vibration", true);
    }

    public boolean getWifiOnly() {
        return settings.getBoolean("WifiOnly", true);
    }

    public int getIntervalTimer() {
        // Same string-backed pattern as text size; with nothing stored and the resource array
        // missing or empty, this returns 30.
        return Integer.parseInt(settings.getString("DownloadInterval", getIntervalTimerDefault()));
    }

    public void setIntervalTimer(int i) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("DownloadInterval", String.valueOf(i));
        editor.commit();
    }

    public int getDarkTheme() {
        // Stored as a string; returns 2 when absent and throws NumberFormatException if a
        // non-numeric value was written.
        return Integer.parseInt(settings.getString(DARK_THEME_KEY, "2"));
    }

    public void setDarkTheme(int i) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(DARK_THEME_KEY, String.valueOf(i));
        editor.commit();
    }

    public String getFcmTokenKey() {
        // Returns an empty string when no token has been saved.
        return settings.getString(FCM_TOKEN_KEY, "");
    }

    public void setFcmTokenKey(String str) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(FCM_TOKEN_KEY, str);
        editor.commit();
    }

}
