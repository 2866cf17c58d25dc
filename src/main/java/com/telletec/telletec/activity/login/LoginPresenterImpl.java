/*
 * Sends the Facebook access token to the server and turns the reply into an app sign-in. The view
 * shows loading while the request runs, and each outcome hides it before closing the screen. An
 * accepted reply saves the app token and e-mail through User.login and closes with login. An HTTP
 * error, a network failure, a Facebook error or a refused reply each go through onLoginFailed,
 * which also signs out of Facebook. HttpManager posts callbacks to the main looper, so they touch
 * the view directly.
 */
package com.telletec.telletec.activity.login;

import com.facebook.login.LoginManager;
import com.telletec.telletec.activity.login.model.LoginResponse;
import com.telletec.telletec.constant.User;
import com.telletec.telletec.manager.HttpManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenterImpl implements ILogin.Presenter {

    private ILogin.View view;

    public LoginPresenterImpl(ILogin.View view) {
        this.view = view;
    }

    @Override
    public void registerFacebookToken(String facebookToken) {
        view.showLoading();
        HttpManager.getInstance().getService().registerFacebookToken(facebookToken).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                view.hideLoading();
                // body is null for a non-2xx reply. A missing success key counts as accepted when
                // a token came back: success null with token "abc" logs in, while success false
                // with the same token fails.
                LoginResponse body = response.body();
                // A refused token comes back as success false or without an app token.
                if (response.isSuccessful() && body != null && !Boolean.FALSE.equals(body.getSuccess())
                        && body.getToken() != null) {
                    User.login(body.getToken(), body.getEmail());
                    view.closeWithLogin();
                } else {
                    onLoginFailed();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                view.hideLoading();
                onLoginFailed();
            }
        });
    }

    /**
     * The Facebook session is dropped too, so a signed-in Facebook account never stands without
     * the app token.
     */
    private void onLoginFailed() {
        LoginManager.getInstance().logOut();
        view.closeWithLoginFailed();
    }

    @Override
    public void onFacebookLoginCancel() {
        // The user backed out of the Facebook sign-in and stays on this screen.
    }

    @Override
    public void onFacebookLoginError() {
        onLoginFailed();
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
