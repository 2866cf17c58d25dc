/*
 * Checks the account flows that start on the main screen. Logging in from the log-in panel of the
 * Trip or Profile tab must return to that same tab with its content. A closed or failed log-in
 * must keep the tab logged out. Log-out asks for confirmation and clears the stored token. A
 * language change in settings restarts the app from its splash. Tab indices follow the bottom bar
 * order checked in MainTabsTest: 2 is Trip and 3 is Profile.
 */
package com.telletec.telletec.start;

import com.telletec.stub.TravelGuideServer;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.settings.SettingsActivity;
import com.telletec.telletec.activity.login.LoginActivity;
import com.telletec.telletec.constant.User;
import com.telletec.telletec.manager.ConfigPreferences;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A7 log in, A8 log out, A9 settings. */
public class AccountTest extends StartJobs {
    /**
     * The panel text each logged-out tab shows; its absence is how the tests see that a tab is
     * logged in.
     */
    private static final String LOG_IN_PANEL = "Please log in to see this content.";

    @After
    public void serverUp() {
        TravelGuideServer.setDown(false);
    }

    @Test
    public void logInFromTheTripTabLandsOnTheTripTabWithTrips() {
        startMain("en");
        device.tap("Trip");

        logInFromPanel();

        assertNotNull(ConfigPreferences.getInstance().loadToken());
        assertEquals(2, currentTab());
        device.waitFor("the trips", () -> shows("Chef Pim"));
        assertFalse(shows(LOG_IN_PANEL));
    }

    @Test
    public void logInFromTheProfileTabLandsOnTheProfileWithTheUsersData() {
        startMain("en");
        device.tap("Profile");

        logInFromPanel();

        assertEquals(3, currentTab());
        // Other tests add trips to this account, so its own trips may be further down the list.
        device.waitFor("the profile", () -> shows("Local Traveller") && shows("traveller@example.com"));
    }

    @Test
    public void closedOrFailedLogInLeavesTheTabLoggedOut() {
        startMain("en");
        device.tap("Profile");
        device.tap("Log in");
        waitForScreen(LoginActivity.class);
        // Backing out of the login screen is the closed case; the failed case follows below with
        // the server down.
        device.back();

        main();
        assertEquals(3, currentTab());
        assertTrue(shows(LOG_IN_PANEL));

        // The server is taken down before the tap, so the sign-in request fails and the error
        // toast appears.
        TravelGuideServer.setDown(true);
        device.tap("Log in");
        waitForScreen(LoginActivity.class);
        device.tap("Continue with Facebook");

        main();
        assertEquals("Log-in failed. Please try again.", toast());
        assertEquals(3, currentTab());
        assertTrue(shows(LOG_IN_PANEL));
        assertFalse(User.isLogin());
    }

    @Test
    public void logOutFromTheProfileMenuAfterConfirming() {
        startMain("en");
        device.tap("Profile");
        logInFromPanel();
        device.waitFor("the profile", () -> shows("Local Traveller"));

        profileMenu("Log out");
        // Cancel must keep the session; only OK logs out.
        device.tap("Cancel");
        assertTrue(User.isLogin());

        profileMenu("Log out");
        assertTrue(shows("Log out of your account?"));
        device.tap("OK");

        assertNull(ConfigPreferences.getInstance().loadToken());
        device.waitFor("the profile's log-in panel", () -> shows(LOG_IN_PANEL));
        // The Trip tab shows the panel too, so log-out applies to every tab and not only to the
        // one it was started from.
        device.tap("Trip");
        assertTrue(shows(LOG_IN_PANEL));
    }

    @Test
    public void settingsLanguageChangeAsksThenRestartsInTheNewLanguage() {
        MainActivity oldMain = startMain("en");
        device.tap("Profile");
        profileMenu("Settings");
        waitForScreen(SettingsActivity.class);

        device.tap("Language");
        device.tap("English");                  // the language it has: nothing to confirm
        // openDialog returning null proves that no confirmation appeared for the language already
        // in use.
        assertNull(device.openDialog());

        device.tap("Language");
        device.tap("Thai");
        assertTrue(shows("Change language"));
        device.tap("Cancel");
        assertEquals("en", ConfigPreferences.getInstance().getLanguage());
        assertTrue(device.top() instanceof SettingsActivity);
        assertTrue(shows("English"));

        // The list is cleared here so that opened.get(0) below is the first screen created after
        // confirming, which must be the splash of a restart.
        opened.clear();
        device.tap("Language");
        device.tap("Thai");
        device.tap("OK");

        assertEquals("th", ConfigPreferences.getInstance().getLanguage());
        main();
        device.waitFor("the Thai feed", () -> shows("เลือกจังหวัด"));
        assertEquals("SplashScreenActivity", opened.get(0));
        assertTrue(oldMain.isDestroyed());
    }
}
