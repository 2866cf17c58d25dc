/*
 * Holds the pins shown by the pin list fragment and refreshes them from the server; every result
 * is pushed to the view through addAdapterData, and the lifecycle hooks do nothing.
 */
package com.telletec.telletec.fragment.ProfileFragment.adapter.mypin;

import com.telletec.telletec.constant.User;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPinData;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPins;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyPinFragmentPresenterImpl implements IMyPinFragment.Presenter {

    private IMyPinFragment.View view;
    private MyPins data;

    public MyPinFragmentPresenterImpl(IMyPinFragment.View view) {
        this.view = view;
    }

    @Override
    public void addData(MyPins data) {
        // Pushes to the view right away, so this may only be called once the view's adapter
        // exists; null data is passed through as it is.
        this.data = data;
        view.addAdapterData(this.data);
    }

    @Override
    public void loadPinData() {
        // Requests the pins for the configured language with the user's token on a new thread and
        // delivers them on the main thread; errors go to empty handlers, so a failed reload leaves
        // the current list unchanged.
        HttpManager.getInstance().getService().loadMyPinsData(ConfigPreferences.getInstance().getLanguage(), User.getTOKEN())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(myPins -> {
                    //Load data
                    view.addAdapterData(myPins);
                })
                .doOnError(throwable -> {

                }).subscribe(myPins -> { }, throwable -> { });
    }

    @Override
    public void onEditActivityClicked(MyPinData data) {
        view.onOpenCreatePinActivity(data);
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
