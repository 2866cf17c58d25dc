/*
 * Robolectric tests of the Explore tab. Each test opens it through openExplore, which starts the
 * main screen in English and waits for the Recommended places feed. The test then drives the
 * screen with taps and asserts on text, view visibility, the ViewPager page or the Intent extras
 * of the screen that opens. TravelGuideServer.setDown is a static switch shared by every test, so
 * whatever a test leaves down is put back up by the @After hook.
 */
package com.telletec.telletec.explore;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.telletec.stub.TravelGuideServer;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;
import com.telletec.telletec.activity.poi.POIActivity;
import com.telletec.telletec.activity.search.SearchActivity;
import com.telletec.telletec.activity.storytellingdetail.StorytellingDetailActivity;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExploreTest extends ExploreSteps {

    /**
     * Runs after every test, pass or fail. One test here sets the server down without a
     * try/finally, so without this hook a failed assertion there would leave later tests with no
     * server.
     */
    @After
    public void serverUp() {
        TravelGuideServer.setDown(false);
    }

    /**
     * Moves the Explore province from Bangkok to Krabi. The assertion checks that the chooser
     * dialog opened before Krabi is tapped, so a failure points at the picker rather than at a
     * missing Krabi label.
     */
    private void pickKrabi() {
        device.tap("Bangkok");                         // the province shown in the toolbar
        assertTrue(shows("Choose a province"));
        device.tap("Krabi");
    }

    @Test
    public void provincePickerReloadsTheFeedsForThatProvince() {
        openExplore();
        assertTrue(shows("Wat Pho"));
        pickKrabi();
        device.waitFor("Krabi's places", () -> shows("Railay Beach"));
        // Wat Pho is in Bangkok's feed; its absence proves the pick replaced the feeds rather than
        // adding to them.
        assertFalse(shows("Wat Pho"));
        // Latest stories sits below the place strips, so the list is scrolled to the end before
        // Krabi's story is checked.
        scrollDown(R.id.recyclerView);
        assertTrue(shows("Latest stories"));
        assertTrue(shows("Climbing at Railay"));
    }

    @Test
    public void failedFeedsShowTheErrorViewAndRetryLoadsThem() {
        openExplore();
        // Down before the pick, so the reload the pick starts fails and the error view must be
        // visible with no wait.
        TravelGuideServer.setDown(true);
        pickKrabi();
        assertEquals(View.VISIBLE, view(R.id.errorView).getVisibility());

        // Back up before Retry, so the retried load succeeds and the error view goes to GONE.
        TravelGuideServer.setDown(false);
        device.tap("Retry");
        device.waitFor("Krabi's places", () -> shows("Railay Beach"));
        assertEquals(View.GONE, view(R.id.errorView).getVisibility());
    }

    @Test
    public void placeAndStoryTappedRightAfterTheirStripsRefreshDoNotCrash() {
        openExplore();
        // refreshListOf comes from the test base. The two taps after it are part of the check: the
        // first is expected to be lost without a crash, and the second must open place id 1.
        refreshListOf("Wat Pho");
        device.tap("Wat Pho");                         // the row has no position yet: dropped
        device.tap("Wat Pho");
        assertEquals(1, waitForScreen(InformationDetailActivity.class).getIntent().getIntExtra("id", 0));
        device.back();

        // The story strip is below the fold; the same two-tap check is repeated there and must
        // open story id 2.
        scrollDown(R.id.recyclerView);
        refreshListOf("Afternoon coffee around Siam");
        device.tap("Afternoon coffee around Siam");
        device.tap("Afternoon coffee around Siam");
        assertEquals(2, waitForScreen(StorytellingDetailActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void categoryIconOpensTheSearchOnThatCategoryAndProvince() {
        openExplore();
        pickKrabi();
        // The Activities label and its icon share a parent, so the parent is used to reach the
        // icon's aiv_bg view, which takes the click.
        View icon = (View) device.find("Activities").getParent();
        icon.findViewById(R.id.aiv_bg).performClick();
        waitForScreen(SearchActivity.class);
        // count leaves out the loading footer, so 1 means exactly one Krabi activity place.
        device.waitFor("Krabi's activities", () -> count(R.id.rv_information) == 1);
        assertTrue(shows("Koh Haa Diving"));
        // The stories tab loads on its own request, which may answer later.
        device.waitFor("Krabi's activity stories", () -> !column(R.id.rvStorytelling, R.id.tv_title).isEmpty());
        assertEquals("[Climbing at Railay]", column(R.id.rvStorytelling, R.id.tv_title).toString());
    }

    @Test
    public void seeAllHeadersOpenTheSearchOnTheInformationAndStoryTabs() {
        openExplore();
        pickKrabi();
        // The first See all on screen belongs to the places section; it must open the search on
        // pager page 0 with Krabi's 5 places.
        device.tap("See all");
        SearchActivity search = waitForScreen(SearchActivity.class);
        device.waitFor("Krabi's places", () -> count(R.id.rv_information) == 5);
        assertEquals(0, ((ViewPager) view(R.id.search_view_pager)).getCurrentItem());
        search.onBackPressed();
        device.settle();

        // After scrolling, the See all tapped is the stories header's, which must open the pager
        // on page 1 with no place row shown.
        scrollDown(R.id.recyclerView);
        device.tap("See all");
        waitForScreen(SearchActivity.class);
        device.waitFor("Krabi's stories", () -> shows("Climbing at Railay"));
        assertEquals(1, ((ViewPager) view(R.id.search_view_pager)).getCurrentItem());
        assertFalse(shows("Railay Beach"));
    }

    @Test
    public void mapCardDetailOpensTheTripTab() {
        MainActivity main = openExplore();
        scrollDown(R.id.recyclerView);
        // Detail on the map card switches the main screen's own pager to page 2 instead of
        // starting another screen.
        device.tap("Detail");
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void searchBarOpensTheSearchAndTheMapMenuThePoiMap() {
        MainActivity main = openExplore();
        pickKrabi();
        device.tap("Search places and stories");
        waitForScreen(SearchActivity.class);
        device.waitFor("Krabi's places", () -> count(R.id.rv_information) == 5);
        device.back();

        // The map menu item is clicked through Robolectric's activity shadow; the POI screen must
        // get ProvincePosition 4, the value expected after Krabi is picked.
        shadowOf(main).clickMenuItem(R.id.map);
        device.settle();
        assertEquals(4, waitForScreen(POIActivity.class).getIntent().getIntExtra("ProvincePosition", -1));
    }
}
