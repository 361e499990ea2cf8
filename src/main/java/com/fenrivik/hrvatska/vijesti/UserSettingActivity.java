/*
 * Builds the settings screen from the user_settings preference XML and wires each preference to
 * the app's own Settings store or to an action. Layout, theme and language changes are saved
 * through Settings, and the listener then returns false so the preference framework does not store
 * the raw value itself; the screen then closes. Cache and image clearing ask for confirmation,
 * then run a background task that shows a progress dialog, deletes rows through DatabaseHelper and
 * reports with a toast. onPostCreate adds a toolbar above the list whose back arrow closes the
 * screen.
 */
package com.fenrivik.hrvatska.vijesti;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.fenrivik.hrvatska.vijesti.Model.SiteItem;
import com.fenrivik.hrvatska.vijesti.database.DatabaseHelper;
import com.fenrivik.hrvatska.vijesti.util.AsyncTask;
import com.fenrivik.hrvatska.vijesti.util.Utils;

import java.util.Locale;

public class UserSettingActivity extends PreferenceActivity{
    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.user_settings);
        activity=this;
        // This one final Settings instance is shared by every listener below.
        final Settings settings=new Settings(this);

        // Each lookup needs a matching key in user_settings; a missing key yields null and the
        // following setter call throws.
        Preference FULL_LAYOUT_KEY = getPreferenceManager().findPreference("FULL_LAYOUT_KEY");
        FULL_LAYOUT_KEY.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The list preference delivers its value as a string, so "1" selects the full
                // MainActivity layout and "0" the CompactSiteActivity layout; the new screen is
                // started before this one finishes.
                if (newValue.equals("1")){
                    settings.setFullLayout(1);
                    Intent intent = new Intent(activity, MainActivity.class);
                    Utils.CustomStartActivity(activity,intent);
                    finish();
                }
                else if (newValue.equals("0")){
                    settings.setFullLayout(0);
                    Intent intent = new Intent(activity, CompactSiteActivity.class);
                    Utils.CustomStartActivity(activity,intent);
                    finish();
                }
                // Any other value saves nothing and only closes the screen; returning false keeps
                // the framework from storing the value, since it has already been written through
                // Settings.
                finish();
                return false;
            }
        });

        Preference DARK_THEME_KEY = getPreferenceManager().findPreference("DARK_THEME_KEY");
        DARK_THEME_KEY.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Values "0", "1" and "2" are saved as the dark theme mode, and setAutoDarkMode
                // then applies the stored mode at once; any other value leaves the setting
                // unchanged but still reapplies it.
                if (newValue.equals("0")){
                    settings.setDarkTheme(0);
                }
                else if (newValue.equals("1")){
                    settings.setDarkTheme(1);
                }
                else if (newValue.equals("2")){
                    settings.setDarkTheme(2);
                }
                Utils.setAutoDarkMode(activity);
                finish();
                return false;
            }
        });

        Preference ChooseLanguage = getPreferenceManager().findPreference("ChooseLanguage");
        ChooseLanguage.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Language defaults to "en", so an unmatched value switches the locale to English
                // without saving a language choice.
                String lang  = "en";
                if (newValue.equals("1")){
                    settings.setChooseLanguage(1);
                    lang="en";
                }
                else if (newValue.equals("2")){
                    settings.setChooseLanguage(2);
                    lang="es";
                }
                else if (newValue.equals("3")){
                    settings.setChooseLanguage(3);
                    lang="fr";
                }
                // These are the same locale steps StartupActivity runs at each launch with the
                // saved language; here they make the change take effect immediately for this app's
                // resources.
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                activity.getResources().updateConfiguration(config,
                        activity.getResources().getDisplayMetrics());
                finish();
                return false;
            }
        });

        Preference notification_setting_key= getPreferenceManager().findPreference("notification_setting_key");
        notification_setting_key.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Returning false leaves the click unconsumed, so the framework still runs its
                // default handling after NotificationTopicActivity is started.
                Intent intent = new Intent(activity, NotificationTopicActivity.class);
                Utils.CustomStartActivity(activity,intent);
                return false;
            }
        });

        Preference clear_cached= getPreferenceManager().findPreference("clear_cached");
        clear_cached.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The dialog offers three choices: the neutral button clears feeds except
                // favourites, the positive button clears all feeds, and the negative button only
                // closes the dialog; returning true marks the click handled.
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.clear_cache)
                        .setMessage(R.string.clear_data_confirm)

                        .setNeutralButton(R.string.clear_cache_exclude_favorite,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Each button declares its own local MyClearCacheTask, so
                                        // the same-named classes do not clash; the task runs on
                                        // the util AsyncTask's DUAL_THREAD_EXECUTOR.
                                        new MyClearCacheTask().executeOnExecutor(AsyncTask.DUAL_THREAD_EXECUTOR);
                                        dialog.dismiss();
                                    }

                                    class MyClearCacheTask extends AsyncTask<String, Void, Boolean> {
                                        ProgressDialog mDialog;
                                        private ProgressDialog progressDialog = new ProgressDialog(activity);

                                        @Override
                                        protected void onPreExecute() {
                                            // The progress dialog is created and shown on the UI
                                            // thread before any work starts and is dismissed in
                                            // onPostExecute; because it is cancelable, the user
                                            // can hide it while the task keeps running.
                                            mDialog = new ProgressDialog(activity);
                                            mDialog.setMessage(getResources().getString(R.string.clearing_cache));
                                            mDialog.setCancelable(true);
                                            mDialog.show();
                                        }

                                        @Override
                                        protected Boolean doInBackground(String... params) {
                                            DatabaseHelper databaseHelper = new DatabaseHelper(activity);
                                            // Every site gets a loaded time of 0 before feeds are
                                            // removed, so site records and the feed table are
                                            // reset together; favourite feeds survive in this
                                            // variant.
                                            for (SiteItem item : databaseHelper.getAllSiteItem()) {
                                                item.setLoadedTime(0);
                                                databaseHelper.UpdateSiteItem(item);
                                            }
                                            databaseHelper.DeleteAllExcludeFavoriteFeeds();
                                            return true;
                                        }

                                        @Override
                                        protected void onPostExecute(Boolean result) {
                                            super.onPostExecute(result);
                                            Toast.makeText(activity, R.string.clear_data_success,
                                                    Toast.LENGTH_SHORT).show();
                                            mDialog.dismiss();
                                        }
                                    }
                                })

                        .setPositiveButton(R.string.clear_all, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Same sequence as the neutral button, except that DeleteAllFeeds
                                // also removes favourites.
                                new MyClearCacheTask().executeOnExecutor(AsyncTask.DUAL_THREAD_EXECUTOR);
                                dialog.dismiss();

                            }

                            class MyClearCacheTask extends AsyncTask<String, Void, Boolean> {
                                ProgressDialog mDialog;
                                private ProgressDialog progressDialog = new ProgressDialog(activity);

                                @Override
                                protected void onPreExecute() {
                                    mDialog = new ProgressDialog(activity);
                                    mDialog.setMessage(getResources().getString(R.string.clearing_cache));
                                    mDialog.setCancelable(true);
                                    mDialog.show();
                                }

                                @Override
                                protected Boolean doInBackground(String... params) {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(activity);
                                    for (SiteItem item : databaseHelper.getAllSiteItem()) {
                                        item.setLoadedTime(0);
                                        databaseHelper.UpdateSiteItem(item);
                                    }
                                    databaseHelper.DeleteAllFeeds();
                                    return true;
                                }

                                @Override
                                protected void onPostExecute(Boolean result) {
                                    super.onPostExecute(result);
                                    Toast.makeText(activity, R.string.clear_data_success,
                                            Toast.LENGTH_SHORT).show();
                                    mDialog.dismiss();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();

                return true;
            }
        });

        Preference clear_image= getPreferenceManager().findPreference("clear_image");
        clear_image.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.clear_image)
                        .setMessage(R.string.clear_image_confirm)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Only DeleteAllImageFeeds is called here; unlike the cache tasks,
                                // sites keep their loaded times.
                                new MyClearCacheTask().executeOnExecutor(AsyncTask.DUAL_THREAD_EXECUTOR);
                                dialog.dismiss();
                            }

                            class MyClearCacheTask extends AsyncTask<String, Void, Boolean> {
                                ProgressDialog mDialog;
                                private ProgressDialog progressDialog = new ProgressDialog(activity);

                                @Override
                                protected void onPreExecute() {
                                    mDialog = new ProgressDialog(activity);
                                    // The progress text uses clearing_image and the final toast
                                    // uses clear_image_success, which sets these messages apart
                                    // from the cache tasks.
                                    mDialog.setMessage(getResources().getString(R.string.clearing_image));
                                    mDialog.setCancelable(true);
                                    mDialog.show();
                                }

                                @Override
                                protected Boolean doInBackground(String... params) {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(activity);
                                    databaseHelper.DeleteAllImageFeeds();
                                    return true;
                                }

                                @Override
                                protected void onPostExecute(Boolean result) {
                                    super.onPostExecute(result);
                                    Toast.makeText(activity, R.string.clear_image_success,
                                            Toast.LENGTH_SHORT).show();
                                    mDialog.dismiss();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();

                return true;
            }
        });


        Preference remove_ads= getPreferenceManager().findPreference("remove_ads");
        Preference ads= getPreferenceManager().findPreference("ads");
        // When ads are already blocked, both ad preferences are greyed out and no click listener
        // is installed on remove_ads; otherwise clicking remove_ads opens InAppBillingActivity.
        if (settings.getIsAdsBlocked()){
            ads.setEnabled(false);
            remove_ads.setEnabled(false);
        }
        else {
            remove_ads.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(activity, InAppBillingActivity.class);
                    Utils.CustomStartActivity(activity,intent);
                    return true;
                }
            });
        }

        Preference extra_browser= getPreferenceManager().findPreference("extra_browser");
        extra_browser.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Checkbox preferences deliver a Boolean; setChecked both updates and persists the
                // box, so returning newValue, which is false when unchecking, still leaves the box
                // unchecked. Settings keeps its own copy through setIsExtralWebBrowser.
                CheckBoxPreference p=(CheckBoxPreference)findPreference("extra_browser");
                boolean b=(Boolean) newValue;
                p.setChecked(b);
                settings.setIsExtralWebBrowser(b);
                return (Boolean) newValue;
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Climbs three parents from the preference list to the LinearLayout holding
        // PreferenceActivity's content; the cast throws ClassCastException if that view hierarchy
        // differs.
        final LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
        // Inflating with attachToRoot false takes layout params from root without adding the view,
        // and addView at index 0 then places the toolbar above the list.
        Toolbar bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root, false);
        root.addView(bar, 0); // insert at top
        // The navigation icon closes the screen the same way the back button does.
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
