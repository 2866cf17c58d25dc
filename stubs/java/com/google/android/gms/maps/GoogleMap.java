// Stand-in for Google Maps' GoogleMap (a Play-services renderer, not served here). Nothing is
// drawn: the map keeps everything the app gives it (markers in order, polylines, camera target
// and zoom, padding, gesture settings, listeners) with getters for tests, and offers what a
// user's touch would deliver: clickMarker, clickMap and moveCameraByUser. Callbacks run on the
// main looper, as the real map's do.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final MapView mMapView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private int mNextMarkerNumber;
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private LatLngBounds mCameraBounds;
    private int[] mPadding = new int[4];

    private InfoWindowAdapter mInfoWindowAdapter;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapClickListener mOnMapClickListener;
    private OnCameraMoveListener mOnCameraMoveListener;

    private Marker mInfoWindowMarker;
    private View mInfoWindowView;

    private Runnable mAnimationEnd;
    private CancelableCallback mAnimationCallback;

    GoogleMap(MapView mapView) {
        mMapView = mapView;
    }

    // ---- what the app calls ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + mNextMarkerNumber++, options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        mPolylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and polyline. Marker numbering goes on from where it was. */
    public void clear() {
        hideInfoWindow();
        mMarkers.clear();
        mPolylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        apply(update);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /**
     * The camera takes its new position at once; the callback's onFinish runs durationMs later.
     * A later camera change before then cancels it (onCancel), as on the real map.
     */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        cancelAnimation();
        apply(update);
        mAnimationCallback = callback;
        mAnimationEnd = new Runnable() {
            @Override
            public void run() {
                mAnimationEnd = null;
                mAnimationCallback = null;
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        mHandler.postDelayed(mAnimationEnd, Math.max(durationMs, 0));
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPadding = new int[]{left, top, right, bottom};
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        mOnCameraMoveListener = listener;
    }

    // ---- what a user's touch delivers (for tests and the start command) ----

    /**
     * A tap on the marker: runs the marker-click listener; if there is none or it returns false,
     * shows the marker's info window and centres the camera on it.
     */
    public void clickMarker(Marker marker) {
        if (mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
        cancelAnimation();
        mCameraPosition = new CameraPosition(marker.getPosition(), mCameraPosition.zoom);
        mCameraBounds = null;
    }

    /** A tap on the map away from markers: closes the info window and runs the map-click listener. */
    public void clickMap(LatLng latLng) {
        hideInfoWindow();
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(latLng);
        }
    }

    /**
     * A drag or pinch by the user: moves the camera and runs the camera-move listener. Returns
     * false and does nothing when scroll gestures are disabled.
     */
    public boolean moveCameraByUser(LatLng target, float zoom) {
        if (!mUiSettings.isScrollGesturesEnabled()) {
            return false;
        }
        cancelAnimation();
        mCameraPosition = new CameraPosition(target, clampZoom(zoom));
        mCameraBounds = null;
        if (mOnCameraMoveListener != null) {
            mOnCameraMoveListener.onCameraMove();
        }
        return true;
    }

    // ---- state, for tests ----

    /** Markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(mPolylines);
    }

    /** The bounds of the last newLatLngBounds update, or null if the camera was since set otherwise. */
    public LatLngBounds getCameraBounds() {
        return mCameraBounds;
    }

    public boolean isAnimating() {
        return mAnimationEnd != null;
    }

    /** The marker whose info window is shown, or null. */
    public Marker getInfoWindowMarker() {
        return mInfoWindowMarker;
    }

    // ---- used by Marker and Polyline ----

    public void showInfoWindow(Marker marker) {
        if (!mMarkers.contains(marker)) {
            return;
        }
        View view = null;
        if (mInfoWindowAdapter != null) {
            view = mInfoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                View contents = mInfoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    view = frame(contents);
                }
            }
        }
        if (view == null) {
            // Default window: title and snippet; a marker without a title shows none.
            if (marker.getTitle() == null) {
                return;
            }
            LinearLayout texts = new LinearLayout(mMapView.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(mMapView.getContext());
            title.setText(marker.getTitle());
            title.setTextColor(Color.BLACK);
            texts.addView(title);
            if (marker.getSnippet() != null) {
                TextView snippet = new TextView(mMapView.getContext());
                snippet.setText(marker.getSnippet());
                snippet.setTextColor(Color.DKGRAY);
                texts.addView(snippet);
            }
            view = frame(texts);
        }
        if (mInfoWindowView != null) {
            mMapView.removeInfoWindowView(mInfoWindowView);
        }
        mInfoWindowMarker = marker;
        mInfoWindowView = view;
        mMapView.showInfoWindowView(view);
    }

    public void hideInfoWindow() {
        if (mInfoWindowView != null) {
            mMapView.removeInfoWindowView(mInfoWindowView);
        }
        mInfoWindowMarker = null;
        mInfoWindowView = null;
    }

    public void removeMarker(Marker marker) {
        if (marker == mInfoWindowMarker) {
            hideInfoWindow();
        }
        mMarkers.remove(marker);
    }

    public void removePolyline(Polyline polyline) {
        mPolylines.remove(polyline);
    }

    // ---- internals ----

    private View frame(View contents) {
        FrameLayout frame = new FrameLayout(mMapView.getContext());
        int pad = (int) (8 * mMapView.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, pad);
        frame.setBackgroundColor(Color.WHITE);
        frame.addView(contents, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    private void cancelAnimation() {
        if (mAnimationEnd != null) {
            mHandler.removeCallbacks(mAnimationEnd);
            CancelableCallback callback = mAnimationCallback;
            mAnimationEnd = null;
            mAnimationCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void apply(CameraUpdate update) {
        if (update.bounds == null) {
            mCameraPosition = new CameraPosition(update.target, clampZoom(update.zoom));
            mCameraBounds = null;
        } else {
            mCameraPosition = new CameraPosition(update.bounds.getCenter(), zoomToFit(update.bounds, update.padding));
            mCameraBounds = update.bounds;
        }
    }

    /** The largest zoom at which the bounds fit the map view less both paddings (Web Mercator, 256 dp tiles). */
    private float zoomToFit(LatLngBounds bounds, int padding) {
        DisplayMetrics metrics = mMapView.getResources().getDisplayMetrics();
        int width = mMapView.getWidth();
        int height = mMapView.getHeight();
        if (width == 0 || height == 0) {
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        double availableWidth = Math.max(1, width - 2 * padding - mPadding[0] - mPadding[2]);
        double availableHeight = Math.max(1, height - 2 * padding - mPadding[1] - mPadding[3]);
        double world = 256 * metrics.density;
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double zoom = MAX_ZOOM;
        if (lngFraction > 0) {
            zoom = Math.min(zoom, log2(availableWidth / (world * lngFraction)));
        }
        if (latFraction > 0) {
            zoom = Math.min(zoom, log2(availableHeight / (world * latFraction)));
        }
        return clampZoom((float) zoom);
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
