/*
 * Tests editing a saved trip from the My trips list on the Profile tab. Each test logs in, saves a
 * trip through the service directly, opens the main screen on Profile, and then uses edit, which
 * climbs from the trip's name to its row toolbar and fires the Edit item. The tests check the
 * stops, markers, routes and modes loaded into the editor, and the saved result read back through
 * trip and myTrip. They also check that a failed load shows an error with a working retry, and
 * that a failed reload of My trips after saving does not crash the app. Names carry
 * System.nanoTime so each run finds its own trip.
 */
package com.telletec.telletec.createtrip;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telletec.device.Device;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.activity.create.trip.CreateTripActivity;
import com.telletec.telletec.constant.User;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.stub.TravelGuideServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F8: a trip of My trips edited through its menu. */
public class EditTripTest extends TripEditor {

    @Test
    public void editFromMyTripsLoadsItsStopsAndSavesTheChange() throws Exception {
        String name = "Bangkok walk " + System.nanoTime();
        openMyTrips(name);
        edit(name);

        // Its stops, their markers and routes, and the walking mode kept
        assertEquals(Arrays.asList("Wat Pho", "Pad Thai at Pratu Phi", "Jim Thompson House"), markerTitles());
        // Three stops give two route lines, one between each neighbouring pair.
        assertEquals(2, map().getPolylines().size());
        assertTrue(shows("Entrance ticket"));
        Spinner mode = stop(0).itemView.findViewById(R.id.spinner_1);
        // The first stop's mode spinner must show Walk, matching the mode 3 that openMyTrips saved
        // for Wat Pho.
        assertEquals("Walk", ((TextView) mode.getSelectedView().findViewById(R.id.item_travel_mode_label)).getText().toString());

        // A stop deleted and another added: the rows rebound on the way keep each stop's own mode
        Device.click(stop(1).itemView.findViewById(R.id.iv_delete));
        device.settle();
        addBySearch("Siam", "Siam Paragon");
        // Deleting the second stop and adding Siam Paragon leaves three stops, with the added one
        // last.
        assertEquals(Arrays.asList("Wat Pho", "Jim Thompson House", "Siam Paragon"), stopNames());

        next("Next");
        EditText title = view(R.id.edtTripTitle);
        assertEquals(name, title.getText().toString());
        title.requestFocus();
        title.setText(name + " edited");
        next("Next");
        next("Save");
        // YES confirms the save, after which the app returns to the main screen.
        device.tap("YES");
        waitForScreen(MainActivity.class);
        device.waitFor("the edited name in My trips", () -> shows(name + " edited"));
        TripDetailModel trip = trip(myTrip(name + " edited"));
        assertEquals(3, trip.getPlaces().size());
        // Wat Pho keeps mode 3 and Jim Thompson House, now second, keeps mode 1 even though their
        // rows were rebound by the delete and the add.
        assertEquals(3, trip.getPlaces().get(0).getMode());
        assertEquals(1, trip.getPlaces().get(1).getMode());
        assertEquals(1, trip.getPlaces().get(0).getmProductList().size());
        // The cost stays "300.0" from the 300 saved in openMyTrips.
        assertEquals("300.0", trip.getCost());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoadsTheTrip() throws Exception {
        String name = "Old town " + System.nanoTime();
        openMyTrips(name);
        // With the server set down, loading the trip fails and the editor shows its error view.
        // The finally block restores the server even if the assertion fails, so later tests are
        // not affected.
        TravelGuideServer.setDown(true);
        try {
            edit(name);
            assertTrue(shows("Something went wrong while loading."));
        } finally {
            TravelGuideServer.setDown(false);
        }
        device.tap("Retry");
        device.settle();
        assertFalse(shows("Something went wrong while loading."));
        assertEquals(Arrays.asList("Wat Pho", "Pad Thai at Pratu Phi", "Jim Thompson House"), markerTitles());
        // Three stop rows plus the trailing add row make 4 items.
        assertEquals("three stop rows and the add row", 4, ((RecyclerView) view(R.id.rv_content)).getAdapter().getItemCount());
    }

    /** My trips reloads after the save; when that reload fails the list stays and the app goes on. */
    @Test
    public void aFailedReloadAfterSavingKeepsMyTrips() throws Exception {
        String name = "Canal ride " + System.nanoTime();
        openMyTrips(name);
        edit(name);
        next("Next");
        ((EditText) view(R.id.edtTripTitle)).setText(name + " edited");
        next("Next");
        next("Save");
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions that reach this thread's uncaught handler are collected instead of ending the
        // run, so the test can assert afterwards that there were none. The old handler is restored
        // in finally.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            Device.click(device.find("YES"));
            // Running the queued main-thread work sends the save request.
            shadowOf(Looper.getMainLooper()).idle();
            // Polls for up to 100 × 50 ms, or 5 seconds, until the server lists the edited trip.
            // This way the server goes down only after the save has landed, and the failure hits
            // the reload of My trips.
            for (int i = 0; i < 100 && myTrip(name + " edited") == null; i++) {
                Thread.sleep(50);
            }
            TravelGuideServer.setDown(true);        // the connection drops once the trip is saved
            waitForScreen(MainActivity.class);
            device.settle();
        } finally {
            TravelGuideServer.setDown(false);
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Comparing against an empty list makes a failure print whatever exceptions were
        // collected.
        assertEquals(new ArrayList<Throwable>(), crashes);
        // The old name still shows because the list kept its earlier contents when the reload
        // failed.
        assertTrue(shows(name));
    }

    /** A trip whose only stop was a pin the user has since deleted: it opens with no stops. */
    @Test
    public void aTripWhosePlacesAreAllGoneOpensEmpty() throws Exception {
        logIn();
        // Takes the id of the user's first pin, saves a trip whose only stop is that pin in mode
        // 1, and then deletes the pin.
        int pin = HttpManager.getInstance().getService().loadMyPinsData("en", User.getTOKEN())
                .toBlocking().first().getMyPinData().get(0).getId();
        String name = "Pin trip " + System.nanoTime();
        assertTrue(HttpManager.getInstance().getService().saveTripData(User.getTOKEN(), name, "", "0",
                "[[" + pin + ",1]]", null).execute().body().getSuccess());
        assertTrue(HttpManager.getInstance().getService().deletePin(pin, User.getTOKEN()).execute().isSuccessful());
        startMain("en");
        device.tap("Profile");

        edit(name);
        // Only the add row remains, and no markers are placed.
        assertEquals("the add row only", 1, ((RecyclerView) view(R.id.rv_content)).getAdapter().getItemCount());
        assertEquals(0, markerTitles().size());
    }

    /** A trip of the user's own (Wat Pho on foot with its ticket, Pad Thai, Jim Thompson House), in My trips. */
    private void openMyTrips(String name) throws Exception {
        logIn();
        // Each inner array is a stop in order: a place id, then a mode, then an optional product
        // id. Here place 1 goes in mode 3 with product 101, then places 3 and 2 in mode 1. The
        // edit test reads these back as Wat Pho on foot with its ticket, Pad Thai, and Jim
        // Thompson House.
        assertTrue(HttpManager.getInstance().getService().saveTripData(User.getTOKEN(), name, "", "300",
                "[[1,3,101],[3,1],[2,1]]", null).execute().body().getSuccess());
        startMain("en");
        device.tap("Profile");
    }

    /** The trip's row menu, Edit. */
    private void edit(String name) {
        View row = device.find(name);
        // Climbs parents from the name's view until an ancestor holds the row's overflow toolbar.
        // A name outside such a row would climb past the root and fail.
        while (row.findViewById(R.id.my_trip_overflow_toolbar) == null) {
            row = (View) row.getParent();
        }
        Toolbar menu = row.findViewById(R.id.my_trip_overflow_toolbar);
        // Fires the Edit action directly on the menu, without opening the overflow popup.
        menu.getMenu().performIdentifierAction(R.id.action_edit_activity, 0);
        waitForScreen(CreateTripActivity.class);
        device.settle();
    }
}
