/*
 * Drives the places map through user jobs: opening it from the Home feed or from a province's
 * Explore screen, checking markers and the card strip, filtering, opening a place, and meeting a
 * server that is down. onMap must run after each screen change, since it sets the poi and map
 * fields that cards, marker, icon, wholeCard and assertMapFollowsCard read. The fixed counts
 * asserted (30 places, 5 in Chiang Mai, 4 for food) depend on the server's data.
 */
package com.telletec.telletec.poi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.telletec.stub.TravelGuideServer;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.filter.FilterActivity;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;
import com.telletec.telletec.activity.poi.POIActivity;
import com.telletec.telletec.activity.poiadddestination.POIAddDestinationPresenterImpl;
import com.telletec.telletec.home.HomeTest;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H1-H3: the map of places, opened from Home (and from Explore). */
public class PoiMapTest extends HomeTest {
    private POIActivity poi;
    private GoogleMap map;

    private void openMapFromHome() {
        startHome();
        tapInHome("Open map");
        onMap();
    }

    private void onMap() {
        poi = waitForScreen(POIActivity.class);
        map = ((SupportMapFragment) poi.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        // Either a non-empty strip or the empty-result message ends the wait, so a filter with no
        // places can still be reached.
        device.waitFor("the places", () -> cards().getAdapter().getItemCount() > 0 || shows("Nothing found for these filters."));
    }

    private RecyclerView cards() {
        return poi.findViewById(R.id.rvPOIInfoItem);
    }

    private Marker marker(String title) {
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        // The markers are listed in the message so a failure shows what the map held.
        throw new AssertionError("no marker " + title + " in " + map.getMarkers());
    }

    private int icon(String title) {
        // Robolectric's shadow gives the resource id the marker bitmap was made from, so icons are
        // compared by id, not by pixels.
        return shadowOf(marker(title).getIcon().getBitmap()).getCreatedFromResId();
    }

    /** The title of the card that the strip shows whole. */
    private String wholeCard() {
        RecyclerView strip = cards();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View card = strip.getChildAt(i);
            // A card counts only when both edges lie inside the strip; partly shown neighbours are
            // skipped, and null is returned while none fits.
            if (card.getLeft() >= 0 && card.getRight() <= strip.getWidth()) {
                return ((TextView) card.findViewById(R.id.item_information_tv_title)).getText().toString();
            }
        }
        return null;
    }

    /** The window is open on the marker of the whole card, and the camera is on that marker. */
    private void assertMapFollowsCard(String title) {
        // The camera target is read only after animation stops, since mid-animation it would not
        // yet be on the marker.
        device.waitFor("the card " + title, () -> title.equals(wholeCard()) && !map.isAnimating());
        assertEquals(title, map.getInfoWindowMarker().getTitle());
        assertEquals(marker(title).getPosition(), map.getCameraPosition().target);
    }

    private void filter(int province, int category) {
        shadowOf(poi).clickMenuItem(R.id.action_poi_filter);
        FilterActivity filter = waitForScreen(FilterActivity.class);
        ((Spinner) filter.findViewById(R.id.filter_province_spinner)).setSelection(province);
        // Spinner arguments are positions, not ids; each pause lets the screen handle one pick
        // before the next.
        device.settle(1000);
        ((Spinner) filter.findViewById(R.id.filter_category_spinner)).setSelection(category);
        device.settle(1000);
        device.tap("Apply");
        onMap();
    }

    @Test
    public void mapFromHomeShowsAMarkerPerPlaceByCategoryAndAStripOfCards() {
        openMapFromHome();
        assertEquals(30, map.getMarkers().size());
        assertEquals(30, cards().getAdapter().getItemCount());
        assertTrue(shows("Ang Sila Seafood Market"));

        // One place of each category; the map of the trip editor picks the same marker by number.
        String[] places = {"Wat Pho", "Koh Larn", "Pad Thai at Pratu Phi", "Siam Paragon",
                "Ao Nang Seaview Hotel", "Sky Bar at State Tower"};
        int[] categories = {2, 12, 22, 32, 42, 52};
        // The trip editor's presenter, built with a null view, is used only for
        // getMarkerResourceId, and each category number must give the same id as that place's
        // marker.
        POIAddDestinationPresenterImpl tripEditorMap = new POIAddDestinationPresenterImpl(null);
        Set<Integer> icons = new HashSet<>();
        for (int i = 0; i < places.length; i++) {
            assertEquals(places[i], tripEditorMap.getMarkerResourceId(categories[i]), icon(places[i]));
            icons.add(icon(places[i]));
        }
        // Six distinct ids show each of the six places has its own icon, and Wat Mahathat must
        // reuse Wat Pho's icon.
        assertEquals(6, icons.size());
        assertEquals(icon("Wat Pho"), icon("Wat Mahathat"));
    }

