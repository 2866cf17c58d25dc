/*
 * Loads one trip's details and turns them into markers, route lines and a three-tab pager on the
 * given view. loadTripDetailModel fetches the trip by id and language, then hands the model to the
 * view in a fixed order: model, place markers, nearby markers, routes, camera.
 * generateNavigationLines asks the directions service for a route between each pair of consecutive
 * places and builds the pager once every segment has answered, or at once without durations when
 * routes cannot be used. onRestoreInstanceState replays the same steps with a saved model instead
 * of fetching one.
 */
package com.telletec.telletec.activity.TripDetail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.constant.TransportMode;
import com.akexorcist.googledirection.constant.Unit;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.model.Step;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripDetailPresenterImpl implements ITripDetail.Presenter {
    /**
     * Every result is pushed through this view, including from network callbacks.
     */
    private ITripDetail.View view;
    /**
     * Sent with the detail request; the constructor always replaces the -1.
     */
    private int mTripId = -1;
    /**
     * Holds only the polylines drawn for the most recent leg, because each leg replaces the list.
     */
    private ArrayList<Polyline> polylineList;
    private Context mContext;


    public TripDetailPresenterImpl(ITripDetail.View view, int trip_id, Context context) {
        this.view = view;
        mTripId = trip_id;
        this.mContext = context;
    }

    /**
     * Sends one directions request per consecutive pair of places, so 4 places give 3 requests for
     * segments 0, 1 and 2, and the callbacks may answer in any order.
     */
    private void generateNavigationLines(final TripDetailModel result) {

        if (result.getPlaces().size() > 1) {
            final ArrayList<String> durationList = new ArrayList<>();
            final ArrayList<String> timeList = new ArrayList<>();
            // Keyed by segment index so the duration texts can be put back in route order whatever
            // order the responses arrive in.
            final SparseArray<String> segmentDurations = new SparseArray<>();
            for (int i = 0; i < result.getPlaces().size() - 1; i++) {
                SearchPlace model = result.getPlaces().get(i);
                SearchPlace next = result.getPlaces().get(i + 1);

                LatLng origin = new LatLng(model.getLat(), model.getLng());
                LatLng destination = new LatLng(next.getLat(), next.getLng());
                int mode = model.getMode();
                String transportMode = getTransportMode(mode);
                // The callback runs later, so it needs its own effectively final copy of the
                // segment index.
                final int finalI = i;

                GoogleDirection.withServerKey("YOUR_GOOGLE_API_KEY")
                        .from(origin)
                        .to(destination)
                        .transportMode(transportMode)
                        .unit(Unit.METRIC)
                        .execute(new DirectionCallback() {
                            @Override
                            public void onDirectionSuccess(Direction direction, String rawBody) {
                                if (direction.isOK()) {
                                    // Only the first route is used; each of its legs adds a
                                    // duration text, a duration value and drawn polylines.
                                    final Route route = direction.getRouteList().get(0);
                                    final List<Leg> legList = route.getLegList();
                                    for (int idx = 0; idx < legList.size(); idx++) {
                                        final Leg leg = legList.get(idx);
                                        final List<Step> stepList = leg.getStepList();
                                        segmentDurations.put(finalI, leg.getDuration().getText());
                                        // The duration values are appended in the order the
                                        // responses arrive, not by segment index.
                                        timeList.add(leg.getDuration().getValue());
                                        polylineList = view.drawPolyline(stepList);
                                    }
                                    // The pager is built only when every segment has a duration;
                                    // with 3 segments this happens on the third successful
                                    // response.
                                    if (segmentDurations.size() == result.getPlaces().size() - 1) {
                                        // Keys run from 0 to the segment count minus one, so
                                        // reading by i gives the durations in route order.
                                        for (int i = 0; i < segmentDurations.size(); i ++) {
                                            durationList.add(segmentDurations.get(i));
                                        }
                                        view.createViewPager(result, durationList, timeList);
                                        view.createTabLayout();
                                    }
                                } else {
                                    // A non-OK status builds the tabs with no durations, and this
                                    // can happen once for each failing segment.
                                    view.createViewPager(result, null, null);
                                    view.createTabLayout();
                                }
                            }

                            @Override
                            public void onDirectionFailure(Throwable t) {
                                t.printStackTrace();
                                // As with a non-OK status, the tabs are built without durations.
                                view.createViewPager(result, null, null);
                                view.createTabLayout();
                            }
                        });
            }
        } else {
            // With one place or none there is no segment to route, so the tabs are built without
            // durations.
            view.createViewPager(result, null, null);
            view.createTabLayout();
        }
    }

    /**
     * Maps the place's mode code to a travel mode: 1 driving, 2 bicycling, 3 walking, and any
     * other value falls back to driving.
     */
    private String getTransportMode(int mode) {
        String transportMode;
        switch (mode) {
            case 1:
                transportMode = TransportMode.DRIVING;
                break;
            case 2:
                transportMode = TransportMode.BICYCLING;
                break;
            case 3:
                transportMode = TransportMode.WALKING;
                break;
            default:
                transportMode = TransportMode.DRIVING;
                break;
        }
        return transportMode;
    }

    /**
     * This and the other lifecycle hooks in this class do no work.
     */
    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnDestroy() {

    }

    @Override
    public Bitmap drawTextToBitmap(Context context, int resId, String text) {
        Resources resources = context.getResources();
        // The density turns the 14 text size into pixels, so a density of 2 gives 28-pixel text.
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap =
                BitmapFactory.decodeResource(resources, resId);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialiased Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color - white
        paint.setColor(Color.parseColor("#ffffff"));
        // text size in pixels
        paint.setTextSize((int) (14 * scale));
        // text shadow

        paint.setShadowLayer(1f, 0f, 1f, Color.BLACK);
        // draw text to the Canvas center
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The x offset centres the text width; the y value is the baseline, pushed down by the
        // text height to centre it vertically. A 100x120 bitmap with 40x20 text bounds gives x =
        // 30 and y = 70.
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        int y = (bitmap.getHeight() + bounds.height()) / 2;
        canvas.drawText(text, x, y, paint);

        return bitmap;
    }

    @Override
    public int getMarkerResourceId(Integer category) {
        int icon;
        switch (category) {
            case 12:
                icon = R.drawable.marker_12;
                break;
            case 22:
                icon = R.drawable.marker_22;
                break;
            case 32:
                icon = R.drawable.marker_32;
                break;
            case 42:
                icon = R.drawable.marker_42;
                break;
            case 52:
                icon = R.drawable.marker_52;
                break;
            default:
                icon = R.drawable.marker_8;
                break;
        }
        return icon;
    }

    @Override
    public void loadTripDetailModel() {
        view.showProgressBar();
        HttpManager.getInstance().getService().loadTripDeteil(
                ConfigPreferences.getInstance().getLanguage(),
                mTripId)
                .enqueue(new Callback<TripDetailModel>() {
                    @Override
                    public void onResponse(Call<TripDetailModel> call, Response<TripDetailModel> response) {
                        if (response.isSuccessful()) {
                            view.hideNetworkNotAvailableContainer();
                            // On success the body goes to the view before routing starts, because
                            // generateNavigationLines builds the pager from the same model.
                            final TripDetailModel model = response.body();
                            view.hideProgressBar();
                            view.onTripDetailModelLoaded(model);
                            view.addPlacesMakers(model.getPlaces());
                            view.addNearbyMakers(model.getNearBy());

                            generateNavigationLines(model);

                            // The camera moves right after the routes are requested, not after
                            // they arrive.
                            view.moveCamera();
                        } else {
                            view.hideProgressBar();
                            view.showNetworkNotAvailableContainer();
                        }
                    }

                    @Override
                    public void onFailure(Call<TripDetailModel> call, Throwable t) {
                        view.hideProgressBar();
                        view.showNetworkNotAvailableContainer();
                    }
                });
    }

    @Override
    public void retryClicked() {
        loadTripDetailModel();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onRestoreInstanceState(TripDetailModel mTripDetailModel) {
        view.hideProgressBar();
        view.onTripDetailModelLoaded(mTripDetailModel);
        view.addPlacesMakers(mTripDetailModel.getPlaces());
        view.addNearbyMakers(mTripDetailModel.getNearBy());
        generateNavigationLines(mTripDetailModel);
        view.moveCamera();
    }


    @Override
    public void onLoginResult(int requestCode) {
        view.refreshViewPager();
    }

    @Override
    public void onLoginResultCancel(int requestCode) {

    }
}
