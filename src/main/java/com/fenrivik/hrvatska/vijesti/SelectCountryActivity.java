package com.fenrivik.hrvatska.vijesti;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The country setup screen, opened when no site is stored.
 */
public class SelectCountryActivity extends AppCompatActivity {
}
