package com.telletec.telletec.activity.login;

import com.telletec.telletec.base.BasePresenter;

/**
 * Contract for the login screen: a Facebook sign-in whose token is exchanged for the app's own.
 */
public interface ILogin {

    interface View {
        void showLoading();

        void hideLoading();

        /**
         * Ends the screen with RESULT_OK.
         */
        void closeWithLogin();

        /**
         * Ends the screen with RESULT_CANCELED after a failed sign-in.
         */
        void closeWithLoginFailed();
    }

    interface Presenter extends BasePresenter {
        /**
         * Sends the Facebook access token to the server and stores the app token it answers with.
         */
        void registerFacebookToken(String facebookToken);

        void onFacebookLoginCancel();

        void onFacebookLoginError();
    }
}
