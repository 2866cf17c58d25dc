/*
 * Presents the profile screen: it checks login state, fills the header from the current Facebook
 * profile, loads trips and pins together and hands the combined result to the view, and fades
 * parts of the collapsing header from the app bar offset. Every result goes back through the view
 * given at construction, and the model is only stored for the view to read back. State kept
 * between calls is the running load's subscription and two flags for what the header currently
 * shows.
 */
package com.telletec.telletec.fragment.ProfileFragment;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.telletec.telletec.constant.User;
import com.telletec.telletec.fragment.ProfileFragment.model.MyProfileData;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPins;
import com.telletec.telletec.fragment.ProfileFragment.model.mytrip.MyTrips;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.util.ScreenUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ProfileFragmentPresenterImpl implements IProfileFragment.Presenter {

    private IProfileFragment.View view;
    private MainAppModel appModel;
    /**
     * The title starts hidden and the container shown, which matches offset 0, so a first offset
     * event at 0 starts no animation.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    /**
     * Latest profile load, kept so viewOnDestroy can cancel it; each load overwrites it.
     */
    private Subscription subscription;

    public ProfileFragmentPresenterImpl(IProfileFragment.View view) {
        this.view = view;
    }

    @Override
    public void setAppModel(MainAppModel appModel) {
        this.appModel = appModel;
    }

    @Override
    public MainAppModel getModel() {
        return appModel;
    }

    @Override
    public void viewOnCreate() {
        // A logged-out user is sent to the login screen as soon as the view is created.
        if (!User.isLogin()) view.openLoginUI();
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
        // The view is gone: a load still running must not reach it. A new view loads again.
        if (subscription != null) subscription.unsubscribe();
    }

    @Override
    public void loadProfileData() {

        // Only a logged-in user loads; otherwise the require-login view is shown and no request is
        // made.
        if (User.isLogin()) {

            view.showLoadingWidget();

            view.hideErrorView();
            view.hideRequireLoginView();

            // zip waits for both requests, each run on its own new thread and observed on the main
            // thread, and pairs the trips and pins into one MyProfileData; if either request fails
            // no pair is built and the error handler runs instead.
            subscription = Observable.zip(
                    HttpManager.getInstance().getService().loadMyTripsData(ConfigPreferences.getInstance().getLanguage(), User.getTOKEN())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread()),
                    HttpManager.getInstance().getService().loadMyPinsData(ConfigPreferences.getInstance().getLanguage(), User.getTOKEN())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread()),
                    new Func2<MyTrips, MyPins, MyProfileData>() {
                        @Override
                        public MyProfileData call(MyTrips trips, MyPins pins) {
                            return new MyProfileData(trips, pins);
                        }
                    })
                    .doOnNext(data -> {
                        view.hideLoadingWidget();
                        view.addData(data);
                    }).onErrorReturn(new Func1<Throwable, MyProfileData>() {
                @Override
                public MyProfileData call(Throwable throwable) {
                    // Turns the failure into a null item emitted downstream of doOnNext, so
                    // addData never sees it and the argument-less subscribe receives no error.
                    view.hideLoadingWidget();
                    view.showErrorView();
                    return null;
                }
            }).subscribe();
        }else view.showRequireLoginView();
    }

    @Override
    public void setInitialData() {

        if (User.isLogin()) {
            // Name and picture come from the Facebook profile; if the SDK has no current profile
            // nothing is set, even though User reports a login.
            Profile profile = Profile.getCurrentProfile();

            if (profile != null) {
                view.setName(profile.getName());

                view.setSubName(User.getEMAIL());

                // Asks for a square picture whose sides are 96 dp, converted to pixels through
                // ScreenUtils with the view's context.
                view.loadProfileImage(
                        profile.getProfilePictureUri(
                                ScreenUtils.convertDIPToPixels(view.getViewContext(), 96),
                                ScreenUtils.convertDIPToPixels(view.getViewContext(), 96)));
            }
        }
    }

    @Override
    public void onRequireLogin() {
        view.openLoginUI();
    }

    @Override
    public void onInfoMenuClicked() {
        view.openTripInfoActivity();
    }

    @Override
    public void onMenuLogoutClick() {

        //Show dialog
        view.showConfirmLogout();
    }

    @Override
    public void onConfirmLogoutClick() {
        // Logout only runs while a Facebook access token exists; otherwise the confirm click
        // changes nothing.
        if (AccessToken.getCurrentAccessToken() != null) {
            // The Facebook session is cleared first, then the app's User login, and only then is
            // the view told, so onLogout runs after both are cleared.
            LoginManager.getInstance().logOut();

            User.logout();

            view.onLogout();

        }
    }

    @Override
    public void onMenuSettingsClick() {
        view.openSettingsActivity();
    }

    @Override
    public void onFABAddTripClick() {
        view.openAddTripActivity();
    }

    @Override
    public void onFABAddPinClick() {
        view.openAddPinActivity();
    }

    @Override
    public void onAppBarOffsetChanged(float percent) {

        // With a percent of 0.4, the container fades out (at 0.3 or above) while the toolbar title
        // stays hidden (below 0.5).
        handleAlphaOnTitle(percent);
        handleToolbarTitleVisibility(percent);
    }

//----------------------------------------- PRIVATE FUNCTION --------------------------------------------//

    private void handleAlphaOnTitle(float v) {
        // The flag makes the fade run once per crossing of 0.3: moving from 0.35 to 0.45 starts
        // nothing because the container is already hidden.
        if (v >= 0.3) {

            if (mIsTheTitleContainerVisible) {
                view.startAlphaAnimationOnContainer(200, false);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                view.startAlphaAnimationOnContainer(200, true);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    private void handleToolbarTitleVisibility(float v) {
        // Fades in over 200 ms at 0.5 or above and out over 100 ms below it; going to 0.6 and then
        // to 0.4 runs one fade-in and then one fade-out.
        if (v >= 0.5) {
            if (!mIsTheTitleVisible) {
                view.startAlphaAnimationOnTitle(200, true);
                mIsTheTitleVisible = true;
            }
        } else {

            if (mIsTheTitleVisible) {
                view.startAlphaAnimationOnTitle(100, false);
                mIsTheTitleVisible = false;
            }
        }
    }
}
