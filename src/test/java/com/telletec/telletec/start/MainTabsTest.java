/*
 * Walks the bottom bar through its four tabs, indices 0 to 3. Back on another tab must return to
 * the home tab, and on home two quick back presses must close the main screen.
 */
package com.telletec.telletec.start;

import com.telletec.telletec.activity.MainScreen.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A6: the bottom bar and back on the main screen. */
public class MainTabsTest extends StartJobs {

    @Test
    public void bottomBarSwitchesTabsBackReturnsHomeAndTwoBacksLeave() {
        MainActivity main = startMain("en");

        device.tap("Explore");
        assertEquals(1, currentTab());
        assertTrue(shows("Recommended places"));
        device.tap("Trip");
        assertEquals(2, currentTab());
        assertTrue(shows("Please log in to see this content."));
        device.tap("Profile");
        assertEquals(3, currentTab());
        assertTrue(shows("My pins"));

        // Back on a tab other than home switches to home instead of leaving.
        device.back();
        assertEquals(0, currentTab());
        assertTrue(shows("Select a province"));

        // Called on the activity directly; the first press only shows the toast.
        main.onBackPressed();
        assertEquals("Press back again to exit", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();                      // again at once
        assertTrue(main.isFinishing());
    }
}
