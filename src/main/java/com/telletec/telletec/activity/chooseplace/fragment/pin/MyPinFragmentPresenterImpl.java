/*
 * Fetches the signed-in user's pins from the server and keeps those whose name or address contains
 * the current query before passing them to the view. The request runs on a new thread and its
 * result is handled on the main thread, where filter updates the view. setQueryString must be
 * called before the result arrives for the filter to use that query. When no user is logged in,
 * loadMyPinData does nothing.
 */
package com.telletec.telletec.activity.chooseplace.fragment.pin;

import com.telletec.telletec.constant.User;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPinData;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPins;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyPinFragmentPresenterImpl implements IMyPinFragment.Presenter {

    private IMyPinFragment.View view;
    /**
     * Text that each pin's name or address must contain; setQueryString replaces it.
     */
    String queryString = "";

    public MyPinFragmentPresenterImpl(IMyPinFragment.View view) {
        this.view = view;
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {
    }

    @Override
    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    @Override
    public void loadMyPinData() {
        if (User.isLogin()) {
            view.clearErrorView();
            view.showLoadingWidget();
            // Requests the pins in the configured language with the user's token; the view's error
            // and loading states are set before the call so each retry starts the same way.
            HttpManager.getInstance().getService().loadMyPinsData(ConfigPreferences.getInstance().getLanguage(), User.getTOKEN())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<MyPins>() {
                        @Override
                        public void call(MyPins myPins) {
                            filter(myPins);
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, MyPins>() {
                        @Override
                        public MyPins call(Throwable throwable) {
                            // On failure the error view is shown and the loader hidden; the null
                            // returned here passes only to the empty subscribe(), since doOnNext
                            // sits before this step and filter never sees it.
                            view.showErrorView();
                            view.hideLoadingWidget();
                            return null;
                        }
                    })
                    .subscribe();
        }
    }

    /**
     * The match is case-sensitive: with query "Cafe", a pin named "Cafe Latte" is kept, and so is
     * one named "Home" whose address is "Cafe Street", but not one named "cafe". A null address is
     * skipped rather than matched.
     */
    public void filter(MyPins myPins) {
        List<MyPinData> newList = new ArrayList<>();
        if (myPins != null) {
            for (int i = 0; i < myPins.getMyPinData().size(); i++) {
                if (myPins.getMyPinData().get(i).getName().contains(queryString)
                        || (myPins.getMyPinData().get(i).getAddress() != null && myPins.getMyPinData().get(i).getAddress().contains(queryString))) {
                    newList.add(myPins.getMyPinData().get(i));
                }
            }
            // newList is never null, so the matches always replace the pin list, even when there
            // are none, and the view then receives an empty list.
            if (newList != null || newList.size() > 0) {
                myPins.setMyPinData(newList);
            }
            view.addAdapterData(myPins);
            view.hideLoadingWidget();
        }
    }

    /**
     * The lifecycle hooks from BasePresenter do nothing here; all work starts from loadMyPinData.
     */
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