    @Test
    public void snappingACardOrTappingAMarkerShowsBothTogetherAndAMapTapHidesAndShowsTheStrip() {
        openMapFromHome();
        // The fling moves the strip off the first card, Ang Sila Seafood Market, so the snapped
        // card must differ from it.
        cards().fling(3000, 0);
        device.settle();
        String snapped = wholeCard();
        assertNotEquals("Ang Sila Seafood Market", snapped);
        assertMapFollowsCard(snapped);

        map.clickMarker(marker("Railay Beach"));
        device.settle();
        assertMapFollowsCard("Railay Beach");

        View strip = poi.findViewById(R.id.rvcontainer);
        // Clicking at the camera target taps the map itself; the first tap slides the strip down
        // (positive translationY), the second brings it back to 0 within 0.1.
        map.clickMap(map.getCameraPosition().target);
        device.settle(1000);
        assertTrue(strip.getTranslationY() > 0);
        map.clickMap(map.getCameraPosition().target);
        device.settle(1000);
        assertEquals(0f, strip.getTranslationY(), 0.1f);
    }

    @Test
    public void mapFromExploreShowsThePlacesOfItsProvince() {
        startHome();
        tapProvince("Chiang Mai");
        // The map item of the main screen's menu opens the map limited to the province just
        // tapped.
        shadowOf(main).clickMenuItem(R.id.map);
        onMap();
        assertEquals(5, map.getMarkers().size());
        assertEquals(5, cards().getAdapter().getItemCount());
        marker("Wat Phra That Doi Suthep");
    }

    @Test
    public void filterShowsItsPlacesAndNothingFoundOffersAReset() {
        openMapFromHome();
        filter(0, 3);   // all provinces, food
        assertEquals(4, map.getMarkers().size());
        assertEquals(4, cards().getAdapter().getItemCount());
        marker("Khao Soi Khun Yai");

        filter(6, 5);   // Ayutthaya, accommodation: none
        device.waitFor("the snackbar", () -> shows("Nothing found for these filters."));
        assertEquals(0, map.getMarkers().size());
        assertEquals(0, cards().getAdapter().getItemCount());

        // The snackbar's Reset reopens the filter with the last choices kept (province at position
        // 6); the filter's own Reset clears them before Apply.
        device.tap("Reset");
        FilterActivity filter = waitForScreen(FilterActivity.class);
        assertEquals(6, ((Spinner) filter.findViewById(R.id.filter_province_spinner)).getSelectedItemPosition());
        device.tap("Reset");
        device.tap("Apply");
        onMap();
        // onMap's wait may end while the earlier empty result still shows, so the full count is
        // waited for.
        device.waitFor("all places", () -> map.getMarkers().size() == 30);
        assertTrue(!shows("Nothing found for these filters."));
    }

    @Test
    public void cardOpensItsPlace() {
        openMapFromHome();
        device.tap("Ang Sila Seafood Market");
        // The card passes the place's id as an int extra; 0 is the default when it is missing.
        assertEquals(19, waitForScreen(InformationDetailActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void unreachableServerShowsTheNetworkSnackbar() {
        startHome();
        // The feed is scrolled before the server goes down, so only the map's own request fails.
        scrollHomeTo("Open map");
        TravelGuideServer.setDown(true);
        try {
            device.tap("Open map");
            poi = waitForScreen(POIActivity.class);
            device.waitFor("the snackbar", () -> shows("No connection. Please check your network."));
            assertEquals(0, cards().getAdapter().getItemCount());
        } finally {
            TravelGuideServer.setDown(false);
        }
    }
}
