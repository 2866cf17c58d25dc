/*
 * Starts the app at its splash screen with no language stored and picks English on the language
 * screen. It expects the main screen with its four tabs, the language saved as "en", and the home
 * tab asking for a province.
 */
package com.telletec.telletec;

import com.telletec.telletec.activity.LanguageScreen.LanguageScreenActivity;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.SplashScreen.SplashScreenActivity;
import com.telletec.telletec.manager.ConfigPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartChainTest extends AppTest {

    @Test
    public void firstRunGoesFromSplashThroughLanguageAndDownloadToTheMainTabs() {
        device.launch(SplashScreenActivity.class);
        waitForScreen(LanguageScreenActivity.class);

        device.tap("English");

        waitForScreen(MainActivity.class);
        // The test waits rather than asserting at once, since the tab labels may appear only after
        // the main screen has opened.
        device.waitFor("the four tabs", () -> shows("Home") && shows("Explore") && shows("Trip") && shows("Profile"));
        assertEquals("en", ConfigPreferences.getInstance().getLanguage());
        assertTrue(shows("Select a province"));
    }
}
