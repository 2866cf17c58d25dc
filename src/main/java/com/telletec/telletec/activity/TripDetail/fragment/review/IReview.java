package com.telletec.telletec.activity.TripDetail.fragment.review;

import com.telletec.telletec.base.BasePresenter;

/**
 * Contract for the reviews tab of a trip: the trip's comment page for a logged-in user, a
 * login-required view otherwise.
 */
public interface IReview {

    interface View {
        void showRequireLoginView();

        void hideRequireLoginView();

        void loadCommentPage(String url);

        void openLoginUI();
    }

    interface Presenter extends BasePresenter {
        void setTripId(int tripId);

        int getTripId();

        void onRequireLogin();
    }
}
