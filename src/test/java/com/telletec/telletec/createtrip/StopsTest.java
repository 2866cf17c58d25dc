/*
 * Robolectric tests of the create-trip screen that drive it through TripEditor's user steps:
 * adding stops by search, from the My pins tab and from the map of search results, setting a
 * travel mode, reordering by a simulated drag and deleting a stop. After each change the tests
 * compare the stop list, the map's marker titles and the number of route polylines. The assertions
 * hold n stops to n-1 polylines, one between each pair of consecutive stops. The second test
 * deletes the last of three stops and checks where the map camera ends up.
 */
package com.telletec.telletec.createtrip;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLngBounds;
import com.telletec.device.Device;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.create.trip.CreateTripActivity;
import com.telletec.telletec.activity.poiadddestination.POIAddDestinationActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1-F3: stops added through the choose-place screen, reordered, deleted, travel modes. */
public class StopsTest extends TripEditor {

    @Test
    public void stopsFromSearchPinsAndTheMapGetNumberedMarkersAndRoutesAndCanBeReordered() throws Exception {
        openCreateTrip();

        // F1: from the places tab's search, from My pins, and from the map of the results
        addBySearch("Wat", "Wat Pho");
        // A single stop gets a marker but no polyline, since a route needs a stop before it.
        assertEquals(Arrays.asList("Wat Pho"), markerTitles());
        assertEquals(0, map().getPolylines().size());

        openChoosePlace();
        tab("My pins");
        // The pin's name is read from the first row of the My pins list rather than fixed, so the
        // test follows whatever that list shows first.
        String pin = ((TextView) ((RecyclerView) view(R.id.mRecyclerView_MyPinFragment))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.map_item_pin_title)).getText().toString();
        add(pin);
        waitForScreen(CreateTripActivity.class);
        assertEquals(Arrays.asList("Wat Pho", pin), markerTitles());
        assertEquals("a route from the previous stop", 1, map().getPolylines().size());

        openChoosePlace();
        search("Krabi");
        // The map menu item leads to POIAddDestinationActivity, whose place card labels its button
        // "Add to trip", hence the two-argument add below.
        shadowOf(device.top()).clickMenuItem(R.id.choose_place_action_map);
        waitForScreen(POIAddDestinationActivity.class);
        add("Ao Nang Seaview Hotel", "Add to trip");
        waitForScreen(CreateTripActivity.class);
        // stopNames reads every adapter row except the last, so this compares only the three
        // stops.
        assertEquals(Arrays.asList("Wat Pho", pin, "Ao Nang Seaview Hotel"), stopNames());
        assertEquals(Arrays.asList("Wat Pho", pin, "Ao Nang Seaview Hotel"), markerTitles());
        assertEquals(2, map().getPolylines().size());

        // F3: the first stop goes on by bike
        Spinner mode = stop(0).itemView.findViewById(R.id.spinner_1);
        // Spinner position 1 is expected to read "Bike"; the 1500 ms settle lets the selection be
        // handled before its label is read.
        mode.setSelection(1);
        device.settle(1500);
        assertEquals("Bike", ((TextView) mode.getSelectedView().findViewById(R.id.item_travel_mode_label)).getText().toString());

        // F2: the last stop dragged to the top, then the middle one deleted
        drag(2, 0);
        // drag(2, 0) makes two onMove steps, 2->1 then 1->0, so the hotel ends first and the other
        // two stops shift down one place each.
        assertEquals(Arrays.asList("Ao Nang Seaview Hotel", "Wat Pho", pin), stopNames());
        assertEquals(Arrays.asList("Ao Nang Seaview Hotel", "Wat Pho", pin), markerTitles());
        assertEquals(2, map().getPolylines().size());
        // Wat Pho is now at position 1 and still shows Bike, so the travel mode moves with its
        // stop, not with the row.
        assertEquals("Bike", ((TextView) ((Spinner) stop(1).itemView.findViewById(R.id.spinner_1))
                .getSelectedView().findViewById(R.id.item_travel_mode_label)).getText().toString());

        // Position 1 now holds Wat Pho, so this deletes the middle stop.
        Device.click(stop(1).itemView.findViewById(R.id.iv_delete));
        device.settle();
        assertEquals(Arrays.asList("Ao Nang Seaview Hotel", pin), stopNames());
        assertEquals(Arrays.asList("Ao Nang Seaview Hotel", pin), markerTitles());
        // The stop now second shows "2", so the numbering is redone after a delete.
        assertEquals("2", ((TextView) stop(1).itemView.findViewById(R.id.tv_counting)).getText().toString());
        assertEquals("one route, redone between the stops left", 1, map().getPolylines().size());
    }

    /** F2: the last stop deleted -> the map is fitted to the stops left, not to the deleted one. */
    @Test
    public void deletingTheLastStopFitsTheMapToTheStopsLeft() throws Exception {
        openCreateTrip();
        addBySearch("Wat", "Wat Pho");
        addBySearch("Siam", "Siam Paragon");
        addBySearch("Railay", "Railay Beach");

        // Position 2 is Railay Beach, the last of the three stops.
        Device.click(stop(2).itemView.findViewById(R.id.iv_delete));
        device.settle();
        assertEquals(Arrays.asList("Wat Pho", "Siam Paragon"), markerTitles());
        LatLngBounds shown = map().getCameraBounds();
        // Wat Pho and Siam Paragon both lie above latitude 13, so a southwest corner above 13
        // means the view no longer reaches Railay Beach.
        assertTrue("Railay Beach (latitude 8.0) is out of the view: " + shown, shown.southwest.latitude > 13);
    }
}
