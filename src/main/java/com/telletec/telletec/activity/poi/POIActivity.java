/*
 * Shows points of interest on a Google map alongside a horizontal, snapping strip of cards, and
 * keeps the two in step through the presenter. Loading starts once the map is ready. Each response
 * clears the map, has the presenter create one marker per list item in list order, and refills the
 * card adapter, so marker index i and card position i describe the same item. When the cards come
 * to rest, the camera moves to that card's item; tapping a marker scrolls to its card; tapping the
 * map slides the strip half out of view or back. Filter positions go to and from the filter screen
 * under request code 1001, and the presenter turns them into ids before a reload.
 */
package com.telletec.telletec.activity.poi;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.telletec.telletec.activity.filter.FilterActivity;
import com.telletec.telletec.activity.poi.adapter.POIRecyclerAdapter;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.util.FontUtils;
import com.telletec.telletec.util.RecyclerViewPositionHelper;
import com.telletec.telletec.util.ScreenUtils;
import com.telletec.telletec.widget.CommonTextView;

import java.util.ArrayList;

public class POIActivity extends BaseActivity implements OnMapReadyCallback, IPOI.View
{
    private RecyclerViewPositionHelper helper;
    /**
     * Initial camera target, used with thailandZoom in onMapReady to show the whole country before
     * any item is selected.
     */
    private LatLng thailand = new LatLng(15.8700, 101.9415111);
    private float thailandZoom = (float) 4.77;
    /**
     * Half the container's measured height, recomputed on every slide; a 400 px container moves
     * 200 px down when collapsed.
     */
    private float amountToMoveDown;
    private LinearLayoutManager linearLayoutManager;
    private SnapHelper snapHelper;
    private POIRecyclerAdapter mAdapter;
    private RecyclerView rvInfoItem;
    private GoogleMap mMap;
    /**
     * Markers in the order createMarker added them, which follows the list order, so moveCameraTo
     * can find the marker for a card position by index.
     */
    private ArrayList<Marker> mMarkerArray = new ArrayList<>();
    private Toolbar mToolbar;
    private ProgressBar progressBar;
    private FrameLayout recyclerViewContainer;
    private IPOI.Presenter mPresenter;
    private boolean isEmpty = false;
    /**
     * Province position handed over by the launching intent, 0-based, or -1 when the extra is
     * absent.
     */
    private int provincePosition;
    private Snackbar snackbar;
    private MainAppModel mainAppModel;
    private LinearLayout rootView;

    /**
     * Starts true to match the 240 dp bottom map padding set in onMapReady.
     */
    private boolean isRVExpand = true;
    private boolean isAnimate = false;
    /**
     * True while a camera animation started by a card snap runs. It stops the camera-move listener
     * from collapsing the strip and stops the scroll listener from starting another snap move.
     */
    private boolean isBotMoving = false;
    /**
     * Filter positions as the filter screen uses them: 1-based indexes into the app model lists,
     * with 0 meaning no filter.
     */
    private int selectedProvincePosition;
    private int selectedAmphurPosition;
    private int selectedCategoryPosition;


