package com.fenrivik.hrvatska.vijesti;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The remove-ads screen; nothing here buys anything, so ads stay unpaid.
 */
public class InAppBillingActivity extends AppCompatActivity {
}
