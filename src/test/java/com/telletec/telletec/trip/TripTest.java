package com.telletec.telletec.trip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.telletec.telletec.AppTest;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.TripDetailActivity;
import com.telletec.telletec.fragment.TripFragment.TripFragment;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.manager.http.ApiService;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Shared steps of the trip tests: the trip tab's list, the trip detail screen and server set-up. */
abstract class TripTest extends AppTest {

    /** The trip tab of the main screen, as the user opens it. */
    RecyclerView openTripTab() {
        startMain("en");
        device.tap("Trip");
        return tripList();
    }

    RecyclerView tripList() {
        for (Fragment f : ((AppCompatActivity) device.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof TripFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no trip tab on " + device.top());
    }

    /** Scrolls the list down as a user would until its end stays put (no more pages come). */
    void scrollToEnd(RecyclerView list) {
        for (int i = 0, count = -1; i < 40 && (list.canScrollVertically(1) || count != list.getAdapter().getItemCount()); i++) {
            count = list.getAdapter().getItemCount();
            list.scrollBy(0, 1200);
            device.settle(1500);
        }
    }

    /** The trip detail screen, opened as a trip card opens it (the main screen is below it). */
    TripDetailActivity openTrip(int tripId) {
        startMain("en");
        device.launch(new Intent(RuntimeEnvironment.getApplication(), TripDetailActivity.class)
                .putExtra("tripId", tripId));
        TripDetailActivity detail = waitForScreen(TripDetailActivity.class);
        device.waitFor("the trip's tabs", () -> shows("Trip info"));
        return detail;
    }

    GoogleMap map(TripDetailActivity detail) {
        return ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** Taps a tab of the trip detail and lets the pager slide to it (the display draws frames). */
    void showTab(String title) {
        device.tap(title);
        ViewPager pager = view(R.id.viewPager);
        View root = device.top().getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
            root.draw(new Canvas(frame));
            device.settle(100);
        }
        device.settle(1000);
    }

    /** The user scrolls the trip's page up: the map collapses and the tab's content fills the screen. */
    void scrollUp() {
        this.<AppBarLayout>view(R.id.appBarLayout).setExpanded(false, false);
        device.settle(1500);
    }

    static ApiService api() {
        return HttpManager.getInstance().getService();
    }

    /** The data file's second account (its first sign-in gives it its starter trips). */
    static String othersToken() throws Exception {
        return api().registerFacebookToken("second-facebook-token").execute().body().getToken();
    }

    /** A public trip of the second account, so it is among the new trips of others. */
    static void createOthersTrip(String othersToken, String name, String description) throws Exception {
        assertTrue(api().saveTripData(othersToken, name, description, "100", "[[1,1,101],[3,3]]", null)
                .execute().isSuccessful());
    }

    /** How many new trips of others the server holds for the given user. */
    static int newTripCount(String token) throws Exception {
        return api().loadTripData("en", token, 0, 100000).execute().body().getNewRelease().size();
    }
}
