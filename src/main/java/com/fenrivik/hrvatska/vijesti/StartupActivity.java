/*
 * Decides where the app goes at launch: language selection when no sites are stored, the splash
 * screen when more than two feeds exist, and otherwise straight to the compact or full main
 * screen. Before starting the chosen activity it counts the launch, applies dark mode and switches
 * the app locale to the saved language, then finishes itself so it does not stay on the back
 * stack.
 */
package com.fenrivik.hrvatska.vijesti;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrivik.hrvatska.vijesti.database.DatabaseHelper;
import com.fenrivik.hrvatska.vijesti.util.Utils;

import java.util.List;
import java.util.Locale;

public class StartupActivity extends AppCompatActivity {
    Activity activity;
    Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        settings=new Settings(this);
        Utils.setAutoDarkMode(activity);
        settings.getNotification();

        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        List siteDataList = databaseHelper.getAllSite();
        int totalRss=databaseHelper.GetCountFeed();
        Intent i;
        int launchAppCount = settings.getLaunchAppCount();
        // The launch counter grows by one on every pass through this activity.
        settings.setLaunchAppCount(launchAppCount+1);

        int language=settings.getChooseLanguage();

        if (siteDataList.size()==0){
            // Chưa cập nhật RSS/DB thì đi cấu hình ngôn ngữ
            i = new Intent(this,SelectCountryActivity.class);
            settings.setChooseLanguage(language);
        }
        else if (totalRss>2) {
            // Sites with two or fewer feeds, for example a count of 2, skip the splash and go to
            // the main screen directly.
            i = new Intent(this,SplashScreenActivity.class);
        }
        else {
            Class ClassName = (settings.getFullLayout() == 0 ? CompactSiteActivity.class : MainActivity.class);
            i = new Intent(this,ClassName);
        }

        // Language codes map 1 to en, 2 to es and 3 to fr; any other value, including an unset
        // one, falls back to en.
        String languageToLoad  = "en";
        if(language == 1)
            languageToLoad  = "en";
        else if(language == 2 )
            languageToLoad  = "es";
        else if(language == 3)
            languageToLoad  = "fr";
        // The locale is applied before the next activity starts, so that activity loads its
        // resources in the chosen language.
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getResources().updateConfiguration(config,
                activity.getResources().getDisplayMetrics());
        Utils.CustomStartActivity(activity,i);
        finish();
    }
}
