// Stand-in for Google Maps' SupportMapFragment (a Play-services renderer; only androidx-era
// versions are served, and the code needs a support-library Fragment). Its view is a MapView
// stand-in; getMapAsync hands over the GoogleMap once that view exists (posted on the main
// looper). Usable from a <fragment> tag and from newInstance().
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private MapView mMapView;
    private final List<OnMapReadyCallback> mPending = new ArrayList<>();

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new MapView(inflater.getContext());
        mMapView.onCreate(savedInstanceState);
        for (OnMapReadyCallback callback : mPending) {
            mMapView.getMapAsync(callback);
        }
        mPending.clear();
        return mMapView;
    }

    @Override
    public void onDestroyView() {
        mMapView = null;
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mMapView != null) {
            mMapView.getMapAsync(callback);
        } else {
            mPending.add(callback);
        }
    }

    /** The current view's map, or null before the view exists (for tests). */
    public GoogleMap getMap() {
        return mMapView != null ? mMapView.getMap() : null;
    }
}
