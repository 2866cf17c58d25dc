/*
 * Routes DownloadActivity's fine location request through the runtime permission flow.
 * getCurrentLocationWithCheck either calls getCurrentLocation at once, shows the rationale dialog,
 * or asks the system. The system's answer comes back through onRequestPermissionsResult, matched
 * by request code 0.
 */
package com.telletec.telletec.activity.download;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

// @formatter:off
final class DownloadActivityPermissionsDispatcher {
  private static final String[] PERMISSION_GETCURRENTLOCATION =
      new String[] { "android.permission.ACCESS_FINE_LOCATION" };

  private static final int REQUEST_GETCURRENTLOCATION = 0;

  static void getCurrentLocationWithCheck(DownloadActivity target) {
    // When the permission is already held, no dialog or system request is shown.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCURRENTLOCATION)) {
      target.getCurrentLocation();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target,
          PERMISSION_GETCURRENTLOCATION)) {
        target.showRationaleForLocationCall(new GetCurrentLocationPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETCURRENTLOCATION,
            REQUEST_GETCURRENTLOCATION);
      }
    }
  }

  static void onRequestPermissionsResult(DownloadActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETCURRENTLOCATION:
        // For a target SDK below 23 the outcome is judged by whether the permission is actually
        // held, not by grantResults.
        if (PermissionUtils.getTargetSdkVersion(target) < 23
            && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCURRENTLOCATION)) {
          target.showDeniedForLocationCall();
          break;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getCurrentLocation();
        } else {
          // A refusal after which no rationale should be shown is treated as never ask again;
          // otherwise it is a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
              PERMISSION_GETCURRENTLOCATION)) {
            target.showNeverAskForLocationCall();
          } else {
            target.showDeniedForLocationCall();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Handed to the rationale dialog; it holds the activity weakly, so a dialog answered after the
   * activity is gone does nothing instead of keeping the activity in memory.
   */
  private static final class GetCurrentLocationPermissionRequest implements PermissionRequest {
    private final WeakReference<DownloadActivity> weakTarget;

    private GetCurrentLocationPermissionRequest(DownloadActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      DownloadActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETCURRENTLOCATION,
          REQUEST_GETCURRENTLOCATION);
    }

    @Override
    public void cancel() {
      DownloadActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForLocationCall();
    }
  }
}
