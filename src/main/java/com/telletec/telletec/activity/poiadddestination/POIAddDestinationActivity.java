/*
 * Shows a set of searched places both as map markers and as a horizontal snapping card list, and
 * keeps the two in step through a presenter. Lifecycle callbacks are forwarded to the presenter.
 * The places from the launching intent reach the presenter only once the map is ready, and the
 * view exposes addInitData, createMarker, moveCameraTo and scrollToPosition for it to use.
 * Settling the list reports a card position, tapping a marker reports the marker, and tapping the
 * map or moving the camera slides the list between an expanded and a half-hidden state with
 * matching map padding.
 */
package com.telletec.telletec.activity.poiadddestination;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.chooseplace.model.SearchPlaces;
import com.telletec.telletec.activity.poiadddestination.adapter.POIAddDestinationRecyclerAdapter;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.util.RecyclerViewPositionHelper;
import com.telletec.telletec.util.ScreenUtils;
import com.telletec.telletec.widget.CommonTextView;

import java.util.ArrayList;

public class POIAddDestinationActivity extends BaseActivity implements IPOIAddDestination.View, OnMapReadyCallback {
    // Common
    private Toolbar mToolbar;

    // Instance
    private LinearLayoutManager linearLayoutManager;
    /**
     * LinearSnapHelper makes the horizontal list come to rest with one card centred, which the
     * scroll listener then reports.
     */
    private SnapHelper snapHelper;

    private POIAddDestinationRecyclerAdapter mAdapter;
    private IPOIAddDestination.Presenter mPresenter;

    /**
     * Set after a settled position is reported, so repeated idle events don't report again and
     * camera moves don't collapse the list. It is cleared when moveCameraTo starts and when its
     * animation finishes or is cancelled.
     */
    private boolean isBotMoving = false;

    //Recycler
    private RecyclerView rvInfoItem;
    /**
     * Created in onMapReady, together with the scroll listener that uses it.
     */
    private RecyclerViewPositionHelper helper;

    //MapView
    private ArrayList<Marker> mMarkerArray = new ArrayList<>();
    /**
     * Null until onMapReady. createMarker checks for this, but addInitData and moveCameraTo assume
     * it is set. Markers go into mMarkerArray in the order createMarker is called, and
     * moveCameraTo looks them up by card position.
     */
    private GoogleMap mMap;

    //Data
    private SearchPlaces searchPlaces;
    private MainAppModel mainAppModel;

    // Snackbar
    private Snackbar snackbar;

    //State
    private boolean isEmpty = false;

    //Const
    private LatLng thailand = new LatLng(13.1529407, 101.9415111);
    private float thailandZoom = 5.17f;

    /**
     * Recomputed on every translate as half the container's measured height.
     */
    private float amountToMoveDown;
    private int mode;

    //Expand RecyclerView
    private boolean isRVExpand = true;
    /**
     * While true, translateRecyclerView does nothing and isRVExpand keeps its value, though
     * callers still change the map padding.
     */
    private boolean isAnimate = false; //Flag for Default Behavior

