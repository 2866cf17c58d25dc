package com.telletec.telletec.createtrip;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.telletec.device.Device;
import com.telletec.telletec.AppTest;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.activity.chooseplace.ChoosePlaceActivity;
import com.telletec.telletec.activity.create.trip.CreateTripActivity;
import com.telletec.telletec.constant.User;
import com.telletec.telletec.fragment.ProfileFragment.model.mytrip.MyTripData;
import com.telletec.telletec.manager.HttpManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Steps of the create/edit-trip jobs, as the user takes them. */
abstract class TripEditor extends AppTest {

    /** Logged in, on the Profile tab, the add-trip button opens the create-trip screen. */
    protected CreateTripActivity openCreateTrip() throws Exception {
        logIn();
        startMain("en");
        device.tap("Profile");
        Device.click(view(R.id.fabAddTrip));
        device.settle();
        return waitForScreen(CreateTripActivity.class);
    }

    protected GoogleMap map() {
        return ((CreateTripActivity) device.top()).mapFragment.getMap();
    }

    protected List<String> markerTitles() {
        List<String> titles = new ArrayList<>();
        for (Marker m : map().getMarkers()) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    /** The user scrolls the page up: the map folds away. */
    protected void foldMap() {
        ((AppBarLayout) view(R.id.app_bar_layout)).setExpanded(false, false);
        device.settle(1000);
    }

    /** Taps Next (or Save) below the steps; the pager's scroll ends as its next frame would. */
    protected void next(String button) {
        device.tap(button);
        ((ViewPager) view(R.id.viewpager)).computeScroll();
        device.settle(1500);
    }

    /** The text field of the open dialog. */
    protected EditText dialogField() {
        return Device.find(device.openDialog().getWindow().getDecorView(), EditText.class);
    }

    /** The user scrolls the stops up (the map folds away) to the end of the list. */
    protected RecyclerView stops() {
        RecyclerView rv = view(R.id.rv_content);
        foldMap();
        rv.scrollBy(0, 5000);
        device.settle(2000);
        return rv;
    }

    protected ChoosePlaceActivity openChoosePlace() {
        stops();
        device.tap("Add a place");
        return waitForScreen(ChoosePlaceActivity.class);
    }

    protected void search(String query) {
        SearchView searchView = view(R.id.choose_place_search_view);
        searchView.setQuery(query, true);
        device.settle();
    }

    /** Taps a tab of the choose-place screen; the pager's scroll ends as its next frame would. */
    protected void tab(String title) {
        device.tap(title);
        ViewPager pager = view(R.id.choose_place_view_pager);
        pager.computeScroll();
        device.settle();
    }

    /** Taps the "Add" button of the card or row that shows the given name. */
    protected void add(String name) {
        add(name, "Add");
    }

    protected void add(String name, String buttonText) {
        View v = device.find(name);
        while (v != null) {
            View button = Device.find(v, buttonText);
            if (button != null) {
                Device.click(button);
                device.settle();
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        throw new AssertionError("no Add button for " + name + ": " + device.texts());
    }

    protected void addBySearch(String query, String name) {
        openChoosePlace();
        search(query);
        add(name);
        waitForScreen(CreateTripActivity.class);
    }

    /** The stop names in list order. */
    protected List<String> stopNames() {
        RecyclerView rv = view(R.id.rv_content);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(i);
            names.add(vh == null ? null : ((TextView) vh.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return names;
    }

    protected RecyclerView.ViewHolder stop(int position) {
        RecyclerView rv = view(R.id.rv_content);
        rv.scrollToPosition(position);
        device.settle(1500);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** Drags the stop at from onto the neighbouring rows up to to, then lets it go. */
    protected void drag(int from, int to) throws Exception {
        RecyclerView rv = view(R.id.rv_content);
        ItemTouchHelper.Callback callback = touchCallback(rv);
        RecyclerView.ViewHolder dragged = rv.findViewHolderForAdapterPosition(from);
        callback.onSelectedChanged(dragged, ItemTouchHelper.ACTION_STATE_DRAG);
        int step = to < from ? -1 : 1;
        for (int p = from; p != to; p += step) {
            RecyclerView.ViewHolder target = rv.findViewHolderForAdapterPosition(p + step);
            callback.onMove(rv, dragged, target);
            rv.requestLayout();
            device.settle(1000);
        }
        callback.clearView(rv, dragged);
        device.settle();
    }

    private static ItemTouchHelper.Callback touchCallback(RecyclerView rv) throws Exception {
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                return (ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no ItemTouchHelper on the stops");
    }

    /** The id of the user's own trip of that name, as My trips lists it (null: none). */
    protected static Integer myTrip(String name) {
        for (MyTripData t : HttpManager.getInstance().getService().loadMyTripsData("en", User.getTOKEN())
                .toBlocking().first().getMyTripData()) {
            if (name.equals(t.getName())) {
                return t.getId();
            }
        }
        return null;
    }

    /** A trip as the server now holds it. */
    protected static TripDetailModel trip(int id) throws Exception {
        return HttpManager.getInstance().getService().loadTripDeteil("en", id).execute().body();
    }
}
