// Stand-in for Google Maps' MapView (a Play-services renderer, not served here): a light grey
// placeholder with the word "Map" that owns a GoogleMap stand-in, hands it to getMapAsync
// callbacks (posted on the main looper) once onCreate has been called, and shows the map's info
// window view on top of itself.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final GoogleMap mMap;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> mPending = new ArrayList<>();
    private boolean mCreated;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFE0E0E0);
        TextView label = new TextView(context);
        label.setText("Map");
        label.setTextColor(0xFF9E9E9E);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMap = new GoogleMap(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        mCreated = true;
        for (OnMapReadyCallback callback : mPending) {
            deliver(callback);
        }
        mPending.clear();
    }

    public void onResume() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mCreated) {
            deliver(callback);
        } else {
            mPending.add(callback);
        }
    }

    /** The map of this view (for tests; the app gets it through getMapAsync). */
    public GoogleMap getMap() {
        return mMap;
    }

    void showInfoWindowView(View view) {
        if (view.getParent() != null) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        view.setElevation(4);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    void removeInfoWindowView(View view) {
        removeView(view);
    }

    private void deliver(final OnMapReadyCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }
}
