/*
 * Robolectric tests of the search screen and its two pager tabs, the information list
 * rv_information and the story list rvStorytelling. Most tests enter through openSearchFromHome,
 * which waits for the first rows. They page by scrolling to the end, switch tabs with showTab and
 * check sizes with count, which leaves out each list's loading footer. The stub server's data
 * fixes every expected number: pages of 10, 30 places and 12 stories in all, and the ids of the
 * detail screens opened. The tests make loads fail with failing or the connectivity shadow, then
 * check that Retry brings back the first page with no duplicates.
 */
package com.telletec.telletec.explore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.Spinner;

import com.telletec.device.Device;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.filter.FilterActivity;
import com.telletec.telletec.activity.search.SearchActivity;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;
import com.telletec.telletec.activity.storytellingdetail.StorytellingDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends ExploreSteps {

    @Test
    public void informationTabPagesOnScrollingAndOpensThePlace() {
        openSearchFromHome();
        // Ten rows and this first title show the first page in its default order.
        assertEquals(10, count(R.id.rv_information));
        assertEquals("Ang Sila Seafood Market", column(R.id.rv_information, R.id.tv_title).get(0));

        // scrollDown jumps 20000 px to the end, which makes the list ask for its next page; each
        // page adds 10 rows.
        scrollDown(R.id.rv_information);
        device.waitFor("the second page", () -> count(R.id.rv_information) == 20);
        assertTrue(shows("Koh Larn"));                     // row 11, the first one appended
        scrollDown(R.id.rv_information);
        // This scroll both brings row 20 into view and reaches the new end, which requests the
        // third page awaited next.
        assertTrue(shows("Racha Island Diving"));          // row 20
        device.waitFor("the third page", () -> count(R.id.rv_information) == 30);
        scrollDown(R.id.rv_information);
        assertTrue(shows("Wat Phra That Doi Suthep"));
        scrollDown(R.id.rv_information);                   // the end: nothing more
        // Still 30 after scrolling past the last page: the list must not append or duplicate rows
        // once the data runs out.
        assertEquals(30, count(R.id.rv_information));

        // A row tap opens the place detail with the place's id in the "id" extra, 1 for Wat Pho.
        device.tap("Wat Pho");
        assertEquals(1, waitForScreen(InformationDetailActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void storyTabPagesOnScrollingAndReadArticleOpensTheStory() {
        openSearchFromHome();
        showTab("Stories");
        device.waitFor("the stories", () -> count(R.id.rvStorytelling) == 10);

        scrollDown(R.id.rvStorytelling);
        // Only 2 stories remain, so the second page is short and the total stops at 12.
        device.waitFor("the second page", () -> count(R.id.rvStorytelling) == 12);
        scrollDown(R.id.rvStorytelling);
        assertTrue(shows("Under the Andaman Sea"));        // row 12, appended

        // tapInRow clicks the row's Read article button, not the row itself; the story expected is
        // id 6.
        tapInRow(R.id.rvStorytelling, "Under the Andaman Sea", R.id.btn_read_article);
        assertEquals(6, waitForScreen(StorytellingDetailActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void rowsTappedRightAfterNewDataArrivesDoNotCrash() {
        openSearchFromHome();
        // After refreshListOf, the first tap must be lost without a crash and the second must open
        // the detail.
        refreshListOf("Ang Sila Seafood Market");
        device.tap("Ang Sila Seafood Market");         // the row has no position yet: dropped
        device.tap("Ang Sila Seafood Market");
        waitForScreen(InformationDetailActivity.class);
        device.back();

        showTab("Stories");
        device.waitFor("the stories", () -> count(R.id.rvStorytelling) == 10);
        // Takes whichever story is first instead of a fixed title, since only the
        // tap-after-refresh behaviour is under test here.
        String story = column(R.id.rvStorytelling, R.id.tv_title).get(0);
        refreshListOf(story);
        // The same two-tap check, made on the Read article button.
        tapInRow(R.id.rvStorytelling, story, R.id.btn_read_article);
        tapInRow(R.id.rvStorytelling, story, R.id.btn_read_article);
        waitForScreen(StorytellingDetailActivity.class);
    }

    @Test
    public void keywordShowsTheMatchesOfTheProvinceOnBothTabsOrTheNoResultView() {
        // Starts from Explore so the province can be switched to Krabi before the search opens;
        // the query hint then names that province.
        openExplore();
        device.tap("Bangkok");
        device.tap("Krabi");
        device.tap("Search places and stories");
        SearchActivity search = waitForScreen(SearchActivity.class);
        assertEquals("Search in Krabi", Device.find(search.getWindow().getDecorView(), SearchView.class).getQueryHint().toString());

        submit("Railay");
        device.waitFor("the matching place", () -> count(R.id.rv_information) == 1);
        assertTrue(shows("Railay Beach"));
        // The submitted keyword also filters the stories tab, which must show only Krabi's
        // matching story.
        showTab("Stories");
        device.waitFor("the matching story", () -> !column(R.id.rvStorytelling, R.id.tv_title).isEmpty());
        assertEquals("[Climbing at Railay]", column(R.id.rvStorytelling, R.id.tv_title).toString());

        submit("Beach");                                   // Patong Beach is in Phuket
        device.waitFor("Krabi's beach", () -> shows("Railay Beach"));
        // Exactly one row proves the keyword search stays limited to the chosen province.
        assertEquals(1, count(R.id.rv_information));

        // A keyword matching nothing must bring up the no-result view on both tabs.
        submit("zzz");
        device.waitFor("the no-result view", () -> shows("No results found."));
        showTab("Stories");
        device.waitFor("no stories", () -> shows("No results found."));
    }

    @Test
    public void sortPopupReordersBothTabs() {
        openSearchFromHome();
        device.tap("Sort");
        device.tap("Name Z to A");
        device.waitFor("Z to A", () -> column(R.id.rv_information, R.id.tv_title).get(0).equals("Wat Phra That Doi Suthep"));
        // Still 10 rows: the sort reloads only the first page, in the new order.
        assertEquals(10, count(R.id.rv_information));

        showTab("Stories");
        device.waitFor("the stories", () -> !column(R.id.rvStorytelling, R.id.tv_title).isEmpty());
        // The story tab's default order is checked before its own sort, so each tab's sort is
        // shown to act separately.
        assertEquals("Afternoon coffee around Siam", column(R.id.rvStorytelling, R.id.tv_title).get(0));
        device.tap("Sort");
        device.tap("Newest first");
        device.waitFor("newest first", () -> column(R.id.rvStorytelling, R.id.tv_title).get(0).equals("Seafood by the bay of Bang Saen"));
    }

    /**
     * Fills the filter screen's four spinners top to bottom, with a settle after each one. choose
     * fails if an item is not yet among a spinner's entries.
     */
    private void filterChiangMaiTemples() {
        device.tap("Filter");
        waitForScreen(FilterActivity.class);
        choose(R.id.filter_province_spinner, "Chiang Mai");
        choose(R.id.filter_amphur_spinner, "Mueang Chiang Mai");
        choose(R.id.filter_category_spinner, "Attractions");
        choose(R.id.filter_subcategory_spinner, "Temples");
        device.tap("Apply");
        waitForScreen(SearchActivity.class);
    }

    /**
     * Selects the first entry equal to the given text. The comparison uses equals on the adapter's
     * items, so the items must be the strings themselves. If no entry matches, the method fails
     * with an AssertionError naming the item.
     */
    private void choose(int spinnerId, String item) {
        Spinner spinner = view(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                device.settle(2000);
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    @Test
    public void filterScreenNarrowsBothTabs() {
        openSearchFromHome();
        // The filter acts on the tab shown, so it is applied again after switching to Stories.
        filterChiangMaiTemples();
        device.waitFor("the filtered places", () -> count(R.id.rv_information) == 1);
        assertTrue(shows("Wat Phra That Doi Suthep"));

        showTab("Stories");
        filterChiangMaiTemples();
        device.waitFor("the filtered stories", () -> count(R.id.rvStorytelling) == 1);
        assertTrue(shows("The white elephant of Doi Suthep"));
    }

    @Test
    public void retryAfterAFailedLoadShowsTheFirstPage() {
        // Starts on Home, because openSearchFromHome waits for rows that a failed load never
        // shows.
        startMain("en");
        failing(() -> {
            device.tap("Search places and stories");
            waitForScreen(SearchActivity.class);
        });
        // failing has already put the server back up, so Retry must load the first 10 rows and
        // hide the error view.
        device.tap("Retry");
        device.waitFor("the first page", () -> count(R.id.rv_information) == 10);
        assertFalse(shows("Retry"));

        // Offline, the story tab shows its error view at once.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored; setting null makes the app see
        // no connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        submit("Wat");
        // Offline, the story tab's load fails at once, so Retry is checked without waiting.
        showTab("Stories");
        assertTrue(shows("Retry"));
        shadowOf(cm).setActiveNetworkInfo(online);
        device.tap("Retry");
        // The keyword Wat still applies after Retry, so exactly one story matches.
        device.waitFor("the matching stories", () -> shows("The Reclining Buddha of Wat Pho"));
        assertEquals(1, count(R.id.rvStorytelling));
    }

    @Test
    public void retryAfterAFailedPageShowsTheFirstPageOnce() {
        openSearchFromHome();
        // Only the second-page request fails. After Retry the list must hold the first page once,
        // 10 rows and not 20.
        failing(() -> scrollDown(R.id.rv_information));
        device.tap("Retry");
        device.settle();
        assertFalse(shows("Retry"));
        assertEquals(10, count(R.id.rv_information));
        ((RecyclerView) view(R.id.rv_information)).scrollBy(0, -20000);  // the user scrolls up, then down
        // Scrolling down again must request page two as usual; 20 rows with Koh Larn, row 11, show
        // that paging resumed after the retry.
        scrollDown(R.id.rv_information);
        device.waitFor("the second page", () -> count(R.id.rv_information) == 20);
        assertTrue(shows("Koh Larn"));
    }
}
