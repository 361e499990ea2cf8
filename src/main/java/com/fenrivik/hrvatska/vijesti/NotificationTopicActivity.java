package com.fenrivik.hrvatska.vijesti;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The notification topics screen.
 */
public class NotificationTopicActivity extends AppCompatActivity {
}
