package com.telletec.telletec.activity.TripDetail.fragment.review;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.login.LoginActivity;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.widget.RequireLoginView;

/**
 * Reviews tab of the trip detail: the trip's comment page in a web view. A logged-out user sees
 * the login-required view, which opens the login screen for request 201; TripDetailActivity
 * handles that result and rebuilds the tabs.
 */
public class ReviewFragment extends BaseFragment implements IReview.View {

    public static final int REQUEST_LOGIN = 201;

    private IReview.Presenter mPresenter;
    private WebView webView;
    private RequireLoginView requireLoginView;

    public ReviewFragment() {
    }

    public static ReviewFragment newInstance(int tripId) {
        ReviewFragment fragment = new ReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tripId", tripId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ReviewPresenterImpl(this);
        if (getArguments() != null) {
            mPresenter.setTripId(getArguments().getInt("tripId"));
        }
        mPresenter.viewOnCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review, container, false);
        initInflate(view);
        initInstance();
        mPresenter.viewOnCreateView();
        return view;
    }

    private void initInflate(View view) {
        webView = (WebView) view.findViewById(R.id.review_web_view);
        requireLoginView = (RequireLoginView) view.findViewById(R.id.review_require_login);
    }

    private void initInstance() {
        requireLoginView.setOnClickListener(v -> mPresenter.onRequireLogin());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                GoogleAnalyticManager.WebViewTripDetailClicked(mPresenter.getTripId());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                webView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this web view rather than in an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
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
    public void showRequireLoginView() {
        webView.setVisibility(View.GONE);
        requireLoginView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRequireLoginView() {
        requireLoginView.setVisibility(View.GONE);
    }

    @Override
    public void loadCommentPage(String url) {
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void openLoginUI() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("landingPage", 0);
        // Started from the activity, so the result reaches TripDetailActivity.onActivityResult.
        getActivity().startActivityForResult(intent, REQUEST_LOGIN);
    }
}