    private int selectedSubCategoryPosition;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi);
        mPresenter = new POIPresenterImpl(this);

        // The launching intent must carry extras; "ProvincePosition" falls back to -1 when
        // missing.
        Bundle extras = getIntent().getExtras();
        provincePosition = extras.getInt("ProvincePosition",-1);
        if (extras.containsKey("MainAppModel")) {
            mainAppModel = extras.getParcelable("MainAppModel");
            mPresenter.setAppModel(mainAppModel);
            // The 0-based province from Explore becomes the 1-based filter position (-1: all).
            selectedProvincePosition = provincePosition + 1;
            mPresenter.setFilterId(selectedProvincePosition, 0, 0, 0);
        }

        GoogleAnalyticManager.HitMapViewPageView();

        // Views must be found before initInstance attaches the adapter, snackbar and toolbar to
        // them; the map callback requested during inflation arrives later and starts the load.
        initInflate();
        initInstance();
        mPresenter.viewOnCreate();
    }

    /**
     * Expanded cards leave 240 dp of bottom map padding and collapsed cards 80 dp, so the map's
     * usable area stays clear of the strip.
     */
    private void expandRecyclerView() {
        translateRecyclerView(true);
        mMap.setPadding(0,0,0, ScreenUtils.convertDIPToPixels(getBaseContext(),240));
    }

    private void collapseRecyclerView() {
        translateRecyclerView(false);
        mMap.setPadding(0,0,0,ScreenUtils.convertDIPToPixels(getBaseContext(),80));
    }

    private void initInflate() {
        mToolbar = findViewById(R.id.poiToolbar);
        rvInfoItem = findViewById(R.id.rvPOIInfoItem);
        rootView = findViewById(R.id.POILinearLayout);
        recyclerViewContainer = findViewById(R.id.rvcontainer);
        progressBar = findViewById(R.id.pbLoading);
        // getMapAsync calls onMapReady later; mMap stays null until then.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    private void initInstance() {
        // A horizontal layout with a LinearSnapHelper makes the strip settle on a single card,
        // which the scroll listener then reports.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rvInfoItem);

        mAdapter = new POIRecyclerAdapter(this,mainAppModel,0);
        rvInfoItem.setLayoutManager(linearLayoutManager);
        rvInfoItem.setAdapter(mAdapter);

        // One indefinite snackbar is reused for the empty-result hint and the network error; its
        // reset action opens the filter screen.
        snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.caption_reset), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterActivity(0,0);
            }
        });

        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        mToolbar.setNavigationIcon(R.drawable.ic_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBackClick();
            }
        });
    }

    /**
     * Expanding animates translationY from half the height back to 0, and collapsing goes from 0
     * to half the height, so half the strip stays visible. While isAnimate is true, no animation
     * starts and isRVExpand keeps its value.
     */
    private void translateRecyclerView(boolean requestToExpand) {
        amountToMoveDown = recyclerViewContainer.getMeasuredHeight() / 2;
        if (isAnimate) {
        } else {
            if (requestToExpand) {
                ObjectAnimator rvTranslate = ObjectAnimator.ofFloat(
                        recyclerViewContainer, "translationY", amountToMoveDown, 0f);
                rvTranslate.setDuration(200);
                rvTranslate.start();
                isRVExpand = true;
            } else {
                ObjectAnimator rvTranslate = ObjectAnimator.ofFloat(
                        recyclerViewContainer, "translationY", 0f, amountToMoveDown);
                rvTranslate.setDuration(200);
                rvTranslate.start();
                isRVExpand = false;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Markers can only be added once mMap exists, so loading starts here. enqueue returns
        // before the response arrives, so mMap is assigned by the time addInitData runs.
        progressBar.setVisibility(View.VISIBLE);
        mPresenter.loadData();
        this.mMap = googleMap;
        helper = new RecyclerViewPositionHelper(rvInfoItem);

        // Returning null from getInfoWindow keeps the default window frame; getInfoContents
        // supplies only its body, a text view holding the marker title.
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View v = getLayoutInflater().inflate(R.layout.map_info_content, null);
                CommonTextView poiDescTextView = v.findViewById(R.id.desc_info_text_view);
                poiDescTextView.setText(marker.getTitle());
                return v;
            }
        });

        mMap.setPadding(0,0,0, ScreenUtils.convertDIPToPixels(this,240));

        rvInfoItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // findLastCompletelyVisibleItemPosition gives -1 when no card is fully visible, so
                // resting between cards does nothing. isBotMoving is set only after
                // onSnapAtPosition returns, because moveCameraTo clears it first. It then stays
                // true until the camera animation finishes or is cancelled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isBotMoving && (helper.findLastCompletelyVisibleItemPosition()) >= 0) {
                    mPresenter.onSnapAtPosition(helper.findLastCompletelyVisibleItemPosition());
                    isBotMoving = true;
                }
            }
        });

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mPresenter.onMarkerClick(marker);
                marker.showInfoWindow();
                // Returning true consumes the click, so the map skips its default centring and
                // info window; the info window is shown explicitly on the line above.
                return true;
            }
        });

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                toggleRecyclerView();
            }
        });

        // Any camera move collapses an expanded strip, except moves started by a snap, which
        // isBotMoving filters out.
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                if (isRVExpand && !isBotMoving) {
                    collapseRecyclerView();
                }
            }
        });

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(thailand, thailandZoom));
    }

    private void toggleRecyclerView() {
        if (isRVExpand) {
            collapseRecyclerView();
        } else {
            expandRecyclerView();
        }
    }

    private Bitmap createBitmapMarker(Integer id) {
        // The resource id comes from the presenter's category mapping; decodeResource can return
        // null, and createMarker then falls back to a default pin.
        return BitmapFactory.decodeResource(getResources(), mPresenter.getMarkerResourceId(id));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_poi,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_poi_filter:
                mPresenter.onFilterClick();
                break;
        }
        // Returns true for every item, including ones other than the filter action.
        return true;
    }

    @Override
    public void moveCameraTo(LatLng latLng, final int currentPosition) {
        // Zooms to level 12 over 1000 ms and re-expands a collapsed strip when the animation
        // finishes. currentPosition must be a valid index into mMarkerArray, which holds when a
        // marker was created for every list item.
        isBotMoving = false;
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12), 1000, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                isBotMoving = false;
                if (!isRVExpand) {
                    expandRecyclerView();
                }
            }

            @Override
            public void onCancel() {
                isBotMoving = false;
            }

        });
        mMarkerArray.get(currentPosition).showInfoWindow();
    }

    @Override
    public void addInitData(Recommend data) {
        // Clearing the map and starting a fresh marker list before createMarkers keeps marker
        // indexes aligned from 0 with the new adapter contents.
        mMap.clear();
        mMarkerArray = new ArrayList<>();
        mPresenter.createMarkers(data);
        mAdapter.addInitData(data);
        mAdapter.notifyDataSetChanged();

        // An empty result shows a hint to reset the filters; a non-empty one dismisses whatever
        // snackbar is still showing.
        if(data.getList().size() == 0) {
            isEmpty = true;
            snackbar.setText(getString(R.string.caption_suggest_all_filter_reset));
            snackbar.show();
        } else {
            isEmpty = false;
            snackbar.dismiss();
        }
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void createMarker(LatLng latlng, String label, Integer id) {
        // Without a map nothing is added, and mMarkerArray gets no entry for this item.
        if (mMap != null) {
            Marker marker;


            Bitmap mark = createBitmapMarker(id);
            Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/athiti/Athiti-Regular.ttf");

            // With a bitmap, the marker gets the custom icon and the plain label as title. Without
            // one, it gets the default pin and a title set to the string form of
            // FontUtils.typeface(face, label). onMarkerClick matches items against this title.
            if (mark != null) {
                marker = mMap.addMarker(new MarkerOptions()
                        .position(latlng)
                        .icon(BitmapDescriptorFactory.fromBitmap(mark))
                        .title(label));

            } else {
                marker = mMap.addMarker(new MarkerOptions()
                        .position(latlng)
                        .title(label));
                marker.setTitle(String.valueOf(FontUtils.typeface(face, label)));
            }

            mMarkerArray.add(marker);
        }
    }

    @Override
    public void showErrorView() {
        snackbar.setText(getString(R.string.caption_network_error));
        snackbar.show();
    }

    @Override
    public void clearAdapter() {
        mAdapter.clearData();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void openFilterActivity(int categoryId, int subcategoryId) {
        // The filter screen receives the app model and the stored 1-based positions, with all four
        // sections enabled; request code 1001 links its result to onActivityResult.
        Intent intent = new Intent(POIActivity.this, FilterActivity.class);
        Bundle bundle = new Bundle();

        bundle.putParcelable("MainAppModel",mainAppModel);
        bundle.putInt("SelectedProvincePosition", selectedProvincePosition);
        bundle.putInt("SelectedAmphurPosition", selectedAmphurPosition);
        bundle.putInt("SelectedCategoryPosition", selectedCategoryPosition);
        bundle.putInt("SelectedSubCategoryPosition", selectedSubCategoryPosition);

        bundle.putBoolean("ProvinceLayout",true);
        bundle.putBoolean("AmphurLayout",true);
        bundle.putBoolean("CategoryLayout",true);
        bundle.putBoolean("SubCategoryLayout",true);

        intent.putExtras(bundle);

        startActivityForResult(intent, 1001);
        overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001: {
                if (resultCode == Activity.RESULT_OK) {
                    selectedProvincePosition = data.getIntExtra("SelectedProvincePosition",0);
                    selectedAmphurPosition = data.getIntExtra("SelectedAmphurPosition",0);
                    selectedCategoryPosition = data.getIntExtra("SelectedCategoryPosition",0);
                    selectedSubCategoryPosition = data.getIntExtra("SelectedSubCategoryPosition",0);


                    mPresenter.setFilterId(selectedProvincePosition,selectedAmphurPosition,selectedCategoryPosition,selectedSubCategoryPosition);
                    mPresenter.loadData();
                    scrollToPosition(0);
                }
                if (resultCode == Activity.RESULT_CANCELED && mAdapter.getItemCount() == 0) {
                    snackbar.setText(getString(R.string.caption_suggest_all_filter_reset));
                    snackbar.show();
                }
                break;
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        rvInfoItem.smoothScrollToPosition(position);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void onStart() {
        // Each lifecycle callback forwards to the presenter after the framework call.
        super.onStart();
        mPresenter.viewOnStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.viewOnDestroy();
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
}
