/*
 * Gives callers a one-time snapshot of the position and of whether location is switched on, and
 * offers a dialog that sends the user to the system location settings. All values are computed in
 * the constructor, and the getters only return what was stored. A later fix, or a provider
 * switched on afterwards, is only seen by building a new GPSTracker.
 */
package com.telletec.telletec.activity.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.download.DialogCallback;

/**
 * Reads the device position once, when built: tracking is enabled when the GPS or the network
 * provider is on, and the position is the newest last-known fix of the enabled providers
 * (0, 0 when there is none). The caller must hold the location permission.
 */
public class GPSTracker {

    private final Context mContext;

    /**
     * Stays false when there is no location service or when both providers are off.
     */
    private boolean isGPSTrackingEnabled;

    /**
     * Stays 0.0 until a fix is found. Callers cannot tell that default apart from a real fix at 0,
     * 0.
     */
    private double latitude;

    private double longitude;

    public GPSTracker(Context context) {
        mContext = context;
        getLocation();
    }

    @SuppressLint("MissingPermission")
    private void getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Without a location service, tracking stays disabled and the position stays 0, 0.
        if (locationManager == null) return;

        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        isGPSTrackingEnabled = isGPSEnabled || isNetworkEnabled;
        if (!isGPSTrackingEnabled) return;

        // The GPS fix is taken first, and the network fix replaces it only if it is strictly
        // newer. Example: GPS at time 1000 and network at 2000 gives the network fix, while equal
        // times keep the GPS fix.
        Location best = null;
        try {
            if (isGPSEnabled) {
                best = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (isNetworkEnabled) {
                Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (network != null && (best == null || network.getTime() > best.getTime())) {
                    best = network;
                }
            }
        } catch (SecurityException e) {
            // A missing permission drops any fix already found and leaves 0, 0, while tracking is
            // still reported as enabled.
            best = null;
        }

        if (best != null) {
            latitude = best.getLatitude();
            longitude = best.getLongitude();
        }
    }

    public boolean getIsGPSTrackingEnabled() {
        return isGPSTrackingEnabled;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the user to turn location on. The positive button opens the location settings and
     * reports onAccepted; the negative button (or back) reports onCanceled.
     */
    public void showSettingsAlert(final DialogCallback callback) {
        // The dialog is not cancelable, so back or a touch outside does not dismiss it; it ends
        // through one of its two buttons.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.widget_gps_settings_title)
                .setMessage(R.string.widget_gps_settings_message)
                .setCancelable(false)
                .setPositiveButton(R.string.widget_gps_settings_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings screen is started before onAccepted runs. The stored
                        // location state is not read again afterwards.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivity(intent);
                        callback.onAccepted();
                    }
                })
                .setNegativeButton(R.string.widget_gps_settings_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the caller is told.
                        dialog.cancel();
                        callback.onCanceled();
                    }
                })
                .show();
    }
}
