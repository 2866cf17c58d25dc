/*
 * Start-up screen that asks for fine location permission, hands a GPSTracker to its presenter, and
 * then opens MainActivity with the models the presenter supplies. Each onStart, and each tap on
 * the error view, runs startGettingLocation through DownloadActivityPermissionsDispatcher. A
 * granted permission reaches getCurrentLocation, while a refusal reaches the denied or never-ask
 * handlers, which tell the presenter to continue without a location. The presenter drives the
 * screen back through the loading, error, settings and openMainUi methods.
 */
package com.telletec.telletec.activity.download;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.akexorcist.localizationactivity.LocalizationActivity;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.location.GPSTracker;
import com.telletec.telletec.manager.ActivityIntent;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.DetailsModel;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.widget.CommonErrorView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@RuntimePermissions public class DownloadActivity extends LocalizationActivity
    implements IDownload.View {

  private DetailsModel detailsModel;
  private MainAppModel appModel;
  private IDownload.Presenter mPresenter;
  private CommonErrorView commonErrorView;
  private ProgressBar progressBar;

  @Override protected void attachBaseContext(Context newBase) {
    // Wrapping the base context lets the Calligraphy library apply its custom fonts to the views
    // this activity inflates.
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.download_activity);
    GoogleAnalyticManager.HitLaunchScreenPageView();
    mPresenter = new DownloadPresenterImpl(this);
    // viewOnCreate runs before initInflate, so commonErrorView and progressBar are still null at
    // that moment; initInflate must also precede initInstance, which attaches the retry listener.
    mPresenter.viewOnCreate();
    initInflate();
    initInstance();
  }

  private void initInflate() {
    commonErrorView = (CommonErrorView) findViewById(R.id.commonErrorView);
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
  }

  @Override public void onStart() {
    super.onStart();
    mPresenter.viewOnStart();
    // onStart runs every time the screen becomes visible again, so the permission check and
    // location lookup repeat after returning from another activity.
    startGettingLocation();
  }

  @Override public void onStop() {
    super.onStop();
    mPresenter.viewOnStop();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    mPresenter.viewOnDestroy();
  }

  @Override public void onResume() {
    super.onResume();
    mPresenter.viewOnResume();
  }

  @Override public void onPause() {
    super.onPause();
    mPresenter.viewOnPause();
  }

  private void initInstance() {
    // go fullscreen
    View mContentView = getWindow().getDecorView();
    // These flags let the layout extend behind the status bar.
    mContentView.setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    // for status bar color
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Window.setStatusBarColor needs API 21, which the surrounding version check guarantees.
      Window window = getWindow();
      window.setStatusBarColor(Color.TRANSPARENT);
    }
    commonErrorView.setErrorClicked(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startGettingLocation();
      }
    });
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override public void showLoadingWidget() {
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override public void hideLoadingWidget() {
    progressBar.setVisibility(View.GONE);
  }

  @Override public void showErrorView() {
    commonErrorView.setVisibility(View.VISIBLE);
  }

  @Override public void hideErrorView() {
    commonErrorView.setVisibility(View.GONE);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys differ from the MainAppModel and DetailsModel keys used for the MainActivity
    // bundle; onRestoreInstanceState reads them back, so the two methods must keep the same keys.
    outState.putParcelable("AppModel", appModel);
    outState.putParcelable("DetailModel", detailsModel);
  }

  @Override public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      appModel = savedInstanceState.getParcelable("AppModel");
      detailsModel = savedInstanceState.getParcelable("DetailModel");
    }
  }

  /**
   * Stores the models first so they are included in the saved state, then starts MainActivity with
   * both in one bundle, with setFinish(true) on the builder.
   */
  @Override public void openMainUi(MainAppModel appModel, DetailsModel detailsModel) {
    this.appModel = appModel;
    this.detailsModel = detailsModel;
    Bundle appModelBundle = new Bundle();
    appModelBundle.putParcelable("MainAppModel", appModel);
    appModelBundle.putParcelable("DetailsModel", detailsModel);
    new ActivityIntent.Builder(DownloadActivity.this, MainActivity.class).setAnimTransitionRes(
        R.anim.slide_left_main, R.anim.slide_middle_download).putBundle(appModelBundle)
        .setFinish(true)
        .startActivity();
  }

  /**
   * Package-private so the dispatcher in this package can call it; the shown code reaches it only
   * after the permission is held.
   */
  @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
  void getCurrentLocation() {
    GPSTracker gpsTracker = new GPSTracker(this);
    mPresenter.getLocation(gpsTracker);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // NOTE: delegate the permission handling to generated method
    DownloadActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
        grantResults);
  }

  @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
  void showRationaleForLocationCall(final PermissionRequest request) {
    // Allow forwards to request.proceed, which asks the system for the permission; deny goes to
    // request.cancel, which ends in showDeniedForLocationCall.
    new AlertDialog.Builder(this).setMessage("Allow app to access this device's location.")
        .setPositiveButton("allow", (dialog, button) -> request.proceed())
        .setNegativeButton("deny", (dialog, button) -> request.cancel())
        .show();
  }

  @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
  void showDeniedForLocationCall() {
    // The presenter is told to continue without a location before the message is shown.
    mPresenter.ignoreCurrentLocation();
    Toast.makeText(this, getString(R.string.permission_location_denied_message), Toast.LENGTH_LONG)
        .show();
  }

  @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
  void showNeverAskForLocationCall() {
    // Same handling as a plain denial; this path is taken when the system will no longer show the
    // permission prompt.
    mPresenter.ignoreCurrentLocation();
    Toast.makeText(this, getString(R.string.permission_location_denied_message), Toast.LENGTH_LONG)
        .show();
  }

  private void startGettingLocation() {
    DownloadActivityPermissionsDispatcher.getCurrentLocationWithCheck(this);
  }

  @Override public void openSettingsUi(GPSTracker gpsTracker,DialogCallback callback) {
    gpsTracker.showSettingsAlert(callback);
  }

  @Override public void showLocationDisable() {
    Toast.makeText(this, getString(R.string.details_location_gps_is_disable), Toast.LENGTH_LONG)
        .show();
  }

}