    //Children
    private FrameLayout recyclerViewContainer;
    private LinearLayout rootView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_add_destination);

        GoogleAnalyticManager.HitMapViewPageView();

        Bundle bundle = getIntent().getExtras();
        searchPlaces = bundle.getParcelable("SearchPlaces");
        // Defaults to 0 when the extra is absent, and is passed unchanged to the card adapter.
        mode = bundle.getInt("Mode", 0);

        // Created before initInstance, which reads the presenter's model to build the adapter.
        mPresenter = new POIAddDestinationPresenterImpl(this);
        if (bundle.containsKey("MainAppModel")) {
            mainAppModel = bundle.getParcelable("MainAppModel");
            mPresenter.setAppModel(mainAppModel);
        }

        // initInflate must run first because initInstance attaches the snap helper and adapter to
        // the RecyclerView it finds.
        initInflate();
        initInstance();
        mPresenter.viewOnCreate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.viewOnStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.viewOnStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.viewOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.viewOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.viewOnDestroy();
    }

    private void initInflate() {
        // Base Initial
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // Map Initial
        rvInfoItem = (RecyclerView) findViewById(R.id.activity_main_rv_info);
        rootView = (LinearLayout) findViewById(R.id.activity_main_root_view);
        recyclerViewContainer = (FrameLayout) findViewById(R.id.activity_main_rv_container);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        progressBar.setVisibility(View.GONE);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // The map arrives later through onMapReady, and data loading starts there.
        mapFragment.getMapAsync(this);
    }

    private void initInstance() {
        // Horizontal and not reversed, so position 0 is the leftmost card.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rvInfoItem);

        Bundle bundle = getIntent().getExtras();

        if (bundle.containsKey("MainAppModel")) {
            mPresenter.setAppModel((MainAppModel) bundle.getParcelable("MainAppModel"));
        }

        // The adapter receives whatever model the presenter holds at this moment, along with the
        // launch mode.
        mAdapter = new POIAddDestinationRecyclerAdapter(this, mPresenter.getModel(), mode);
        rvInfoItem.setLayoutManager(linearLayoutManager);
        rvInfoItem.setAdapter(mAdapter);

        // Built once and shown with LENGTH_INDEFINITE, so it stays visible until addInitData
        // dismisses it for a non-empty result.
        snackbar = Snackbar
                .make(rootView, getString(R.string.caption_suggest_all_filter_reset), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.caption_reset), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation goes through the presenter, which can call closeActivity.
                mPresenter.onBackClick();
            }
        });
    }

    @Override
    public void addInitData(SearchPlaces data) {
        // The map and marker list are cleared first so marker indices restart at 0 and line up
        // with the new card positions.
        mMap.clear();
        mMarkerArray.clear();
        // Markers are created before the cards are updated; both come from the same SearchPlaces.
        mPresenter.createMarkers(data);
        mAdapter.addInitData(data);
        mAdapter.notifyDataSetChanged();

        // An empty result shows the snackbar, and any result with places hides it again.
        if (data.getSearchPlace().size() == 0) {
            isEmpty = true;
            snackbar.show();
        } else {
            isEmpty = false;
            snackbar.dismiss();
        }
    }

    @Override
    public void moveCameraTo(LatLng latLng, int position) {
        isBotMoving = false;
        // Zooms to level 12 over 1000 ms. Because isBotMoving is false during the animation,
        // camera-move callbacks can collapse the list, and onFinish expands it again.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f), 1000, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                isBotMoving = false;
                if (!isRVExpand) expandRecyclerView();
            }

            @Override
            public void onCancel() {
                isBotMoving = false;
            }
        });
        // The info window opens at once rather than after the animation. The position must be a
        // valid index into mMarkerArray.
        mMarkerArray.get(position).showInfoWindow();
    }

    @Override
    public void scrollToPosition(int position) {
        rvInfoItem.smoothScrollToPosition(position);
    }

    @Override
    public void closeActivity() {
        this.finish();
    }

    @Override
    public void createMarker(LatLng latLng, String title, Integer category) {
        // Calls made before the map is ready are dropped, so those markers never exist.
        if (mMap != null) {
            Bitmap bitmap = createBitmapMarker(category);
            Marker marker;
            // decodeResource returns null when the resource can't be decoded, and the marker then
            // keeps the map's default pin.
            if (bitmap != null) {
                marker = mMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        .title(title));
            } else {
                marker = mMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(title));
            }
            mMarkerArray.add(marker);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null here keeps the default info-window frame, and getInfoContents
                // supplies only its inner view.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View view = getLayoutInflater().inflate(R.layout.info_window_poi_add_destination, null);
                CommonTextView tvMarkerTitle = (CommonTextView) view.findViewById(R.id.markerTitle);
                tvMarkerTitle.setText(marker.getTitle());
                return view;
            }
        });
        // The places are handed over only now, since markers can't be added before mMap exists.
        mPresenter.setData(searchPlaces);

        helper = new RecyclerViewPositionHelper(rvInfoItem);
        // The starting bottom padding of 240 dip matches the expanded list, keeping the map's
        // centre and controls above the cards.
        mMap.setPadding(0, 0, 0, ScreenUtils.convertDIPToPixels(this, 240));
        rvInfoItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isBotMoving) {
                    // Returns -1 when no card is fully visible, as in mid-swipe between two cards;
                    // nothing is reported in that case.
                    if (helper.findLastCompletelyVisibleItemPosition() >= 0) {
                        mPresenter.onSnapAtPosition(helper.findLastCompletelyVisibleItemPosition());
                        // Blocks further reports and camera-move collapses until moveCameraTo
                        // clears the flag.
                        isBotMoving = true;
                    }
                }
            }
        });

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mPresenter.onMarkerClick(marker);
                marker.showInfoWindow();
                // Returning true consumes the tap, so the map's default centring is skipped, and
                // the info window is opened by hand on the line above.
                return true;
            }
        });

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Any tap on empty map area flips the list between expanded and collapsed.
                toggleRecyclerView();
            }
        });

        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                // A camera move collapses the list only when it is expanded and no reported
                // position is in progress.
                if (isRVExpand && !isBotMoving) collapseRecyclerView();
            }
        });
    }

    /**
     * Collapse RecyclerView
     */
    private void collapseRecyclerView() {
        translateRecyclerView(false);
        // The padding drops to 80 dip so the map uses the space freed by the half-hidden list.
        mMap.setPadding(0, 0, 0, ScreenUtils.convertDIPToPixels(getBaseContext(), 80));
    }

    /**
     * Expand RecyclerView
     */
    private void expandRecyclerView() {
        translateRecyclerView(true);
        // The padding returns to 240 dip, matching the initial value set in onMapReady.
        mMap.setPadding(0, 0, 0, ScreenUtils.convertDIPToPixels(getBaseContext(), 240));
    }

    /**
     * Toggle between expand/collapse RecyclerView
     */
    private void toggleRecyclerView() {
        if (isRVExpand) collapseRecyclerView();
        else expandRecyclerView();
    }

    /**
     * Translate RecyclerView up/down vertically
     *
     * @param isTranslatedUp Translate up if true, down otherwise
     */
    private void translateRecyclerView(boolean isTranslatedUp) {
        // Integer division happens before widening to float. For example, a 481 px container gives
        // 240, not 240.5.
        amountToMoveDown = recyclerViewContainer.getMeasuredHeight() / 2;
        if (!isAnimate) {
            if (isTranslatedUp) {
                // Expanding animates translationY from the half height back to 0 over 200 ms.
                ObjectAnimator flipUp = ObjectAnimator.ofFloat(recyclerViewContainer, "translationY", amountToMoveDown, 0f);
                flipUp.setDuration(200);
                flipUp.start();
                isRVExpand = true;
            } else {
                // Collapsing slides the container down by half its height over 200 ms, leaving its
                // top half on screen.
                ObjectAnimator flipDown = ObjectAnimator.ofFloat(recyclerViewContainer, "translationY", 0f, amountToMoveDown);
                flipDown.setDuration(200);
                flipDown.start();
                isRVExpand = false;
            }
        }
    }

    private Bitmap createBitmapMarker(Integer category) {
        // The presenter picks the drawable for the category, and this line only decodes it into a
        // bitmap.
        return BitmapFactory.decodeResource(getResources(), mPresenter.getMarkerResourceId(category));
    }
}
