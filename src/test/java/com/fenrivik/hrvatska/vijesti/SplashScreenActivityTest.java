/*
 * Drives the splash screen from a real launch. The stored sites and feeds decide its headline, and
 * an HTTP server started as a child process supplies the ad unit id that it stores. Each test
 * waits for the splash to finish and then checks which main screen it started.
 */
package com.fenrivik.hrvatska.vijesti;

import static com.fenrivik.hrvatska.vijesti.Screens.addFeed;
import static com.fenrivik.hrvatska.vijesti.Screens.addSite;
import static com.fenrivik.hrvatska.vijesti.Screens.app;
import static com.fenrivik.hrvatska.vijesti.Screens.follow;
import static com.fenrivik.hrvatska.vijesti.Screens.launch;
import static com.fenrivik.hrvatska.vijesti.Screens.nextScreen;
import static com.fenrivik.hrvatska.vijesti.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void showsAStoredHeadlineStoresTheFetchedKeyAndOpensTheMainScreen() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Runs the single-file server on port 8080 with the same JDK that runs the tests; the
        // splash is expected to fetch its key from this port.
        Process server = new ProcessBuilder(java, "stubs/AdKeyServer.java", "8080", "stand-in-key").start();
        try {
            // Blocks until the server prints its ready line, so the launch below never queries a
            // port that is not yet listening.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            addSite(1, "Index", 0);
            addFeed(1, "A", false);
            addFeed(1, "B", false);
            addFeed(1, "C", true);
            Activity splash = follow(launch());
            TextView headline = splash.findViewById(R.id.txtInstructionText);
            // The headline is one of the three stored titles, with its site's name in brackets in
            // front.
            assertTrue(headline.getText().toString().matches("\\[Index\\] [ABC]"));
            // Gives the text size in sp: the pixel size divided by scaledDensity, which is
            // expected to be 19.
            assertEquals(19, headline.getTextSize() / splash.getResources().getDisplayMetrics().scaledDensity, 0.01);
            waitUntil(splash::isFinishing);
            assertEquals("stand-in-key", new Settings(app()).getInterestial_admob_unit_idKey());
            assertEquals(MainActivity.class.getName(), nextScreen(splash));
        } finally {
            // Stops the child server even when an assertion fails, which frees port 8080 for later
            // tests.
            server.destroy();
        }
    }

    @Test
    public void withoutTheServerStoresNothingAndStillOpensTheMainScreen() throws Exception {
        new Settings(app()).setFullLayout(0);
        addSite(1, "Index", 0);
        // The feeds point at site 9, which is not stored, so the headline is expected to use the
        // Hot Trend label instead of a site name.
        addFeed(9, "A", false);
        addFeed(9, "B", false);
        addFeed(9, "C", false);
        Activity splash = follow(launch());
        TextView headline = splash.findViewById(R.id.txtInstructionText);
        assertTrue(headline.getText().toString().matches("\\[Hot Trend\\] [ABC]"));
        waitUntil(splash::isFinishing);
        // With no server running, the stored key stays at the resource default.
        assertEquals(app().getString(R.string.interestial_admob_unit_id),
                new Settings(app()).getInterestial_admob_unit_idKey());
        assertEquals(CompactSiteActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void withNoStoredFeedsShowsNoHeadlineAndStillOpensTheMainScreen() throws Exception {
        // Built directly because with no feeds the startup screen would not open the splash.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals("", ((TextView) splash.findViewById(R.id.txtInstructionText)).getText().toString());
        waitUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }
}
