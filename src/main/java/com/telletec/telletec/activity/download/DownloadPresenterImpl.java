/*
 * Loads the app's main content for the download screen, with or without the device location.
 * getLocation starts the load with GPS coordinates, or asks the view to open location settings and
 * passes this presenter as the dialog callback. onCanceled then loads with coordinates (0, 0).
 * loadMainContent runs two requests in parallel, pairs their results, caches the main model and
 * hands both to the view. If either request fails, it shows the error view instead.
 */
package com.telletec.telletec.activity.download;

import com.telletec.telletec.activity.location.GPSTracker;
import com.telletec.telletec.manager.Cache;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.Contextor;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.model.DetailsModel;
import com.telletec.telletec.model.MainAppModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class DownloadPresenterImpl implements DialogCallback, IDownload.Presenter {

    private IDownload.View view;

    public DownloadPresenterImpl(IDownload.View view) {
        this.view = view;
    }

    @Override
    public void viewOnCreate() {
    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnDestroy() {

    }

    @Override
    public void getLocation(GPSTracker gps) {
        // When tracking is off, no request is made here; content loads only if the settings dialog
        // is cancelled, through onCanceled.
        if (gps.getIsGPSTrackingEnabled()) {
            loadMainContent(gps.getLatitude(), gps.getLongitude());
        } else {
            view.openSettingsUi(gps, this);
        }
    }

    @Override
    public void ignoreCurrentLocation() {
        // Zero latitude and longitude are sent to checkCity in place of a real position.
        loadMainContent(0, 0);
    }


    private void loadMainContent(double lat, double lng) {
        view.hideErrorView();
        view.showLoadingWidget();

        // Each request subscribes on its own new thread and delivers on the Android main thread,
        // so the view calls below run on the UI thread.
        Observable<MainAppModel> mainModel = HttpManager
                .getInstance()
                .getService()
                .loadMainApp(
                        ConfigPreferences.getInstance().getLanguage()
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        Observable<DetailsModel> checkCityModel = HttpManager
                .getInstance()
                .getService()
                .checkCity(lat, lng)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());


        // zip emits one DummyData only after both requests have emitted; if either fails, the
        // chain goes straight to onErrorReturn.
        Observable
                .zip(mainModel, checkCityModel, new Func2<MainAppModel, DetailsModel, DummyData>() {
                    @Override
                    public DummyData call(MainAppModel mainAppModel, DetailsModel detailsModel) {
                        return new DummyData(mainAppModel, detailsModel);
                    }
                })
                .doOnNext(new Action1<DummyData>() {
                    @Override
                    public void call(DummyData dummyData) {
                        //save cache
                        Cache.saveCacheMainAppModel(Contextor.getInstance().getContext(), dummyData.getAppModel());
                        view.openMainUi(dummyData.getAppModel(), dummyData.getDetailsModel());
                    }
                })
                .onErrorReturn(new Func1<Throwable, DummyData>() {
                    @Override
                    public DummyData call(Throwable throwable) {
                        view.hideLoadingWidget();
                        view.showErrorView();
                        // The null reaches the argument-less subscribe, which does nothing with
                        // it; the error is already on screen by then.
                        return null;
                    }
                })
                .subscribe();

    }


    @Override
    public void onAccepted() {
    }

    @Override
    public void onCanceled() {
        // Cancelling tells the user that location is off, then loads content without a position.
        view.showLocationDisable();
        ignoreCurrentLocation();
    }


    /**
     * Holds both responses so that zip can emit them as one value to doOnNext.
     */
    class DummyData {

        private MainAppModel appModel;
        private DetailsModel detailsModel;

        DummyData(MainAppModel mainModel, DetailsModel detailsModel) {
            this.appModel = mainModel;
            this.detailsModel = detailsModel;
        }

        MainAppModel getAppModel() {
            return this.appModel;
        }

        DetailsModel getDetailsModel() {
            return this.detailsModel;
        }

    }

}
