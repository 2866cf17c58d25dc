package com.telletec.telletec.profile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.telletec.device.Device;
import com.telletec.telletec.AppTest;
import com.telletec.telletec.R;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPinData;
import com.telletec.telletec.manager.HttpManager;

import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Shared steps of the profile, my-trips and my-pins jobs. */
abstract class ProfileJobs extends AppTest {
    protected String token;

    /**
     * A user who signed in on an earlier run: the app's token is stored and the sign-in service
     * restores its session (token and profile) when the app starts.
     */
    protected void signedIn() throws Exception {
        token = logIn();
        AccessToken.setCurrentAccessToken(new AccessToken("fb-" + System.nanoTime(), LoginManager.LOCAL_USER_ID));
        Profile.setCurrentProfile(new Profile(RuntimeEnvironment.getApplication(), LoginManager.LOCAL_USER_ID,
                LoginManager.LOCAL_USER_NAME));
    }

    /** The app started, on its Profile tab. */
    protected void openProfile() {
        startMain("en");
        device.tap("Profile");
    }

    /** Taps a tab of the profile's pager; frames are drawn so that the page scrolls in. */
    protected void showPage(String title) {
        device.tap(title);
        ViewPager pager = view(R.id.viewPager);
        View root = device.top().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
            root.draw(canvas);
            device.settle(50);
        }
        device.settle();
    }

    /** Picks an item of the overflow menu of the list row that shows the given text. */
    protected void rowMenu(String rowText, String item) {
        Toolbar menu = null;
        for (View v = device.find(rowText); menu == null && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View trip = v.findViewById(R.id.my_trip_overflow_toolbar);
            menu = (Toolbar) (trip != null ? trip : v.findViewById(R.id.map_item_toolbar));
        }
        if (menu == null) {
            throw new AssertionError("no row " + rowText + ": " + device.texts());
        }
        menu.showOverflowMenu();
        device.settle(1000);
        device.tap(item);
    }

    /**
     * Taps Delete in the menus of two rows, the upper first, each at once before the server
     * answers, and waits for both rows to go.
     */
    protected void deleteTwoAtOnce(String first, String second, int toolbarId, int deleteId) throws Exception {
        deleteAtOnce(first, toolbarId, deleteId);
        Thread.sleep(500);              // its answer has come, not yet handled, as the second is tapped
        deleteAtOnce(second, toolbarId, deleteId);
        device.waitFor("the two rows gone", () -> !shows(first) && !shows(second));
    }

    private void deleteAtOnce(String rowText, int toolbarId, int deleteId) {
        View row = device.find(rowText);
        while (row.findViewById(toolbarId) == null) {
            row = (View) row.getParent();
        }
        ((Toolbar) row.findViewById(toolbarId)).getMenu().performIdentifierAction(deleteId, 0);
    }

    /** Picks an item of the Profile tab's own menu. */
    protected void profileMenu(String item) {
        Toolbar toolbar = view(R.id.shareToolbar);
        toolbar.showOverflowMenu();
        device.settle(1000);
        device.tap(item);
    }

    /** Taps a view found by id (a form field below the fold: the user scrolls to it first). */
    protected void tapView(int id) {
        Device.click(view(id));
        device.settle(3000);
    }

    /** Taps the back arrow of a screen's toolbar. */
    protected void navigateUp(int toolbarId) {
        Toolbar toolbar = view(toolbarId);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                Device.click(toolbar.getChildAt(i));
            }
        }
        device.settle(3000);
    }

    /** One of the user's pins as the server lists it, or null. */
    protected MyPinData serverPin(String name) {
        for (MyPinData pin : HttpManager.getInstance().getService().loadMyPinsData("en", token)
                .toBlocking().first().getMyPinData()) {
            if (name.equals(pin.getName())) {
                return pin;
            }
        }
        return null;
    }

    /** A trip of the user's own (Wat Pho, then Jim Thompson House), saved as another session would. */
    protected void saveTrip(String name) throws Exception {
        HttpManager.getInstance().getService().saveTripData(token, name, "Temples", "0", "[[1,1],[2,1]]", null).execute();
    }

    /** A pin of the user's own in Phuket (Kathu, Food / Cafes), saved as another session would. */
    protected void savePin(String name) throws Exception {
        MediaType text = MediaType.parse("text/plain");
        HttpManager.getInstance().getService().saveMyPin(RequestBody.create(text, name),
                RequestBody.create(text, "Sea view"), RequestBody.create(text, "7.89"),
                RequestBody.create(text, "98.30"), RequestBody.create(text, "22"), RequestBody.create(text, "24"),
                RequestBody.create(text, "83"), RequestBody.create(text, "8302"), RequestBody.create(text, token),
                null).execute();
    }
}
