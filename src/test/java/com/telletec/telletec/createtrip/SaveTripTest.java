/*
 * Builds a two-stop trip in the editor and takes it through each step up to saving. These steps
 * are a product from a stop's checklist, the general step's required name with an optional
 * description and extra cost, and the overview's password switch with its six-digit PIN dialog.
 * The saved trip is then read back from My trips, and its type, password, cost, stops and products
 * are checked. The second test saves the editor's state, clears the static presenter field of its
 * three pages by reflection, and restores the screen from that state.
 */
package com.telletec.telletec.createtrip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.telletec.device.Device;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.activity.create.trip.CreateTripActivity;
import com.telletec.telletec.activity.create.trip.adapter.direction.CreateTripDirectionFragment;
import com.telletec.telletec.activity.create.trip.adapter.general.GeneralFragment;
import com.telletec.telletec.activity.create.trip.adapter.overview.OverviewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** F4-F7: products of a stop, the general step, the password switch, overview and save. */
public class SaveTripTest extends TripEditor {

    @Test
    public void productsNamePinAndSaveGiveATripInMyTrips() throws Exception {
        openCreateTrip();
        addBySearch("Wat", "Wat Pho");
        addBySearch("Doi", "Wat Phra That Doi Suthep");

        // F4: Wat Pho's entrance ticket from its checklist
        Device.click(stop(0).itemView.findViewById(R.id.bt_edit_product_option));
        device.settle();
        // The checklist opens in a dialog, and its first row is Wat Pho's entrance ticket.
        RecyclerView list = device.openDialog().findViewById(R.id.rv_product_list);
        Device.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_box_select_product));
        device.tap("Done");
        assertTrue(shows("Entrance ticket") && shows("300.00"));

        // F5: no name yet -> the code's own dialog; then name, description, additional cost
        next("Next");
        // The first Next leaves the stops step, and the second tries to leave the general step
        // with no name, which raises the "Trip name missing" dialog.
        next("Next");
        assertTrue(shows("Trip name missing"));
        device.tap("OK");
        String name = "Temples " + System.nanoTime();
        type(R.id.edtTripTitle, name);
        type(R.id.edtDescription, "Two old temples");
        type(R.id.edtAdditionalCost, "200");
        next("Next");
        assertTrue(shows(name) && shows("Two old temples"));
        // The total adds the ticket's 300 and the 200 typed as additional cost.
        assertTrue("products 300 plus 200", shows("500.0"));

        // F6: cancel leaves the trip public; a PIN of fewer than six digits keeps the dialog open
        foldMap();
        SwitchCompat pinSwitch = view(R.id.sw_publish);
        Device.click(pinSwitch);
        device.settle(1000);
        device.tap("CANCEL");
        // Cancelling the PIN dialog turns the switch back off, so the trip stays public.
        assertFalse(pinSwitch.isChecked());
        Device.click(pinSwitch);
        device.settle(1000);
        dialogField().setText("123");
        device.tap("CONFIRM");
        // "123" has only three digits, so the dialog stays open and shows its error.
        assertTrue(shows("Enter 6 Password Pins"));
        dialogField().setText("654321");
        device.tap("CONFIRM");
        // A six-digit PIN closes the dialog and leaves the switch on.
        assertEquals(null, device.openDialog());
        assertTrue(pinSwitch.isChecked());

        // F7: save -> My trips
        next("Save");
        device.tap("YES");
        waitForScreen(MainActivity.class);
        device.waitFor("the new trip in My trips", () -> shows(name));
        TripDetailModel trip = trip(myTrip(name));
        // With the switch on, the saved trip has type 1 and the PIN as its password, and its cost
        // matches the overview total of 500.
        assertEquals(Integer.valueOf(1), trip.getType());
        assertEquals("654321", trip.getPassword());
        assertEquals("500.0", trip.getCost());
        assertEquals(2, trip.getPlaces().size());
        assertEquals(1, trip.getPlaces().get(0).getmProductList().size());
    }

    /** The screen restored after the system killed the app's process (its pages' static fields gone). */
    @Test
    public void theScreenComesBackAfterTheAppWasKilled() throws Exception {
        Intent intent = openCreateTrip().getIntent();
        Bundle state = new Bundle();
        Robolectric.buildActivity(CreateTripActivity.class, intent).setup().saveInstanceState(state);
        for (Class<?> page : new Class<?>[]{CreateTripDirectionFragment.class, GeneralFragment.class, OverviewFragment.class}) {
            // Each page's field is reached by name, so renaming any of them breaks this test.
            Field f = page.getDeclaredField("createTripActivityPresenter");
            f.setAccessible(true);
            f.set(null, null);
        }

        CreateTripActivity restored = Robolectric.buildActivity(CreateTripActivity.class, intent).setup(state).get();
        RecyclerView stops = restored.findViewById(R.id.rv_content);
        // The restored editor starts with no stops, only the add row.
        assertEquals("the add row", 1, stops.getAdapter().getItemCount());
    }

    private void type(int field, String text) {
        EditText edit = view(field);
        edit.requestFocus();
        edit.setText(text);
    }
}
