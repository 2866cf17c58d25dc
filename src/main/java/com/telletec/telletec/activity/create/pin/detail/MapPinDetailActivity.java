/*
 * Shows one saved pin on a Google map, with a custom info window that holds its name, address,
 * cover and icon. The pin comes from the "Pin" intent extra. onCreate inflates the views and asks
 * for the map asynchronously, and the map setup happens later in onMapReady. Back navigation and
 * every lifecycle callback go to a MapPinDetailPresenterImpl, which answers back clicks by calling
 * closeActivity. The info window view is rebuilt each time it is shown, and it is shown again
 * whenever an image arrives from the network.
 */
package com.telletec.telletec.activity.create.pin.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telletec.telletec.R;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPinData;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.util.ScreenUtils;
import com.telletec.telletec.widget.CommonTextView;

public class MapPinDetailActivity extends BaseActivity implements OnMapReadyCallback, IMapPinDetail.View
{
    private GoogleMap mMap;
    /**
     * Initial camera target that onMapReady animates to before a pin is placed.
     */
    private LatLng thailand = new LatLng(13.1529407, 101.9415111);
    private double lat = -1;
    private double lng = -1;
    private float thailandZoom = 5.17F;

    /**
     * Created in onCreate before any view setup. The toolbar back listener and every lifecycle
     * callback call into it.
     */
    private IMapPinDetail.Presenter mPresenter;

    private Toolbar mToolbar;
    private TextView titleTv;

    private MainAppModel appModel;
    /**
     * Kept so the anonymous Glide listeners can load images and look up drawables.
     */
    private Context mContext;

    /**
     * Must run before initInstance, because setupToolbar there uses mToolbar and titleTv, which
     * are assigned here.
     */
    private void initInflate()
    {
        mToolbar = (Toolbar) findViewById(R.id.mapdetail_toolbar);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.googlemapviewmapdetail_map);
        titleTv = (TextView) findViewById(R.id.mapdetail_title_tv);

        // The map loads asynchronously, and onMapReady is called with it once it is ready.
        mapFragment.getMapAsync(this);
    }

    private void initInstance()
    {
        setupToolbar();
        Bundle bundle = getIntent().getExtras();
        // Read only when the key is present; otherwise appModel stays null.
        if(bundle.containsKey("MainAppModel"))
            appModel = bundle.getParcelable("MainAppModel");
    }

    private void setupToolbar()
    {
        setSupportActionBar(mToolbar);
        // Clears the action bar title so that only the custom title TextView shows text. Both are
        // set only when an action bar exists.
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle("");
            titleTv.setText(getString(R.string.map_pin));
        }
        mToolbar.setNavigationIcon(R.drawable.thai_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Back goes through the presenter, which calls closeActivity.
                mPresenter.onBackClick();
            }
        });
    }

    // Close activity
    @Override
    public void closeActivity()
    {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_pin);

        // Instantiate presenter implementation class
        mPresenter = new MapPinDetailPresenterImpl(this);
        mContext = this;
        initInflate();
        initInstance();
        // The presenter is told of creation only after the views, toolbar and extras have been set
        // up.
        mPresenter.viewOnCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mPresenter.viewOnDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        mMap = googleMap;
        // Starts a one-second pan to the country-wide view. When a pin is present, the pin's
        // animation below starts straight away and replaces this one.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(thailand, thailandZoom), 1000, null);


        // Without a "Pin" extra, no marker is added and the camera stays on the initial view.
        MyPinData pin = getIntent().getExtras().getParcelable("Pin");
        if(pin != null)
        {
            // The pin's coordinates are strings. A value that is not numeric makes
            // Double.parseDouble throw NumberFormatException.
            LatLng myLoc = new LatLng(Double.parseDouble(pin.getLat()),Double.parseDouble(pin.getLng()));

            final Marker marker = mMap.addMarker(new MarkerOptions().position(myLoc));
            // Zooms to the pin at level 12 over 1000 ms. The info window opens only once this
            // animation finishes; onCancel does nothing, so an interrupted zoom leaves the window
            // closed.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLoc, 12.0F),
                    1000, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish()
                        {
                            marker.showInfoWindow();
                        }
                        @Override
                        public void onCancel() {}
                    });

        }
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()
        {

            @Override
            public View getInfoWindow(Marker marker)
            {
                // Returning null makes Maps keep its default window frame and fill it with
                // getInfoContents.
                return null;
            }

            @Override
            public View getInfoContents(final Marker infoMarker) {
                // Called again on every showInfoWindow. The layout is inflated fresh each time,
                // and the pin is read again from the intent extras.
                View locationInfoRoot = getLayoutInflater().inflate(R.layout.custom_info_window, null);
                MyPinData pin = getIntent().getExtras().getParcelable("Pin");
                CommonTextView tvName = (CommonTextView) locationInfoRoot.findViewById(R.id.mine_info_view_title_tv);
                CommonTextView tvAddress = (CommonTextView) locationInfoRoot.findViewById(R.id.mine_info_view_address_tv);
                final ImageView ivCover = (ImageView) locationInfoRoot.findViewById(R.id.mine_info_view_cover_iv);
                final ImageView ivIcon = (ImageView) locationInfoRoot.findViewById(R.id.mine_info_view_icon_iv);

                // With no pin, the inflated layout is returned with its default contents.
                if (pin != null)
                {
                    // load cover
                    Glide.with(mContext).load(pin.getCover()).placeholder(R.drawable.default_my_info_cover)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                                {
                                    // On a failed load the default cover is set directly.
                                    // Returning false leaves Glide's normal failure handling in
                                    // place.
                                    ivCover.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.default_my_info_cover));
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                                {
                                    // Maps draws the info window as a static image, so an image
                                    // that arrives later is not seen until the window is shown
                                    // again. Showing it again rebuilds the contents. That second
                                    // load is served from the memory cache, so isFromMemoryCache
                                    // is true and the refresh does not repeat.
                                    if (!isFromMemoryCache) infoMarker.showInfoWindow();
                                    return false;
                                }
                            })
                            .override(ScreenUtils.convertDIPToPixels(mContext, 90),
                                    ScreenUtils.convertDIPToPixels(mContext, 90)).into(ivCover);

                    // The icon follows the same load, fallback and refresh pattern as the cover,
                    // sized 16 dp square instead of 90 dp.
                    Glide.with(mContext).load(pin.getIcon()).placeholder(R.drawable.default_my_info_cover)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                                {
                                    ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.default_my_info_cover));
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                                {
                                    // Same one-time refresh rule as for the cover image.
                                    if (!isFromMemoryCache) infoMarker.showInfoWindow();
                                    return false;
                                }
                            })
                            .override(ScreenUtils.convertDIPToPixels(mContext, 16),
                                    ScreenUtils.convertDIPToPixels(mContext, 16)).into(ivIcon);



                    // Text fields are filled synchronously, so they appear on the first draw.
                    tvName.setText(pin.getName());
                    tvAddress.setText(pin.getAddress());
                }
                return locationInfoRoot;
            }
        });


        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker)
            {
                marker.showInfoWindow();
                // Returning true consumes the click, so the default marker behaviour of moving the
                // camera does not run, and only the info window opens.
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        // Each lifecycle override calls super first, then forwards to the presenter.
        super.onPause();
        mPresenter.viewOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.viewOnResume();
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




}
