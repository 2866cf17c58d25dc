/*
 * Shows a map where the user chooses the spot for a new pin, then hands that spot to the pin form.
 * The activity passes lifecycle events, map taps and clicks to a CreatePinPresenterImpl. The
 * presenter keeps the tapped spot and calls back through ICreatePin.View to move the marker, open
 * PinDetailActivity or finish. The map arrives later, in onMapReady, so mMap is null until then
 * and the methods that use it check for that. The form's RESULT_OK comes back through
 * onActivityResult and makes this screen finish with RESULT_OK too.
 */
package com.telletec.telletec.activity.create.pin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.create.pin.activity.PinDetailActivity;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.MainAppModel;

/**
 * First step of a new pin: a tap on the map (or else the centre of the map) chooses its spot, and
 * the button opens the pin form for it. Takes "MainAppModel"; ends with RESULT_OK once the pin is
 * saved.
 */
public class CreatePinActivity extends BaseActivity implements OnMapReadyCallback, ICreatePin.View {

    /**
     * Request code that matches the form's reply in onActivityResult.
     */
    private static final int REQUEST_PIN_DETAIL = 501;

    /**
     * Starting camera centre and zoom, applied once in onMapReady.
     */
    private LatLng thailand = new LatLng(13.1529407, 101.9415111);
    private float thailandZoom = 5.17f;

    private ICreatePin.Presenter mPresenter;
    private GoogleMap mMap;
    /**
     * One marker is reused for every tap; it stays null until the first tap.
     */
    private Marker spotMarker;

    private Toolbar toolbar;
    private TextView tvTitle;
    private Button btConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pin);
        GoogleAnalyticManager.HitCreateMyPinPageView();
        mPresenter = new CreatePinPresenterImpl(this);
        Bundle extras = getIntent().getExtras();
        // Without this extra the presenter's model stays null and is passed on to the form as
        // null.
        if (extras != null && extras.containsKey("MainAppModel")) {
            mPresenter.setAppModel((MainAppModel) extras.getParcelable("MainAppModel"));
        }
        // initInflate must run first, because initInstance attaches listeners to the views it
        // finds.
        initInflate();
        initInstance();
        mPresenter.viewOnCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.viewOnStart();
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

    private void initInflate() {
        toolbar = (Toolbar) findViewById(R.id.create_pin_toolbar);
        tvTitle = (TextView) findViewById(R.id.create_pin_title);
        btConfirm = (Button) findViewById(R.id.create_pin_confirm);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.create_pin_map);
        // The map comes back later through onMapReady; until then mMap is null.
        mapFragment.getMapAsync(this);
    }

    private void initInstance() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        tvTitle.setText(R.string.screen_create_pin_title);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(v -> mPresenter.onBackClick());
        // Before the map is ready, the target is null and no tap can have been stored, so the
        // presenter opens nothing.
        btConfirm.setOnClickListener(v ->
                mPresenter.onConfirmClick(mMap != null ? mMap.getCameraPosition().target : null));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The camera jumps to the start position without animation; the map's centre is then the
        // fallback spot for confirm.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(thailand, thailandZoom));
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // The presenter stores the tap and calls showChosenSpot, so the last tap is the
                // chosen spot.
                mPresenter.onMapClick(latLng);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled form is ignored, so the user stays on the map and can choose another spot.
        if (requestCode == REQUEST_PIN_DETAIL && resultCode == RESULT_OK) {
            mPresenter.onPinSaved();
        }
    }

    @Override
    public void showChosenSpot(LatLng latLng) {
        if (mMap == null) return;
        // The first tap adds the marker and later taps move it, so the map never shows more than
        // one.
        if (spotMarker == null) {
            spotMarker = mMap.addMarker(new MarkerOptions().position(latLng));
        } else {
            spotMarker.setPosition(latLng);
        }
    }

    @Override
    public void openPinDetailUI(double latitude, double longitude, MainAppModel appModel) {
        Intent intent = new Intent(this, PinDetailActivity.class);
        // These keys and types must match what PinDetailActivity reads: an int "Mode", a
        // Parcelable "MainAppModel", and "lat" and "lng" as doubles.
        intent.putExtra("Mode", PinDetailActivity.MODE_CREATE);
        intent.putExtra("MainAppModel", appModel);
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        startActivityForResult(intent, REQUEST_PIN_DETAIL);
    }

    @Override
    public void closeWithPinSaved() {
        // The caller sees RESULT_OK only after the form confirmed the save; the back button
        // finishes without it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void closeActivity() {
        finish();
    }
}
