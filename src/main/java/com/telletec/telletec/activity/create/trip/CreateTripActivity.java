/*
 * Runs a three-step trip editor: a pager of step pages that cannot be swiped, over a Google map
 * showing a numbered marker per place and route polylines between consecutive places. The activity
 * is the view side of ICreateTrip. The presenter created in onCreate receives button, page and
 * dialog events and calls back into the step, progress, error and map methods. Place lists arrive
 * through addTripData, which calls markMap to add, delete or swap markers. Route segments are
 * fetched asynchronously into directionLine, where entry i is the route from place i to place i +
 * 1, while mMarkerArray keeps markers in place order so the camera can fit them all.
 */
package com.telletec.telletec.activity.create.trip;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Step;
import com.akexorcist.googledirection.util.DirectionConverter;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.activity.create.trip.adapter.CreateTripPagerAdapter;
import com.telletec.telletec.activity.create.trip.model.DirectionLine;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.util.FontUtils;
import com.telletec.telletec.widget.CommonErrorView;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.LoadingWidget;
import com.telletec.telletec.widget.NoSwipeViewPager;

import java.util.ArrayList;
import java.util.List;

public class CreateTripActivity extends BaseActivity implements OnMapReadyCallback, ICreateTrip.View  {

    /**
     * Connector lines of the step indicator; setStepOne, setStepTwo and setStepThree recolor them
     * between white and dim white to show how far the user has come.
     */
    private View lineStep1Right;
    private View lineStep2Right;
    private View lineStep3Left;
    private View lineStep2Left;

    /**
     * Circles behind the step two and three icons, switched between the plain and dimmed round
     * drawables by the step methods.
     */
    private View circleStep2;
    private View circleStep3;

    private FrameLayout flMapContainer;

    /**
     * Pager holding the three step pages; paging is turned off in initInstance, so pages change
     * only through setCurrentItem in the step methods.
     */
    private NoSwipeViewPager viewPager;
    private CreateTripPagerAdapter mAdapter;
    private Toolbar mToolbar;

    private Button btnNext;
    private Button btnPrev;

    private CommonTextView tvStep1;
    private CommonTextView tvStep2;
    private CommonTextView tvStep3;

    /**
     * Colors resolved once in initInflate: white marks a reached step and dim white one not
     * reached yet, while the black pair colors the previous button on the first step and on later
     * steps.
     */
    private int colorWhite;
    private int colorWhiteDim;
    private int colorBlack;
    private int colorBlackDim;
    private int colorRed;

    /**
     * Row holding the publish switch, shown or hidden by onSetPublishTripVisible.
     */
    private LinearLayout liPublishTrip;
    private SwitchCompat switchCompat;

    private CommonErrorView commonErrorViewMap;

    MapView mapView;
    /**
     * Screen size in pixels, taken from the display metrics in initInstance.
     */
    private int width,height;
    private ProgressBar progressBarMap;
    Typeface font;

    /**
     * Map fragment added into flMapContainer at start; its onMapReady callback supplies mMap.
     */
    public SupportMapFragment mapFragment;

    /**
     * Null until onMapReady runs, which is why the map methods check it before touching markers or
     * the camera.
     */
    private GoogleMap mMap;

    /**
     * Markers on the map in place order: entry j is the marker labelled j + 1 for place j of
     * newTripData, and markMap keeps that alignment through adds, deletes and swaps.
     */
    private ArrayList<Marker> mMarkerArray = new ArrayList<>();


    /**
     * Presenter that owns the trip model and step logic; the view forwards every user event to it.
     */
    private ICreateTrip.Presenter mPresenter;

    /** Trip Mode (Create or Edit trip) **/
    private int MODE_CREATE_TRIP = 0x00,MODE_EDIT_TRIP = 0x01;
    /**
     * Read from the "Mode" extra, defaulting to MODE_CREATE_TRIP; only MODE_EDIT_TRIP makes
     * initInstance load an existing trip.
     */
    private int tripMode;

    /** Trip ID for load trip detail for edit **/
    private int tripId;

