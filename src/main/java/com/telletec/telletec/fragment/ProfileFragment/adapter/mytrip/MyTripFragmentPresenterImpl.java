/*
 * Holds the initial MyTrips and forwards trip data and edit clicks to the view. addData stores the
 * list and pushes it to the view at once. loadMyTripData fetches trips with the saved language and
 * user token on a new thread and delivers them to the view on the main thread. The lifecycle hooks
 * do nothing.
 */
package com.telletec.telletec.fragment.ProfileFragment.adapter.mytrip;

import com.telletec.telletec.constant.User;
import com.telletec.telletec.fragment.ProfileFragment.model.mytrip.MyTrips;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyTripFragmentPresenterImpl implements IMyTripFragment.Presenter {
    private IMyTripFragment.View view;
    /**
     * Set only by addData; reloaded trips go straight to the view and leave this field unchanged.
     */
    private MyTrips data;

    public MyTripFragmentPresenterImpl(IMyTripFragment.View view) {
        this.view = view;
    }

    @Override
    public void addData(MyTrips myTrips) {
        this.data = myTrips;
        this.view.addAdapterData(data);
    }

    @Override
    public void loadMyTripData() {
        // The request runs on a new thread, and observeOn moves the results to the main thread
        // before doOnNext touches the view.
        HttpManager.getInstance().getService().
                loadMyTripsData(ConfigPreferences.getInstance().getLanguage(), User.getTOKEN())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<MyTrips>() {
                    @Override
                    public void call(MyTrips myTrips) {
                        view.addAdapterData(myTrips);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                .subscribe(myTrips -> { }, throwable -> { });
    }

    @Override
    public void onEditActivityClicked(int id) {
        // Edit clicks only delegate to the view, which opens the editor for this trip id.
        view.onOpenCreateTripActivity(id);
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
    public void viewOnResume() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnDestroy() {

    }

}
