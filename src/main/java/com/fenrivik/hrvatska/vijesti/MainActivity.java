package com.fenrivik.hrvatska.vijesti;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrivik.hrvatska.vijesti.util.Utils;

/**
 * The main screen in its full layout; its options menu opens the settings.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Utils.CustomStartActivity(this, new Intent(this, UserSettingActivity.class));
        return true;
    }
}