    /** Appbar StepUI scroll ***/
    private AppBarLayout appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_trip);
        GoogleAnalyticManager.HitCreateTripPageView();
        // The presenter must exist before initInstance, which hands it to the pager adapter and to
        // the click listeners, and initInflate must run first because initInstance uses the views
        // it finds.
        mPresenter = new CreateTripPresenterImpl(this);
        initInflate();
        initInstance();

        // Called last so the presenter starts only once every view and listener is in place.
        mPresenter.viewOnCreate();
    }

    /**
     * Looks up every view the activity uses and resolves the colors; later methods use these
     * fields without checking them, so this has to run before any presenter callback.
     */
    private void initInflate() {
        viewPager = (NoSwipeViewPager) findViewById(R.id.viewpager);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        ivStep1 = (ImageView) findViewById(R.id.iv_step1);
        tvStep1 = (CommonTextView) findViewById(R.id.tv_step_1);
        lineStep1Right = findViewById(R.id.v_line_step1_right);

        ivStep2 = (ImageView) findViewById(R.id.iv_step2);
        tvStep2 = (CommonTextView) findViewById(R.id.tv_step_2);
        lineStep2Left = findViewById(R.id.v_line_step2_left);
        lineStep2Right = findViewById(R.id.v_line_step2_right);

        ivStep3 = (ImageView) findViewById(R.id.iv_step3);
        tvStep3 = (CommonTextView) findViewById(R.id.tv_step_3);
        lineStep3Left = findViewById(R.id.v_line_step3_left);

        circleStep2 = findViewById(R.id.iv_circle_step2);
        circleStep3 = findViewById(R.id.iv_circle_step3);

        colorWhite = ContextCompat.getColor(CreateTripActivity.this,R.color.activity_create_trip_color_1);
        colorWhiteDim  = ContextCompat.getColor(CreateTripActivity.this,R.color.activity_create_trip_color_5);
        colorBlack = ContextCompat.getColor(CreateTripActivity.this,R.color.activity_create_trip_color_3);
        colorBlackDim = ContextCompat.getColor(CreateTripActivity.this,R.color.activity_create_trip_color_4);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnPrev = (Button) findViewById(R.id.btn_prev);
        liPublishTrip = (LinearLayout) findViewById(R.id.li_publish_trip);
        switchCompat = (SwitchCompat) findViewById(R.id.sw_publish);
        colorRed = ContextCompat.getColor(CreateTripActivity.this,R.color.colorRed);

        /* Map Layout*/
        flMapContainer = (FrameLayout) findViewById(R.id.fl_map_container);
        progressBarMap = (ProgressBar) findViewById(R.id.progressBar_map);
        commonErrorViewMap = (CommonErrorView) findViewById(R.id.common_error_map);
        mapView = (MapView) findViewById(R.id.map_view);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        loadingWidget = (LoadingWidget) findViewById(R.id.loading_create_trip);
        commonErrorView = (CommonErrorView) findViewById(R.id.common_error_create_trip);

        progressBar = (FrameLayout) findViewById(R.id.progressbar_create_trip);

    }



    /**
     * Reads the intent extras, starts the map and the pager, and wires the listeners. getExtras()
     * is used directly, so the activity has to be started with extras.
     */
    private void initInstance() {
        font = Typeface.createFromAsset(CreateTripActivity.this.getAssets(), "fonts/athiti/Athiti-Regular.ttf");
        /** Init Models **/
        final Bundle bundle = getIntent().getExtras();
        // The app model is handed to the presenter only when the caller supplied one.
        if (bundle.containsKey("MainAppModel"))mPresenter.setAppModel((MainAppModel) bundle.getParcelable("MainAppModel"));

        tripMode = bundle.getInt("Mode" , MODE_CREATE_TRIP);
        mPresenter.setMode(tripMode);

        /** Map Init**/
        mapFragment = SupportMapFragment.newInstance();
        // The fragment is committed even if state was already saved; the map arrives later through
        // getMapAsync, so mMap is still null for the rest of this method.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_map_container, mapFragment).commitAllowingStateLoss();
        mapFragment.getMapAsync(this);

        Typeface typeface = Typeface.createFromAsset(CreateTripActivity.this.getAssets(),"fonts/athiti/Athiti-Regular.ttf");
        btnNext.setTypeface(typeface);
        // Both buttons only notify the presenter, which decides the step change and calls back
        // into setStepOne, setStepTwo or setStepThree.
        btnNext.setOnClickListener(view -> mPresenter.onNextClick());

        btnPrev.setTypeface(typeface);
        btnPrev.setOnClickListener(view -> mPresenter.onPreviousClick());

        // A tap flips the switch first and then asks the presenter for the password flow; the
        // dialog's cancel button or setSwitch sets the switch back as needed.
        switchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onShowPasswordDialog();
            }
        });

        width = flMapContainer.getResources().getDisplayMetrics().widthPixels;
        height = flMapContainer.getResources().getDisplayMetrics().heightPixels;

        /*Init View Pager*/
        mAdapter = new CreateTripPagerAdapter(getSupportFragmentManager(),CreateTripActivity.this,mPresenter.getModel(),mPresenter);
        viewPager.setAdapter(mAdapter);
        // A limit of 2 keeps all three pages alive at once, so their input survives moving between
        // steps.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPagingEnabled(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page changes are reported to the presenter, which tracks the current step.
                mPresenter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setupToolbar();
        // Shows step one; mMap is still null here, so the camera and gesture calls inside are
        // skipped.
        setStepOne();

        // In edit mode the trip id is kept for retries and reloads, and its detail is requested
        // from the presenter.
        if(tripMode == MODE_EDIT_TRIP) {
            tripId = bundle.getInt("TripID");
            mPresenter.getTripDetail(bundle.getInt("TripID"));
        }

        commonErrorView.setErrorClicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the "TripID" extra; in create mode that key is absent and getInt
                // returns 0.
                mPresenter.onRetryClicked(bundle.getInt("TripID"));
            }
        });
    }

    /**
     * Collapses the app bar with animation; setStepTwo calls this, while steps one and three
     * expand it again.
     */
    public void onCloseAppBar(){
        appBarLayout.setExpanded(false, true);
    }

    public void onExpandAppBar(){
        appBarLayout.setExpanded(true, true);
    }

    /**
     * Sets an empty title and a back arrow; a tap on the arrow arrives in onOptionsItemSelected as
     * android.R.id.home.
     */
    private void setupToolbar(){
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        }
    }

    @Override
    public void clearFocus() {
        // Only the view that currently holds focus is cleared; with no focused view nothing
        // happens.
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
    }

    /** MAP LOGIC **/

    private int newRequest = 0;

    /**
     * Gets the whole current place list plus a change code: (-1, -1) means a place was appended,
     * (index, -1) means the place at index was removed, and two non-negative values mean the
     * places at index and layoutPostion were swapped. The list reference is stored, so newTripData
     * sees later changes made to the same list.
     */
    @Override
    public void addTripData(ArrayList<SearchPlace> TripData, int index , int layoutPostion) {

        newTripData = TripData;

        markMap(index,layoutPostion);

    }

    /**
     * Shallow snapshot of the place list, taken after each redraw or when replaceOldTripData is
     * called.
     */
    private ArrayList<SearchPlace> oldTripData;
    private ArrayList<SearchPlace> newTripData;
    /**
     * Polylines from the most recent drawPolyline call only; each call replaces the list.
     */
    private ArrayList<Polyline> polylineList;


    @Override
    public void replaceOldTripData(ArrayList<SearchPlace> tripData) {

        // clone copies the list but not its SearchPlace objects, so the snapshot keeps the order
        // while sharing the places.
        oldTripData = (ArrayList<SearchPlace>) tripData.clone();

    }

    /**
     * Number of swap route requests still waiting for a reply; getDirection decrements it and the
     * last reply triggers the full redraw. It is static, so all instances share it.
     */
    private static int getDirectionCount;

    /**
     * Updates markers and routes for one change to newTripData, chosen by the same codes as
     * addTripData. Nothing happens until the map is ready.
     */
    public void markMap(int index , int layoutPosition) {


        int maxIndex;
        int minIndex;

        if (mMap != null) {

            if (index == -1 && layoutPosition == -1) { ///add Marker ที่สุดท้ายของ RecylerView

                Double newLat = newTripData.get(newTripData.size() - 1).getLat();
                Double newLng = newTripData.get(newTripData.size() - 1).getLng();

                // The label is the new place's 1-based position; appending a third place gives the
                // text "3".
                Bitmap bitmap = drawTextToBitmap(CreateTripActivity.this,R.drawable.green_marker_3x,String.valueOf((newTripData.size() - 1) + 1));

                LatLng latLng = new LatLng(newLat, newLng);
                Marker marker = mMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(newTripData.get(newTripData.size() - 1).getName())
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));

                // With a single place there is no segment to fetch, so the camera pans to the one
                // marker at once; otherwise the pan happens when the new segment's reply arrives.
                if(newTripData.size() == 1) {
                    mMarkerArray.add(marker);
                    generateAddNavigationLines();
                    panCameraToIncludeAllMarker();

                }else {
                    mMarkerArray.add(marker);
                    generateAddNavigationLines();
                }
            }

            else if (layoutPosition == -1) { ///delete RecylerView
                // Clearing removes every marker and polyline, so the markers are rebuilt with new
                // numbers and the remaining segments are drawn again.
                mMap.clear();

                // Deleting the last remaining place resets the segment and marker lists and
                // returns to the default map view.
                if(newTripData.size() == 0){
                    directionLine = new ArrayList<>();
                    mMarkerArray = new ArrayList<>();
                    showThailandMap();
                    hideProgressBar();
                }else {
                    // newTripData already lacks the removed place while mMarkerArray still has one
                    // more entry. At j == index the old marker is removed, which shifts the next
                    // one into slot j before it is replaced. Deleting B (index 1) from A, B, C, D
                    // gives markers A "1", C "2", D "3".
                    for (int j = 0; j < newTripData.size(); j++) {
                        if (j == index) {

                            mMarkerArray.remove(j);

                            // Removing the first place drops segment 0, and the remaining segments
                            // already join the right places, so no request is needed.
                            if(index == 0){

                                directionLine.remove(index);

                                mMarkerArray.set(index, makeNewMarker(index));
                            }else{
                                mMarkerArray.set(j,makeNewMarker(j));

                                // For a middle place, deleteDestination fetches the route that now
                                // joins the neighbours and redraws when the reply comes.
                                showProgressBar();

                                deleteDestination(index);
                            }

                        } else {

                            // Each remaining place gets a fresh marker so its label matches its
                            // new position.
                            mMarkerArray.set(j, makeNewMarker(j));

                        }
                    }

                    // When the removed place was the last one, the loop never reaches index: the
                    // extra trailing marker and the final segment are dropped here instead.
                    if(index == newTripData.size()){
                        mMarkerArray.remove(index);
                        directionLine.remove(index -1);
                    }

                    // After a first or last place is removed, the stored segments are all still
                    // valid, so they are redrawn now; middle deletions redraw in
                    // deleteDestination's callback.
                    if(index == 0 || index == newTripData.size()){

                        mapAllDestinationLine();
                    }
                }

            } else if (index > -1 && layoutPosition > -1) {
                // Swap Marker

                mMap.clear();
                // A swap renumbers every marker, so all of them are rebuilt in the new order.
                mMarkerArray = new ArrayList<>();

                for (int j = 0; j < newTripData.size(); j++) {

                    mMarkerArray.add(makeNewMarker(j));

                }

                showProgressBar();

                // Only segments touching a swapped place are fetched; each request is counted
                // before it is sent, and drawDirectionLine redraws every stored segment once the
                // count returns to zero.
                getDirectionCount = 0;

                maxIndex = Math.max(index, layoutPosition);
                minIndex = Math.min(index, layoutPosition);

                // No segment ends at place 0, so only the segment leaving it is fetched; otherwise
                // the segments into and out of minIndex are both fetched.
                if (minIndex == 0) {

                    getDirectionCount++;
                    getDirection(0, 1);
                }else {

                    getDirectionCount++;
                    getDirection(minIndex - 1, minIndex);
                    getDirectionCount++;
                    getDirection(minIndex , minIndex + 1);

                }

                // With five places, swapping 0 and 4 fetches segments 0 and 3. Swapping 1 and 3
                // fetches 0 and 1 above and 2 and 3 in the branch below. Swapping 0 and 1 fetches
                // 0 above and 1 in the last branch, because the shared segment 0 to 1 is already
                // requested.
                if (maxIndex == newTripData.size() - 1 && newTripData.size() > 2 && minIndex + 1 != maxIndex) {

                    getDirectionCount++;
                    getDirection(newTripData.size() - 2, newTripData.size() - 1);
                }
                else if (minIndex + 1 != maxIndex)
                {
                    getDirectionCount++;
                    getDirection(maxIndex - 1, maxIndex);
                    getDirectionCount++;
                    getDirection(maxIndex , maxIndex +1);

                }

                else if (minIndex + 1 == maxIndex && maxIndex != newTripData.size() - 1){

                    getDirectionCount++;
                    getDirection(maxIndex , maxIndex +1);
                }
            }


        }
    }

    /**
     * Fetches the segment ending at the newly appended place. The loop runs once with i = size -
     * 2, and the reply is appended to directionLine so that entry i stays the segment from place i
     * to place i + 1.
     */
    private void generateAddNavigationLines(){

        if(newTripData.size() > 1) {
            for (int i = newTripData.size() - 2; i < newTripData.size() - 1; i++) {

                // The map progress bar is shown here, and drawDirection hides it once the reply
                // has been handled.
                mPresenter.onShowProgressBarMap();

                LatLng sourcePosition = new LatLng(newTripData.get(i).getLat(), newTripData.get(i).getLng());
                LatLng destinationPosition = new LatLng(newTripData.get(i + 1).getLat(), newTripData.get(i + 1).getLng());

                // The travel mode comes from the segment's starting place.
                String mode = getTravelMode(newTripData.get(i).getMode());
                final int finalI = i;
                GoogleDirection.withServerKey("YOUR_GOOGLE_DIRECTIONS_API_KEY")
                        .from(sourcePosition)
                        .to(destinationPosition)
                        .transportMode(mode)
                        .unit("metric").execute(new DirectionCallback() {
                    @Override
                    public void onDirectionSuccess(Direction direction, String rawBody) {
                        if (direction.isOK()) {

                            // Only the first route of the reply is kept.
                            List<Leg> legList = direction.getRouteList().get(0).getLegList();

                            DirectionLine directionLine1 = new DirectionLine();
                            directionLine1.setLegList(legList);

                            directionLine.add(directionLine1);

                            drawDirection(finalI, finalI);

                            panCameraToIncludeAllMarker();


                        } else {
                            // A reply that is not OK still appends an entry, one with no legs set,
                            // after 250 ms, so later segments keep their indexes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    DirectionLine directionLine1 = new DirectionLine();

                                    directionLine.add(directionLine1);

                                    drawDirection(finalI, finalI);

                                    panCameraToIncludeAllMarker();

                                }
                            }, 250);
                        }
                    }

                    @Override
                    public void onDirectionFailure(Throwable t) {
                        // Request failed, show the Throwable t. A null entry keeps later segments
                        // at their indexes; drawDirection skips it and hides the map progress bar.
                        t.printStackTrace();
                        directionLine.add(null);
                        drawDirection(finalI, finalI);
                    }
                });

            }
        }

        // The snapshot is taken when the request is sent, before its reply has been drawn.
        oldTripData = (ArrayList<SearchPlace>) newTripData.clone();

    }

    /**
     * Builds every route of a loaded trip. directionLine is first filled with one null per segment
     * so that replies, in whatever order they arrive, each fill their own slot. Each OK reply
     * draws its polylines at once and ticks the presenter's load checklist for its position.
     */
    @Override
    public void generateNavigationLines(final TripDetailModel model) {

        if (model.getPlaces().size() > 1) {

            final ArrayList<Step> durationList = new ArrayList<>();
            final SparseArray<Step> sparseList = new SparseArray<>();

            for (int j = 0; j < model.getPlaces().size() - 1; j++) {
                directionLine.add(null);
            }

            for (int j = 0; j < model.getPlaces().size() - 1; j++) {

                SearchPlace sourcePlace = model.getPlaces().get(j);
                SearchPlace destinationPlace = model.getPlaces().get(j + 1);

                LatLng sourcePosition = new LatLng(sourcePlace.getLat(), sourcePlace.getLng());
                LatLng destinationPosition = new LatLng(destinationPlace.getLat(), destinationPlace.getLng());

                final int finalPosition = j;

                // Loaded trips are routed in driving mode for every segment, whatever mode the
                // places hold.
                GoogleDirection.withServerKey(getString(R.string.google_maps_key))
                        .from(sourcePosition)
                        .to(destinationPosition)
                        .transportMode("driving")
                        .unit("metric").execute(new DirectionCallback() {
                    @Override
                    public void onDirectionSuccess(Direction direction, String rawBody) {
                        if (direction.isOK()) {

                            List<Leg> legList = direction.getRouteList().get(0).getLegList();

                            DirectionLine directionLine1 = new DirectionLine();
                            directionLine1.setLegList(legList);

                            directionLine.set(finalPosition, directionLine1);

                            for (int k = 0; k < legList.size(); k++) {
                                List<Step> stepList = legList.get(k).getStepList();

                                //polyline lines
                                polylineList = drawPolyline(stepList);
                            }

                            // Durations are copied into durationList only once sparseList holds
                            // one entry per segment.
                            if (sparseList.size() == model.getPlaces().size() - 1) {
                                for (int k = 0; k < sparseList.size(); k++) {
                                    durationList.add(sparseList.get(k));
                                }
                            }

                            // Ticked per answered segment, so the presenter can tell when the
                            // whole trip has loaded.
                            mPresenter.tickLoadCheckList(finalPosition);

                        } else {
                            directionLine.add(null);
                            // The checklist is ticked for this position even though no route was
                            // stored.
                            mPresenter.tickLoadCheckList(finalPosition);
                        }
                    }

                    @Override
                    public void onDirectionFailure(Throwable t) {
                        // Request failed, reload the trip detail
                        hideProgressBar();
                        // The whole trip detail is requested again with the id kept from the
                        // intent.
                        mPresenter.getTripDetail(tripId);
                        t.printStackTrace();
                    }
                });
            }
        } else {
            // With fewer than two places there is no segment to fetch, so loading ends and the
            // camera fits whatever markers exist.
            hideProgressBar();
            moveCamera();
        }
    }

    /**
     * Route per segment: entry i holds the legs from place i to place i + 1, or null where no
     * route is known. drawDirection reads it by index and skips nulls.
     */
    ArrayList<DirectionLine> directionLine = new ArrayList<>();

    /**
     * After a 250 ms delay, redraws every stored segment onto the cleared map, snapshots the place
     * list and hides the full-screen progress bar.
     */
    private void drawDirectionLine(){

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int j = 0; j < directionLine.size(); j++) {

                    drawDirection(j,j);

                }

                oldTripData = (ArrayList<SearchPlace>)newTripData.clone();

                hideProgressBar();

            }
        },250);

    }

    /**
     * Draws one polyline set per leg of segment index, then fits the camera and hides the map
     * progress bar. A null entry draws nothing, but the camera and progress bar are still updated.
     */
    final void drawDirection(int index , int segment){

        List<Step> stepList;

        if(directionLine.get(index) != null) {
            for (int j = 0; j < directionLine.get(index).getLegList().size(); j++) {
                stepList = directionLine.get(index).getLegList().get(j).getStepList();

                //polyline lines
                polylineList = drawPolyline(stepList);
            }

            // Duration steps are copied only when the sparse list has one entry per segment of the
            // current place list.
            if (directionLine.get(index).getSparseList().size() == newTripData.size() - 1) {
                for (int j = 0; j < directionLine.get(index).getSparseList().size(); j++) {
                    directionLine.get(index).getDurationList().add(directionLine.get(index).getSparseList().get(j));
                }

            }

        }
        panCameraToIncludeAllMarker();
        mPresenter.onHideProgressBarMap();
    }

    /**
     * Redraws every stored segment at once, with no delay, and hides the progress bar; used when
     * the segments are already up to date.
     */
    private void mapAllDestinationLine(){

        for (int j = 0; j < directionLine.size(); j++) {

            drawDirection(j,j);

        }

        hideProgressBar();
    }

    /**
     * Adds a marker for place index, labelled index + 1, and returns it so callers can put it into
     * mMarkerArray at the same index.
     */
    public Marker makeNewMarker(int index){

        Double oldLat = newTripData.get(index).getLat();
        Double oldLng = newTripData.get(index).getLng();

        Bitmap bitmap2 = drawTextToBitmap(CreateTripActivity.this,R.drawable.green_marker_3x,String.valueOf(index + 1));

        LatLng latLng2 = new LatLng(oldLat, oldLng);
        return mMap.addMarker(new MarkerOptions()
                .position(latLng2)
                .title(newTripData.get(index).getName())
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap2)));
    }

    /**
     * Fetches the route from place i to place k and stores it in slot i; every caller passes k = i
     * + 1, so the slot matches the segment. The travel mode comes from place i.
     */
    public void getDirection(int i , int k){

        LatLng sourcePosition = new LatLng(newTripData.get(i).getLat(), newTripData.get(i).getLng());
        LatLng destinationPosition = new LatLng(newTripData.get(k).getLat(), newTripData.get(k).getLng());

        String mode = getTravelMode(newTripData.get(i).getMode());

        GoogleDirection.withServerKey(getString(R.string.google_maps_key))
                .from(sourcePosition)
                .to(destinationPosition)
                .transportMode(mode)
                .unit("metric").execute(new DirectionCallback() {
            @Override
            public void onDirectionSuccess(Direction direction, String rawBody) {
                if (direction.isOK()) {

                    List<Leg> legList = direction.getRouteList().get(0).getLegList();

                    DirectionLine directionLine1 = new DirectionLine();
                    directionLine1.setLegList(legList);


                    directionLine.set(i,directionLine1);

                    // The reply that brings the counter to zero redraws every stored segment.
                    getDirectionCount --;

                    panCameraToIncludeAllMarker();

                    if(getDirectionCount == 0) {

                        drawDirectionLine();

                        hideProgressBar();

                    }

                } else {
                    // The slot is set to null so drawDirection skips this segment, and the camera
                    // is refitted to the markers.
                    directionLine.set(i,null);
                    getDirectionCount --;
                    moveCamera();

                    if(getDirectionCount == 0) {
                        drawDirectionLine();
                        hideProgressBar();
                    }
                }
            }

            @Override
            public void onDirectionFailure(Throwable t) {
                // Request failed, show the Throwable t
                getDirectionCount --;
                t.printStackTrace();

                // A failed request counts down but triggers no redraw; only the progress bar is
                // hidden once nothing is pending.
                if(getDirectionCount <= 0) {

                    hideProgressBar();
                }
            }
        });

    }

    /**
     * Called after place i was removed from a list of two or more, with i between 1 and the last
     * index. It drops segment i and fetches the route that now joins place i - 1 and place i into
     * slot i - 1.
     */
    public void deleteDestination(int i){

        directionLine.remove(i);

        LatLng startPosition = new LatLng(newTripData.get(i-1).getLat(), newTripData.get(i-1).getLng());
        LatLng endPosition = new LatLng(newTripData.get(i).getLat(), newTripData.get(i).getLng());

        String mode = getTravelMode(newTripData.get(i-1).getMode());

        GoogleDirection.withServerKey("YOUR_GOOGLE_DIRECTIONS_API_KEY")
                .from(startPosition)
                .to(endPosition)
                .transportMode(mode)
                .unit("metric").execute(new DirectionCallback() {
            @Override
            public void onDirectionSuccess(Direction direction, String rawBody) {

                if (direction.isOK()) {

                    List<Leg> legList = direction.getRouteList().get(0).getLegList();

                    DirectionLine directionLine1 = new DirectionLine();
                    directionLine1.setLegList(legList);

                    directionLine.set(i-1,directionLine1);

                    // All segments, the new one included, are redrawn only after this reply; on a
                    // failed or not-OK reply only the progress bar is hidden.
                    mapAllDestinationLine();

                    hideProgressBar();

                } else {

                    hideProgressBar();

                }

            }

            @Override
            public void onDirectionFailure(Throwable t) {
                // Request failed, show the Throwable t
                t.printStackTrace();
                hideProgressBar();
            }
        });


    }

    /**
     * Place modes: 1 is driving, 2 bicycling, 3 walking; any other value falls back to driving.
     */
    public String getTravelMode(int type){

        if(type == 1){
            return "driving";
        }else if(type == 2) {
            return "bicycling";
        }else if(type == 3) {
            return "walking";
        }

            return "driving";
    }

    @Override
    public void moveCamera(){
        if (mMap != null) {

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : mMarkerArray) {

                builder.include(marker.getPosition());

            }
            if(mMarkerArray != null && mMarkerArray.size() != 0){
                LatLngBounds bounds = builder.build();
                CameraUpdate cu;

                try{
                    cu = CameraUpdateFactory.newLatLngBounds(bounds, 156);
                    mMap.animateCamera(cu);
                }catch (Exception e){
                    cu = CameraUpdateFactory.newLatLngBounds(bounds, 30);
                    mMap.animateCamera(cu);
                }
            }
        }
    }

    /**
     * Returns a mutable copy of the drawable with white, shadowed text drawn at its center, used
     * as a numbered marker icon.
     */
    public Bitmap drawTextToBitmap(Context gContext,
                                   int gResId,
                                   String gText) {
        Resources resources = gContext.getResources();
        // Text size is 14 times the density: at density 3 the label is 42 pixels tall.
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap =
                BitmapFactory.decodeResource(resources, gResId);

        android.graphics.Bitmap.Config bitmapConfig =
                bitmap.getConfig();
        // set default bitmap config if none
        if(bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        // The mutable copy is needed because the canvas draws into it.
        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color - white
        paint.setColor(Color.parseColor("#ffffff"));
        // text size in pixels
        paint.setTextSize((int) (14 * scale));
        // text shadow
        paint.setShadowLayer(1f, 0f, 1f, Color.BLACK);

        // draw text to the Canvas center
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);

        // The text is centered: a 120-pixel-wide bitmap with 20-pixel-wide text gives x = 50. The
        // baseline y = (h + text height) / 2 puts the glyph box in the middle, so h = 150 and a
        // 30-pixel text height give y = 90.
        int x = (bitmap.getWidth() - bounds.width())/2;
        int y = (bitmap.getHeight() + bounds.height())/2;

        canvas.drawText(gText, x, y, paint);

        return bitmap;
    }

    /**
     * Turns a leg's steps into polylines on the map through DirectionConverter, with width 3 and
     * red or blue depending on the kind of step, and returns the added polylines.
     */
    public ArrayList<Polyline> drawPolyline(List<Step> step){

        ArrayList<Polyline> polylineArray = new ArrayList<>();

        ArrayList<PolylineOptions> polylineOptions = DirectionConverter.createTransitPolyline(this, step, 3, Color.RED, 3, Color.BLUE);
        for (PolylineOptions dbgPoly : polylineOptions) {
            polylineArray.add(mMap.addPolyline(dbgPoly));
        }

        return polylineArray;
    }

    @Override
    public void setSwitch(boolean isPasswordOn) {
        // Sets the publish switch to the presenter's password state without opening the dialog.
        if(isPasswordOn){
            switchCompat.setChecked(true);
        }else {
            switchCompat.setChecked(false);
        }
    }

    @Override
    public Context getContext() {
        return CreateTripActivity.this;
    }

    /**
     * The presenter the pages work with, also for pages the system restores without newInstance.
     */
    public ICreateTrip.Presenter getPresenter() {
        return mPresenter;
    }

    public void showThailandMap(){

        // Default view when there are no places: the camera jumps without animation to this fixed
        // point at zoom 5.17, and all gestures are enabled.
        LatLng thailand = new LatLng(13.1529407, 101.9415111);

        mMap.getUiSettings().setAllGesturesEnabled(true);

        //// Move the camera instantly to thailand with a zoom of 5.17.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(thailand, 5.17f));

    }

    /**
     * Like moveCamera but with 100 pixels of padding and no fallback; called after each route
     * reply and on every step change.
     */
    public void panCameraToIncludeAllMarker() {
        if (mMap != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : mMarkerArray) {
                builder.include(marker.getPosition());
            }

            if (mMarkerArray != null && mMarkerArray.size() != 0) {
                LatLngBounds bounds = builder.build();
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                mMap.animateCamera(cu);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // From here on mMap is set and the guarded map methods take effect.
        mMap = googleMap;

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // Returning null keeps the default info window frame and fills it with the custom
            // contents below.
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(final Marker marker) {
                // in this case we're creating a custom information window layout
                final View dialogView = getLayoutInflater().inflate(R.layout.view_marker, null);
                // actually fill in the data
                final CommonTextView label = (CommonTextView) dialogView.findViewById(R.id.tv_info_marker_title);

                // The info window shows the marker's title, which is the place name.
                label.setText(marker.getTitle());

                return dialogView;
            }
        });

        // Every map starts on the default view; markers drawn later move the camera when they fit
        // it.
        showThailandMap();

        // The places of an edited trip can arrive before the map is ready, when loadMarkers
        // still had no map to draw on: their markers are drawn now.
        if (mMarkerArray.isEmpty() && mPresenter.getTripDirectionSize() > 0) {
            loadMarkers(mPresenter.getTripDirection());
            moveCamera();
        }
    }

    @Override
    public void loadMarkers(ArrayList<SearchPlace> result) {

        if(mMap != null){

            for(int j = 0; j < result.size(); j++) {
                try {
                    SearchPlace searchPlace;

// Add lots of markers:
                    searchPlace = result.get(j);
                    Double oldLat = searchPlace.getLat();
                    Double oldLng = searchPlace.getLng();

                    Bitmap bitmap2 = drawTextToBitmap(CreateTripActivity.this,R.drawable.green_marker_3x,String.valueOf(j + 1));

                    LatLng latLng2 = new LatLng(oldLat, oldLng);
                    Marker marker = mMap.addMarker(new MarkerOptions()
                            .position(latLng2)
                            .title(searchPlace.getName())
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap2)));


                    mMarkerArray.add(marker);


                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }

        }

    }

    @Override
    public void setStepOne() {

        onExpandAppBar();

        lineStep1Right.setBackgroundColor(colorWhiteDim);
        lineStep2Left.setBackgroundColor(colorWhiteDim);
        circleStep2.setBackgroundResource(R.drawable.rounded_circle_dim_white);
        ivStep2.setImageResource(R.drawable.ic_place_place_gray_24dp);
        tvStep2.setTextColor(colorWhiteDim);

        lineStep2Right.setBackgroundColor(colorWhiteDim);
        lineStep3Left.setBackgroundColor(colorWhiteDim);
        circleStep3.setBackgroundResource(R.drawable.rounded_circle_dim_white);
        ivStep3.setImageResource(R.drawable.ic_directions_walk_gray_24dp);
        tvStep3.setTextColor(colorWhiteDim);

        panCameraToIncludeAllMarker();

        if(mMap != null){

            mMap.getUiSettings().setScrollGesturesEnabled(false);

        }

        viewPager.setCurrentItem(0);

    }

    @Override
    public void setStepTwo() {

        onCloseAppBar();

        lineStep1Right.setBackgroundColor(colorWhite);
        lineStep2Left.setBackgroundColor(colorWhite);
        circleStep2.setBackgroundResource(R.drawable.rounded_circle_white);
        ivStep2.setImageResource(R.drawable.ic_place_place_24dp);
        tvStep2.setTextColor(colorWhite);

        lineStep2Right.setBackgroundColor(colorWhiteDim);
        lineStep3Left.setBackgroundColor(colorWhiteDim);
        circleStep3.setBackgroundResource(R.drawable.rounded_circle_dim_white);
        ivStep3.setImageResource(R.drawable.ic_directions_walk_gray_24dp);
        tvStep3.setTextColor(colorWhiteDim);

        panCameraToIncludeAllMarker();

        if(mMap != null){

            mMap.getUiSettings().setScrollGesturesEnabled(false);
        }

        viewPager.setCurrentItem(1);
    }

    @Override
    public void setStepThree() {

        onExpandAppBar();

        lineStep1Right.setBackgroundColor(colorWhite);
        lineStep2Left.setBackgroundColor(colorWhite);
        circleStep2.setBackgroundResource(R.drawable.rounded_circle_white);
        ivStep2.setImageResource(R.drawable.ic_place_place_24dp);
        tvStep2.setTextColor(colorWhite);

        lineStep2Right.setBackgroundColor(colorWhite);
        lineStep3Left.setBackgroundColor(colorWhite);
        circleStep3.setBackgroundResource(R.drawable.rounded_circle_white);
        ivStep3.setImageResource(R.drawable.ic_directions_walk_24dp);
        tvStep3.setTextColor(colorWhite);

        panCameraToIncludeAllMarker();

        if(mMap != null){

            mMap.getUiSettings().setScrollGesturesEnabled(false);
        }
        viewPager.setCurrentItem(2);
    }

    @Override
    public void onSetTextNextButton(String newTextButton) {

        btnNext.setText(newTextButton);

    }

    @Override
    public void onSetColorPrevButton(int stepId) {

        if(stepId == 0){
            btnPrev.setTextColor(colorBlackDim);
        }else{
            btnPrev.setTextColor(colorBlack);
        }
    }

    @Override
    public void onSetPublishTripVisible(int show) {

        // 1 shows the publish switch, as the presenter does on reaching the last step; any other
        // value hides it.
        if(show == 1)
            liPublishTrip.setVisibility(View.VISIBLE);
        else liPublishTrip.setVisibility(View.GONE);

    }

    /**
     * Back never closes the screen directly: super is not called, so leaving needs YES in the
     * confirm dialog.
     */
    @Override
    public void onBackPressed() {

        openConfirmDialog();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow goes through the presenter, which decides whether to open the confirm
        // dialog.
        if (item.getItemId() == android.R.id.home) {
            mPresenter.onOpenConfirmDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void openConfirmDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(CreateTripActivity.this).create();
        AlertDialog.Builder builder = new AlertDialog.Builder(CreateTripActivity.this);
        alertDialog.setTitle(FontUtils.typeface(font,getResources().getText(R.string.create_trip_confirm_dialog_title)));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, FontUtils.typeface(font,"YES"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                return;
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, FontUtils.typeface(font,"NO"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(font);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(font);
    }

    @Override
    public void openConfirmTripDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(CreateTripActivity.this).create();
        AlertDialog.Builder builder = new AlertDialog.Builder(CreateTripActivity.this);
        alertDialog.setTitle(FontUtils.typeface(font,getResources().getText(R.string.create_trip_confirm_create_dialog_title)));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, FontUtils.typeface(font,"YES"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mPresenter.onCreateTrip();

            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, FontUtils.typeface(font,"NO"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(font);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(font);
    }

    @Override
    public void creatTrip() {

        setResult(Activity.RESULT_OK, new Intent());
        finish();

    }

    /**
     * Full-screen error view; its retry click reloads the trip detail.
     */
    private CommonErrorView commonErrorView;

    /**
     * Full-screen progress overlay used during route rebuilding, separate from progressBarMap on
     * the map.
     */
    private FrameLayout progressBar;

    private LoadingWidget loadingWidget;

    @Override
    public void hideErrorView() {
        commonErrorView.setVisibility(View.GONE);
    }
    @Override
    public void showErrorView() {
        commonErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingWidget() {
        loadingWidget.setVisibility(View.GONE);
    }

    private ImageView ivStep1;
    private ImageView ivStep2;
    private ImageView ivStep3;

    @Override
    public void onStart() {
        // Each lifecycle callback runs the platform method first and then tells the presenter.
        super.onStart();
        mPresenter.viewOnStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.viewOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.viewOnResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.viewOnStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.viewOnDestroy();
    }

    @Override
    public void showProgressBar() {

        // Covers the whole screen while routes are rebuilt; hideProgressBar is called from the
        // route callbacks.
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideProgressBar() {

        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void showProgressBarMap() {

        // The map's own progress bar, shown and hidden through the presenter around single segment
        // requests.
        progressBarMap.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideProgressBarMap() {

        progressBarMap.setVisibility(View.GONE);

    }

    @Override
    public void setPagerAdapterTripData() {

        // A new adapter is built around the presenter's current model and set on the pager, so the
        // pages are created again with the loaded trip data.
        mAdapter = new CreateTripPagerAdapter(getSupportFragmentManager(),CreateTripActivity.this,mPresenter.getModel(),mPresenter);
        mAdapter.notifyDataSetChanged();
        viewPager.setAdapter(mAdapter);

    }

    @Override
    public void showErrorDialog(String title, String Error) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(CreateTripActivity.this, R.style.AlertDialogThemeLoginRegisterActivity);

        builder.setTitle(FontUtils.typeface(font,title));
        builder.setMessage(FontUtils.typeface(font,Error));
        builder.setCancelable(true);
        builder.setNeutralButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTypeface(font);
    }

    @Override
    public void showPasswordEnterDialog() {
        // Trip type 0 opens the six-character password dialog. Any other type is set back to 0
        // without a dialog, which happens when the switch is turned off.
        if (mPresenter.getTripType() == 0) {
            Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/athiti/Athiti-Regular.ttf");
            AlertDialog alertDialog = new AlertDialog.Builder(CreateTripActivity.this).create();
            alertDialog.setTitle(FontUtils.typeface(font,"PASSWORD"));
            alertDialog.setMessage(FontUtils.typeface(font,"Enter 6 Password Pins"));

            final EditText input = new EditText(CreateTripActivity.this);
            input.setPadding(40,0,40,0);
            input.setMaxLines(1);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            // Input stops at six characters, and confirm requires exactly six.
            input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            input.setLayoutParams(lp);

            if (mPresenter.getPassword() != "" || mPresenter.getPassword() != null) {
                input.setText(mPresenter.getPassword());
            }

            alertDialog.setView(input);
            alertDialog.setIcon(R.mipmap.ic_launcher_round);

            // These empty listeners only create the buttons. The real handlers are attached in
            // onShow, so that a click with the wrong length leaves the dialog open instead of
            // closing it.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "CONFIRM",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            alertDialog.setView(input);
            alertDialog.setCanceledOnTouchOutside(true);
            // Called after setCanceledOnTouchOutside, this stops the back key from closing the
            // dialog, leaving the two buttons as the way out.
            alertDialog.setCancelable(false);
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialog) {

                    Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only exactly six characters are accepted; then the password is
                            // stored and the trip type becomes 1.
                            if (input.getText().toString() != null && input.getText().toString().length() == 6) {
                                mPresenter.setPassword(input.getText().toString());
                                mPresenter.setTriptype(1);
                                dialog.cancel();
                            }
                        }
                    });
                    Button c = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    c.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel sets the trip type back to 0 and unchecks the switch that was
                            // flipped by the tap that opened the dialog.
                            mPresenter.setTriptype(0);
                            switchCompat.setChecked(false);
                            dialog.cancel();

                        }
                    });
                }
            });
            alertDialog.show();
            // The typefaces are applied after show() because the buttons exist only once the
            // dialog is shown.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(font);
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(font);
        } else {
            mPresenter.setTriptype(0);
        }
    }
}
