package com.fenrivik.hrvatska.vijesti;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android's launcher does, with Robolectric as the host, and follows each
 * screen that it opens, printing the screen's class and its visible text. Not a test: README's
 * start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Activity screen = Screens.launch();
        while (screen != null) {
            List<String> texts = new ArrayList<>();
            collectText(screen.getWindow().getDecorView(), texts);
            System.out.println(screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
            // A screen that does not close within five seconds is where the app stays.
            Screens.waitUntil(screen::isFinishing);
            screen = Screens.follow(screen);
        }
    }

    private static void collectText(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
