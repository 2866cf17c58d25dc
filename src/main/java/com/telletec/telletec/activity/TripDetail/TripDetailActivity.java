/*
 * Shows one trip's details as a screen with a map and a tabbed pager, driven by a presenter
 * through the ITripDetail view interface. The presenter is built in onCreate, receives every
 * lifecycle callback, and calls back into the view methods to toggle the progress and network
 * views, build the pager and tabs, add numbered place markers and nearby markers, draw route
 * polylines and fit the camera. The map arrives asynchronously through onMapReady, so the marker
 * methods do nothing until it is set. The loaded model is saved across recreation and handed back
 * to the presenter. Tapping the export icon downloads the trip's image and stores it in the
 * gallery.
 */
package com.telletec.telletec.activity.TripDetail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.googledirection.model.Step;
import com.akexorcist.googledirection.util.DirectionConverter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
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
import com.telletec.telletec.activity.TripDetail.adapter.TripDetailPagerAdapter;
import com.telletec.telletec.activity.TripDetail.fragment.review.ReviewFragment;
import com.telletec.telletec.activity.TripDetail.model.NearBy;
import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.activity.informationdetail.InformationDetailActivity;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.util.CapturePhotoUtils;
import com.telletec.telletec.util.VolleyManager;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.SquareRatioImageView;

import java.util.ArrayList;
import java.util.List;

public class TripDetailActivity extends BaseActivity implements OnMapReadyCallback, ITripDetail.View {

    private RelativeLayout networkContainer;
    private ProgressBar progressBar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TripDetailPagerAdapter pagerAdapter;
    private SquareRatioImageView exportIcon;

    /**
     * Marks the export image request inside the shared Volley queue so it can be picked out by
     * this tag.
     */
    private final String CANCELABLE_REQUEST_TAG = "volleyImageRequest";

    /**
     * Stays 0 when the intent carries no tripId extra, because the field is never assigned in that
     * case.
     */
    private int mTripId;
    private ITripDetail.Presenter mPresenter;

    /**
     * Set by onTripDetailModelLoaded or by state restore; read by the marker click handler and
     * written into the saved state, where it may still be null if loading has not finished.
     */
    private TripDetailModel mTripDetailModel;

    //google map
    private GoogleMap mMap;
    /**
     * Holds only the numbered place markers, in the same order as the places list; moveCamera fits
     * the camera to these and ignores nearby markers.
     */
    private ArrayList<Marker> mMarkerArray = new ArrayList<>();
    /**
     * Starting camera target and zoom, applied in onMapReady before any markers are added.
     */
    private LatLng thailand = new LatLng(15.87,101.9415111);
    private float thailandZoom = 4.77f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the layout extends under the status bar; the transparent
        // status bar colour is only available from Lollipop on.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_detail);
        if(getIntent().hasExtra("tripId")) {
            mTripId = getIntent().getIntExtra("tripId", -1);
            // The page-view hit is sent only for an id other than -1, while the click hit below is
            // sent whenever the extra is present.
            if (mTripId != -1) {
                GoogleAnalyticManager.HitTripDetailPageView(mTripId);
            }
            GoogleAnalyticManager.TripDetailClicked(mTripId);
        }
        // The presenter is created before the views are found, so anything it calls back from
        // viewOnCreate cannot rely on the map, progress bar or network container yet.
        mPresenter = new TripDetailPresenterImpl(this, mTripId, this);
        mPresenter.viewOnCreate();

