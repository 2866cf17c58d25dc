/*
 * Runs the Facebook sign-in from this screen and passes its outcome to the ILogin presenter. The
 * login button starts the Facebook flow. Its result comes back through onActivityResult to
 * callbackManager, which calls the callback registered in initInstance, and a success passes the
 * access token to the presenter. The presenter then drives the view through showLoading,
 * hideLoading and one of the two close methods.
 */
package com.telletec.telletec.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.telletec.telletec.R;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;

import java.util.Arrays;

/**
 * Login landing page. Signs in with Facebook, exchanges the Facebook token for the app's token and
 * returns to the caller. The result Intent always carries the "landingPage" it was started with,
 * with RESULT_OK after a log-in and RESULT_CANCELED after back or a failed log-in.
 */
public class LoginActivity extends BaseActivity implements ILogin.View {

    /**
     * Created in onCreate. The Facebook callbacks and the lifecycle forwarding both call it.
     */
    private ILogin.Presenter mPresenter;
    private CallbackManager callbackManager;

    private Toolbar toolbar;
    private Button btFacebookLogin;
    private ProgressBar progressBar;

    /**
     * 0 keeps the caller's tab, 1 the trip tab, 2 the profile tab.
     */
    private int landingPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        GoogleAnalyticManager.HitFacebookLoginLandingPageView();
        // Read before setResult, because createResultIntent copies this value into the Intent.
        landingPage = getIntent().getIntExtra("landingPage", 0);
        // Set at once, so leaving by back also hands the landing page back.
        setResult(RESULT_CANCELED, createResultIntent());
        mPresenter = new LoginPresenterImpl(this);
        initInflate();
        initInstance();
        mPresenter.viewOnCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.viewOnStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.viewOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.viewOnPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.viewOnStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.viewOnDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the Facebook sign-in result to the callback registered below.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void initInflate() {
        toolbar = (Toolbar) findViewById(R.id.login_toolbar);
        btFacebookLogin = (Button) findViewById(R.id.login_facebook_button);
        progressBar = (ProgressBar) findViewById(R.id.login_progress);
    }

    private void initInstance() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        // The toolbar close finishes directly and keeps the RESULT_CANCELED result set in
        // onCreate.
        toolbar.setNavigationOnClickListener(v -> finish());

        // Created during onCreate, so it exists before onActivityResult can pass it a sign-in
        // result.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only the token string is passed on; the presenter performs the exchange.
                mPresenter.registerFacebookToken(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                // Cancel and error are both left to the presenter, which decides how the screen
                // ends.
                mPresenter.onFacebookLoginCancel();
            }

            @Override
            public void onError(FacebookException error) {
                mPresenter.onFacebookLoginError();
            }
        });

        // Requests the public profile and email read permissions. The outcome returns through
        // onActivityResult.
        btFacebookLogin.setOnClickListener(v ->
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email")));
    }

    private Intent createResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("landingPage", landingPage);
        return intent;
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // The button is disabled while loading, so a second sign-in cannot start during the token
        // exchange.
        btFacebookLogin.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        // Re-enables the button so the user can try again.
        btFacebookLogin.setEnabled(true);
    }

    @Override
    public void closeWithLogin() {
        // Replaces the RESULT_CANCELED result set in onCreate, keeping the same landing page.
        setResult(RESULT_OK, createResultIntent());
        finish();
    }

    @Override
    public void closeWithLoginFailed() {
        // The toast stays visible after finish, so the user still sees the failure once the screen
        // has closed.
        Toast.makeText(this, R.string.screen_login_failed, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED, createResultIntent());
        finish();
    }
}
