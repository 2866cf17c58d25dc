package com.telletec.telletec.activity.TripDetail.fragment.review;

import com.telletec.telletec.constant.User;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;

public class ReviewPresenterImpl implements IReview.Presenter {

    private IReview.View view;
    private int tripId;

    public ReviewPresenterImpl(IReview.View view) {
        this.view = view;
    }

    @Override
    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    @Override
    public int getTripId() {
        return tripId;
    }

    /**
     * The comment page needs the user's token, so a logged-out user is asked to log in first.
     */
    @Override
    public void viewOnCreateView() {
        if (User.isLogin()) {
            view.hideRequireLoginView();
            // getUrl() ends with a slash, as the place comments rely on too.
            String url = HttpManager.getInstance().getUrl() + "api/" + ConfigPreferences.getInstance().getLanguage()
                    + "/trip/" + tripId + "/commenthtml?token=" + User.getTOKEN();
            view.loadCommentPage(url);
        } else {
            view.showRequireLoginView();
        }
    }

    @Override
    public void onRequireLogin() {
        view.openLoginUI();
    }

    @Override
    public void viewOnCreate() {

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
