/*
 * Follows the start of a later run: a stored language sends the splash straight to the download
 * screen and then to the main tabs. Leaving and returning during the splash must not stop it. A
 * failed download shows an error view whose Retry goes on to the main screen. The server's down
 * flag is reset after each test so a failure set here cannot reach other tests.
 */
package com.telletec.telletec.start;

import android.content.Intent;
import android.os.Looper;

import com.telletec.stub.TravelGuideServer;
import com.telletec.telletec.activity.SplashScreen.SplashScreenActivity;
import com.telletec.telletec.activity.download.DownloadActivity;
import com.telletec.telletec.manager.ConfigPreferences;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndDownloadTest extends StartJobs {

    @After
    public void serverUp() {
        TravelGuideServer.setDown(false);
    }

    /** A1 (a later run) and A5: splash -> download -> main, content in the stored language. */
    @Test
    public void laterRunGoesFromSplashStraightToDownloadAndTheMainTabs() {
        launchApp("th");

        main();
        device.waitFor("the tabs and the Thai feed", () -> shows("Home") && shows("Profile") && shows("เลือกจังหวัด"));
        assertEquals(Arrays.asList("SplashScreenActivity", "DownloadActivity", "MainActivity"), opened);
        assertEquals(50, city().getId());   // Chiang Mai, from the device position
    }

    /** A1: the user leaves during the splash and comes back: the splash still goes on. */
    @Test
    public void splashLeftAndReturnedToGoesOnToTheDownload() {
        ConfigPreferences.getInstance().setLanguage("en");
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The splash is sent to the background, the main looper runs for a second, and the splash
        // is brought back and given another second; by then it must have started the download
        // screen.
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // A missing start yields null instead of a NullPointerException, so the assertion reports
        // it.
        assertEquals(DownloadActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** A5: a failed download shows the error view; retry loads again. */
    @Test
    public void failedDownloadShowsTheErrorViewAndRetryLoads() {
        // The server is down before launch, so the download screen's first load fails.
        TravelGuideServer.setDown(true);
        launchApp("en");

        device.waitFor("the error view", () -> shows("Retry"));
        assertTrue(device.top() instanceof DownloadActivity);
        assertTrue(shows("Something went wrong while loading."));

        TravelGuideServer.setDown(false);
        device.tap("Retry");

        main();
        device.waitFor("the tabs", () -> shows("Home") && shows("Select a province"));
        // Retry continues the later-run path and never passes through the language screen.
        assertFalse(opened.contains("LanguageScreenActivity"));
    }
}
