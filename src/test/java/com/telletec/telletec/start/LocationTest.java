/*
 * Covers how the download screen handles location. It asks only for the fine location permission
 * and uses the device position when that is granted. On a denial, a declined rationale, or GPS off
 * with the settings alert cancelled, it goes on to the main screen with no city and shows a toast.
 * askedForLocation and answer split the permission flow so that each test can choose the user's
 * reply.
 */
package com.telletec.telletec.start;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.telletec.device.Device;
import com.telletec.telletec.activity.download.DownloadActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A3 and A4: the download screen's location permission and GPS check. */
public class LocationTest extends StartJobs {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String DENIED = "Location permission denied. Content is shown without your location.";

    /** A device where the user has not granted the location permission. */
    private void withoutPermission() {
        device = new Device(false, true);
        // Both location permissions are denied on the shadow application, so the app's own
        // permission check sees neither.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(FINE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private DownloadActivity askedForLocation() {
        withoutPermission();
        launchApp("en");
        DownloadActivity download = waitForScreen(DownloadActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(download).getLastRequestedPermission();
        // Exactly one permission, fine location, must have been requested.
        assertArrayEquals(new String[]{FINE}, request.requestedPermissions);
        return download;
    }

    private void answer(DownloadActivity download, boolean granted) {
        if (granted) {
            // The permission is granted on the application before the result is delivered, so a
            // later permission check inside the activity agrees with the result.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        }
        // The code of the activity's own last request is sent back, so the result matches what it
        // asked for.
        int requestCode = shadowOf(download).getLastRequestedPermission().requestCode;
        download.onRequestPermissionsResult(requestCode, new String[]{FINE},
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void grantedPermissionUsesTheCurrentLocation() {
        answer(askedForLocation(), true);

        assertEquals(50, city().getId());   // Chiang Mai
    }

    @Test
    public void secondAskShowsTheRationaleAndDenyLoadsWithoutLocation() {
        // This is set before launch so the app takes the rationale path instead of requesting at
        // once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        withoutPermission();
        launchApp("en");

        device.waitFor("the rationale", () -> shows("Allow app to access this device's location."));
        device.tap("deny");

        assertEquals(0, city().getId());
        assertEquals(DENIED, toast());
    }

    @Test
    public void neverAskAgainShowsTheToastAndLoadsWithoutLocation() {
        answer(askedForLocation(), false);

        // Id 0 means no city was found, so loading went on without the position.
        assertEquals(0, city().getId());
        assertEquals(DENIED, toast());
    }

    @Test
    public void gpsOffAsksForTheSettingsAndCancelLoadsWithoutLocation() {
        device = new Device(true, false);
        launchApp("en");

        device.waitFor("the settings alert", () -> shows("Location is off"));
        device.tap("Cancel");

        assertEquals(0, city().getId());
        assertEquals("Location is off. Content is shown without your location.", toast());
    }

    @Test
    public void gpsAlertSettingsButtonOpensTheLocationSettings() {
        device = new Device(true, false);
        launchApp("en");

        device.waitFor("the settings alert", () -> shows("Location is off"));
        device.tap("Settings");

        // The first intent sent outside the app must carry the location settings action, and the
        // download screen must stay on top rather than moving on.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, device.externalIntents().get(0).getAction());
        assertTrue(device.top() instanceof DownloadActivity);
    }
}
