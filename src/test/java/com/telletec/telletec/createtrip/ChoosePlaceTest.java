/*
 * Drives the places list of the choose-place screen through a sort, paging by scrolling, a
 * province filter and a search that finds nothing, reading titles from bound rows. The second test
 * saves the screen's state and clears the places tab's static presenter field by reflection, as a
 * fresh process would have it. It then rebuilds the screen from the saved state and the same
 * intent. Both tests reach the screen through openCreateTrip and openChoosePlace of TripEditor.
 */
package com.telletec.telletec.createtrip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import android.widget.Spinner;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.chooseplace.ChoosePlaceActivity;
import com.telletec.telletec.activity.chooseplace.fragment.places.PlacesFragment;
import com.telletec.telletec.activity.filter.FilterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The places tab of the choose-place screen: paging, sort, filter, nothing found and its map. */
public class ChoosePlaceTest extends TripEditor {

    @Test
    public void placesPageOnScrollSortFilterAndNothingFoundHasNothingForTheMap() throws Exception {
        openCreateTrip();
        openChoosePlace();
        RecyclerView list = view(R.id.rv_choose_place);
        // The adapter counts a trailing loading row, so one page of 10 places reports 11 items.
        assertEquals("a page of 10 and the loading row", 11, list.getAdapter().getItemCount());
        assertEquals("Ang Sila Seafood Market", title(list, 0));

        device.tap("Sort");
        device.tap("Name Z to A");
        RecyclerView sorted = list;
        // The sorted list reloads asynchronously, so the test waits until row 0 is bound and shows
        // the expected name. sorted is a final copy of list so the lambda can use it.
        device.waitFor("Z to A", () -> sorted.findViewHolderForAdapterPosition(0) != null
                && "Wat Phra That Doi Suthep".equals(title(sorted, 0)));

        // Scrolling 20000 pixels down reaches the loading row and loads the next page, giving 20
        // places plus the loading row, or 21 items.
        list.scrollBy(0, 20000);
        device.settle();
        assertEquals("the next page on scrolling down", 21, list.getAdapter().getItemCount());

        list.scrollBy(0, -20000);
        device.settle();
        device.tap("Filter");
        FilterActivity filter = waitForScreen(FilterActivity.class);
        Spinner province = view(R.id.filter_province_spinner);
        // The province is picked by its label, not its index, so if Krabi were missing nothing
        // would be selected and the later count would fail.
        for (int i = 0; i < province.getCount(); i++) {
            if ("Krabi".equals(province.getItemAtPosition(i))) {
                province.setSelection(i);
            }
        }
        device.settle(1000);
        device.tap(filter.getString(R.string.screen_filter_apply));
        waitForScreen(ChoosePlaceActivity.class);
        list = view(R.id.rv_choose_place);
        // Five places plus the loading row make 6. The Z-to-A order chosen before filtering still
        // applies, which puts Tiger Cave Temple first.
        assertEquals("Krabi's five places, still Z to A", 6, list.getAdapter().getItemCount());
        assertEquals("Tiger Cave Temple", title(list, 0));

        search("zzzz");
        assertTrue(shows("No results found."));
        // With no results, the map item only raises a toast and the list keeps its empty message.
        shadowOf(device.top()).clickMenuItem(R.id.choose_place_action_map);
        device.settle(1000);
        assertEquals("No places to show on the map yet", ShadowToast.getTextOfLatestToast());
        assertTrue(shows("No results found."));
    }

    /** The screen restored after the system killed the app's process (the places tab's static field gone). */
    @Test
    public void theScreenComesBackAfterTheAppWasKilled() throws Exception {
        openCreateTrip();
        Intent intent = openChoosePlace().getIntent();
        Bundle state = new Bundle();
        Robolectric.buildActivity(ChoosePlaceActivity.class, intent).setup().saveInstanceState(state);
        // The field is reached by name, so renaming it in PlacesFragment breaks this test.
        Field f = PlacesFragment.class.getDeclaredField("choosePlacePesenter");
        f.setAccessible(true);
        f.set(null, null);

        ChoosePlaceActivity restored = Robolectric.buildActivity(ChoosePlaceActivity.class, intent).setup(state).get();
        RecyclerView list = restored.findViewById(R.id.rv_choose_place);
        // A count of 11 shows that the first page of 10 plus the loading row was loaded again from
        // nothing.
        device.waitFor("the first page", () -> list.getAdapter().getItemCount() == 11);
    }

    private static String title(RecyclerView list, int position) {
        // This works only for positions that are currently bound, since
        // findViewHolderForAdapterPosition returns null otherwise and the call then throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.search_place_tv_title)).getText().toString();
    }
}