        initInflate();
        initInstance();
        // On recreation the load is skipped; the model then comes back in onRestoreInstanceState,
        // which Android calls after onStart, and is passed to the presenter there.
        if (savedInstanceState == null) {
            mPresenter.loadTripDetailModel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.viewOnStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("TripDetailModel", mTripDetailModel);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mTripDetailModel = savedInstanceState.getParcelable("TripDetailModel");
        mPresenter.onRestoreInstanceState(mTripDetailModel);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login screen the reviews tab opens returns here. A landingPage that is absent reads
        // as 0.
        if (requestCode == ReviewFragment.REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                mPresenter.onLoginResult(data.getIntExtra("landingPage", 0));
            }
            if (resultCode == RESULT_CANCELED) {
                mPresenter.onLoginResultCancel(data.getIntExtra("landingPage", 0));
            }
        }
    }

    private void initInstance() {
        // The export icon is the only view wired here; its tap runs exportTrip.
        exportIcon = (SquareRatioImageView)findViewById(R.id.exportIcon);
        exportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportTrip();
            }
        });
    }
    //start permission check
    // Storage Permissions variables
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //permission method.
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only the write permission is checked, but both storage permissions are requested
        // together, with request code 1.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity,PERMISSIONS_STORAGE,1);
        }
    }
    //end permission check

    private void exportTrip() {
        // The toast appears before the permission check, so it is shown even when nothing is
        // downloaded.
        Toast.makeText(TripDetailActivity.this, "Downloading Trip Image", Toast.LENGTH_LONG).show();
        // For trip 57 the gallery title becomes "Trip57" and the success toast says "Trip57.jpg
        // Saved into Gallery".
        final String filename = "Trip"+mTripId;
        String imageUrl = "http://www.travelguide.example/api/th/trip/"+mTripId+"/saveimage?download";
        verifyStoragePermissions(TripDetailActivity.this);
        // The permission dialog is asynchronous, so on a first tap without permission this check
        // fails and nothing is fetched; a later tap after granting proceeds to the download.
        if (ActivityCompat.checkSelfPermission((this), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Max width and height of 0 make Volley decode the image at full size, in ARGB_8888.
            ImageRequest request = new ImageRequest(imageUrl,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            // save Bitmap into the gallery
                            CapturePhotoUtils.insertImage(getContentResolver(), bitmap, filename, ""+mTripId);

                            Toast.makeText(TripDetailActivity.this, filename+".jpg Saved into Gallery", Toast.LENGTH_LONG).show();

                            //Hit Google Analytic
                            GoogleAnalyticManager.DownloadMapClicked(mTripId);
                        }
                    }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The message shown comes from VolleyManager.checkError for the failed
                            // request.
                            Toast.makeText(TripDetailActivity.this,VolleyManager.getInstance(TripDetailActivity.this).checkError(error),Toast.LENGTH_LONG).show();
                        }
                    });
            // Add the request to the RequestQueue.
            request.setTag(CANCELABLE_REQUEST_TAG);
            // Volley delivers the listener callbacks on the main thread, so the toasts and content
            // resolver call above run there.
            VolleyManager.getInstance(this).getRequestQ().add(request);
        }

    }

    /*
MAP
 */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(thailand, thailandZoom));
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default info window frame, and getInfoContents supplies
                // only its inner view showing the marker title.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View view = getLayoutInflater().inflate(R.layout.marker_click_layout, null);
                CommonTextView tv = (CommonTextView)view.findViewById(R.id.markerTitle);
                tv.setText(marker.getTitle());
                return view;
            }
        });

        mMap.setOnMarkerClickListener(marker -> {
            marker.showInfoWindow();
            try {
                // The marker id with its first character dropped is parsed as an index into the
                // model's places; an id of "m2" reads index 2, the third place. An index past the
                // end of the list is caught below and only logged, so no screen opens.
                int id = mTripDetailModel.getPlaces().get(Integer.parseInt(marker.getId().substring(1, marker.getId().length()))).getId();
                Intent intent = new Intent(this, InformationDetailActivity.class);
                intent.putExtra("id", id);
                // Delay the intent by 500 ms
                Handler handler = new Handler();
                // The half-second delay lets the info window shown above appear before the detail
                // screen opens.
                handler.postDelayed(() -> startActivity(intent), 500);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Consume the click
            return true;
        });

    }

    private Bitmap createBitmapMarker(Integer categoryId){
        // The presenter maps the category id to a drawable resource, which is decoded into a
        // bitmap for the marker icon.
        return BitmapFactory.decodeResource(getResources(), mPresenter.getMarkerResourceId(categoryId));
    }

    private void initInflate() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map is delivered later through onMapReady; until then mMap is null and both marker
        // methods skip their work.
        mapFragment.getMapAsync(this);

        networkContainer = (RelativeLayout) findViewById(R.id.networkContainer);
        networkContainer.setVisibility(View.GONE);
        // The network container starts hidden; when the presenter shows it, tapping it asks the
        // presenter to retry.
        networkContainer.setOnClickListener((view) -> {
            TripDetailActivity.this.mPresenter.retryClicked();
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // While the third tab is selected, a fully expanded bar (offset 0) is collapsed
                // again, so that tab keeps the bar collapsed.
                if (tabLayout != null && tabLayout.getSelectedTabPosition() == 2) {
                    if (i == 0) {
                        if (appBarLayout != null) {
                            appBarLayout.setExpanded(false,true);
                        }
                    }
                }
                // True whenever the bar is not fully collapsed: with a scroll range of 400, offset
                // -120 gives 120 - 400 < 0 and the keyboard is hidden, while offset -400 gives 0
                // and it stays.
                if (Math.abs(i) - appBarLayout.getTotalScrollRange() < 0) {
                    View view = TripDetailActivity.this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) TripDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    private void changeTabsFont() {
        // The TabLayout's first child is the strip holding one view per tab; each tab's direct
        // TextView children get the font, loaded again for every TextView found.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface typeFace = Typeface.createFromAsset(this.getApplicationContext().getAssets(),
                            "fonts/athiti/Athiti-Regular.ttf");
                    ((TextView) tabViewChild).setTypeface(typeFace);
                }
            }
        }
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    };

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkNotAvailableContainer() {
        networkContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkNotAvailableContainer() {
        networkContainer.setVisibility(View.GONE);
    }

    @Override
    public void refreshViewPager() {
        pagerAdapter.getItem(2);
        viewPager.invalidate();
        // Makes the pager ask the adapter again for its pages after the presenter changes the
        // data.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public ArrayList<Polyline> drawPolyline(List<Step> steps) {

        ArrayList<Polyline> polylineArray = new ArrayList<>();
        // The library splits the steps by travel mode and gives one style, width 3 red, to transit
        // steps and the other, width 3 blue, to walking steps.
        ArrayList<PolylineOptions> polylineOptions = DirectionConverter.createTransitPolyline(getBaseContext(), steps, 3, Color.RED, 3, Color.BLUE);
        for(PolylineOptions polylineOption : polylineOptions) {
            // Each added polyline is returned so the presenter can hold on to the map objects it
            // asked for.
            Polyline polyline = mMap.addPolyline(polylineOption);
            polylineArray.add(polyline);
        }
        return polylineArray;
    }

    @Override
    public void createViewPager(TripDetailModel tripDetailModel, ArrayList<String> durationList, ArrayList<String> timeList) {
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        pagerAdapter = new TripDetailPagerAdapter(getSupportFragmentManager());

        pagerAdapter.setitems(tripDetailModel);
        pagerAdapter.setDurationList(durationList);
        pagerAdapter.setTimeList(timeList);
        pagerAdapter.setTripId(mTripId);
        // With three tabs, keeping two pages on each side of the current one leaves all three
        // fragments alive while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page changes are reported to the presenter, which decides what the map and view
                // should show for that tab.
                TripDetailActivity.this.mPresenter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onTripDetailModelLoaded(TripDetailModel tripDetailModel) {
        // Only stores the model; the marker click handler and onSaveInstanceState read it later.
        mTripDetailModel = tripDetailModel;
    }

    @Override
    public void createTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // Needs createViewPager to have run first, since the tab titles come from the pager's
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager because the tab TextViews exist only once the tabs have
        // been created.
        changeTabsFont();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 2) {
                    // Selecting the third tab collapses the app bar with animation, matching the
                    // offset listener's rule.
                    appBarLayout.setExpanded(false, true);
                }
                View view = TripDetailActivity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) TripDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void moveCamera() {
        if (mMap != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Only place markers are included; with an empty list, LatLngBounds.Builder.build
            // throws IllegalStateException.
            for (Marker marker : mMarkerArray) {
                builder.include(marker.getPosition());
            }
            LatLngBounds bounds = builder.build();
            // The padding is in screen pixels, not density-independent units, so the visible
            // margin changes with screen density.
            int padding = 156; // offset from edges of the map in pixels
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            mMap.animateCamera(cu);
        }
    }

    @Override
    public void addPlacesMakers(ArrayList<SearchPlace> places) {
        if (mMap != null) {
            for (int i = 0; i < places.size(); i++) {
                try {
                    SearchPlace place = places.get(i);
                    Double lat = place.getLat();
                    Double lng = place.getLng();
                    // The label is the one-based position, so the first place's marker shows "1"
                    // and the fifth shows "5".
                    Bitmap bitmap = mPresenter.drawTextToBitmap(this, R.mipmap.marker_number, String.valueOf(i + 1));
                    LatLng markerLatLng = new LatLng(lat, lng);
                    // The title set here is what the custom info window displays when the marker
                    // is tapped.
                    Marker marker = mMap.addMarker(new MarkerOptions().position(markerLatLng).title(place.getName()).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                    mMarkerArray.add(marker);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void addNearbyMakers(List<NearBy> nearbys) {
        if (mMap != null) {
            for (int i = 0; i < nearbys.size(); i++) {
                NearBy nearBy = nearbys.get(i);
                // category 42 gets no marker
                if(nearBy.getCategoryId() != 42){
                    try {
                        Double lat = nearBy.getLat();
                        Double lng = nearBy.getLng();

                        LatLng markerLatLng = new LatLng(lat, lng);
                        // The icon depends on the nearby place's category, unlike the numbered
                        // place markers.
                        Bitmap bitmap = createBitmapMarker(nearBy.getCategoryId());

                        // These markers are not added to mMarkerArray, so moveCamera leaves them
                        // out of the fitted bounds.
                        mMap.addMarker(new MarkerOptions()
                                .position(markerLatLng)
                                .title(nearBy.getName())
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                    } catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
