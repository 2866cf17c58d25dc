/*
 * Shows one story page in a WebView, with a back toolbar and with empty, error and loading views.
 * onCreate builds the presenter, binds the views and starts a detail request for the intent's id.
 * When the presenter reports success, the page address built from that id is loaded. The WebView
 * client shows and hides the loading widget and shares the timeout flag with a delayed reload
 * prompt. It reports main-frame and certificate errors in dialogs, and while the static
 * needPinning flag is set it fetches requests itself through processRequest.
 */
package com.telletec.telletec.activity.storytellingdetail;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.share.widget.ShareDialog;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.storytellingdetail.model.StorytellingDetailData;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.util.FontUtils;
import com.telletec.telletec.widget.CommonErrorView;
import com.telletec.telletec.widget.LoadingWidget;
import com.telletec.telletec.widget.NoDataAvailableView;

import java.io.InputStream;
import java.net.URL;
import java.security.cert.CertPathValidatorException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

public class StorytellingDetailActivity extends BaseActivity implements IStorytellingDetail.View {
    /**
     * Story id from the intent's "id" extra, or 0 when the extra is absent; it is set in
     * initInstance and read by loadUrl.
     */
    private int id = 0;
    private Toolbar mToolbar;
    private WebView webView;
    private IStorytellingDetail.Presenter mPresenter;
    private LoadingWidget loadingWidget;
    /**
     * True from page start until page finish; the runnable posted in onPageStarted reads it a
     * minute later to decide whether to offer a reload.
     */
    private boolean timeout = true;
    /**
     * Page address built from id; the reload button of the error dialog and the string form of
     * shouldInterceptRequest use it.
     */
    private String url;
    private NoDataAvailableView emptyView;
    private CommonErrorView commonErrorView;
    private ShareDialog facebookShareDialog;
    /**
     * processRequest reads its socket factory inside a try, so a null context ends in the empty
     * response.
     */
    private SSLContext sslContext;
    /**
     * Kept as a field so onDestroy can reach the client's handler and drop its pending runnables.
     */
    private CustomWebViewClient webViewClient;

    /**
     * Must run after setContentView and before initInstance, which uses commonErrorView and the
     * toolbar.
     */
    private void initInflate() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        emptyView = (NoDataAvailableView) findViewById(R.id.storytelling_detail_empty);
        commonErrorView = (CommonErrorView) findViewById(R.id.storytelling_detail_error);
        loadingWidget = (LoadingWidget) findViewById(R.id.storyelling_detail_loading);
        webView = (WebView) findViewById(R.id.web_view_detail);
    }

    private void initInstance() {
        facebookShareDialog = new ShareDialog(this);
        // The request is asynchronous, and Retrofit delivers its callback on the main thread after
        // onCreate returns. By then id is set below and the WebView is configured, so loadUrl sees
        // both.
        mPresenter.loadDetailData(getIntent().getIntExtra("id", 0));
        id = getIntent().getIntExtra("id", 0);
        // Same address that loadUrl builds from id.
        url = "http://cms.example/thailandiloveu/story.php?sid=" + id;
        setupToolbar();
        // Retry reads the intent extra again rather than the id field; both come from the same
        // extra with default 0.
        commonErrorView.setErrorClicked(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.loadDetailData(getIntent().getIntExtra("id", 0));
            }
        });

        initWebView();
    }

    /**
     * Enables JavaScript, script-opened windows, geolocation and DOM storage for the page; the
     * client is stored so onDestroy can clear its handler.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new CustomWebChromeClient());
        webViewClient = new CustomWebViewClient();
        webView.setWebViewClient(webViewClient);
    }

    /**
     * Walks the cause chain recursively, e.g. an SSLHandshakeException whose cause is a
     * CertPathValidatorException gives true. It stops with false when it reaches a null cause,
     * because isInstance(null) is false.
     */
    public static boolean isCause(Class<? extends Throwable> expected, Throwable exc) {
        return expected.isInstance(exc) || (exc != null && isCause(expected, exc.getCause()));
    }


    /**
     * Static, so it is shared by every instance of this activity; processRequest clears it after
     * its first response that has a content type, and later requests then go back to the WebView's
     * own loading.
     */
    public static boolean needPinning = false;

    /**
     * Fetches the address itself over HttpsURLConnection, with sslContext's socket factory, and
     * hands the stream to the WebView. An address that is not https fails the cast, and that
     * exception lands in the general catch.
     */
    private WebResourceResponse processRequest(Uri uri) {
        try {
            URL httpsUrl = new URL(uri.toString());
            HttpsURLConnection urlConnection = (HttpsURLConnection) httpsUrl.openConnection();
            urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());

            InputStream inputStream = urlConnection.getInputStream();
            String content_type = urlConnection.getContentType();
            String content_encoding = urlConnection.getContentEncoding();

            if (content_type != null) {
                // WebResourceResponse wants a bare MIME type, so "text/html; charset=UTF-8"
                // becomes "text/html"; the encoding comes separately from the connection.
                if (content_type.contains(";")) {
                    content_type = content_type.split(";")[0].trim();
                }

                needPinning = false;
                return new WebResourceResponse(content_type, content_encoding, inputStream);
            }
        } catch (SSLHandshakeException e) {
            if (isCause(CertPathValidatorException.class, e)) {

            }

        } catch (Exception e) {

        }
        // A response with no MIME type, encoding or body covers every other outcome: any
        // exception, or a reply without a content type.
        return new WebResourceResponse(null, null, null);
    }

    /**
     * Blanks the title and shows the back arrow; the arrow's click goes to the presenter rather
     * than calling finish directly.
     */
    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The presenter answers with closeDetailActivity, which finishes the screen.
                mPresenter.onBackClick();
            }
        });
    }

    @Override
    public void clearErrorView() {
        emptyView.setVisibility(android.view.View.GONE);
        commonErrorView.setVisibility(android.view.View.GONE);
    }

    @Override
    public void closeDetailActivity() {
        finish();
    }

    @Override
    public void hideLoadingWidget() {
        loadingWidget.setVisibility(android.view.View.GONE);
    }


    private class CustomWebViewClient extends WebViewClient {
        /**
         * Created on the main thread with the client, so its runnables run on the UI thread;
         * onDestroy removes them all.
         */
        final Handler handler = new Handler();

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing the flag makes every runnable still pending from onPageStarted do nothing.
            timeout = false;
            loadingWidget.setVisibility(android.view.View.GONE);

        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each start sets the flag and posts one more runnable, and runnables from earlier
            // starts still fire. Each one shows a dialog only if the flag is still true when it
            // runs.
            timeout = true;
            loadingWidget.setVisibility(android.view.View.VISIBLE);
            // Offer a reload if the page has not finished within a minute
            Runnable r = new Runnable() {
                public void run() {
                    if (timeout) {
                        final Typeface typeface = Typeface.createFromAsset(getAssets(),
                                "fonts/athiti/Athiti-Regular.ttf");
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                StorytellingDetailActivity.this).create();

                        alertDialog
                                .setTitle(FontUtils
                                        .typeface(typeface, getString(R.string.alert_title)));
                        alertDialog.setMessage(FontUtils
                                .typeface(typeface, getString(R.string.error_message)));
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        webView.clearCache(true);
                                        // Reloads the address this start was reported for, after
                                        // clearing the cache.
                                        webView.loadUrl(url);
                                    }
                                });
                        alertDialog.show();
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(typeface);
                    }
                }
            };
            // 60000 ms is one minute.
            handler.postDelayed(r, 60000);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only the page itself failing is reported; a failed image or script of it is not.
            if (!request.isForMainFrame())
                return;
            final Typeface typeface = Typeface.createFromAsset(getAssets(),
                    "fonts/athiti/Athiti-Regular.ttf");
            AlertDialog alertDialog = new AlertDialog.Builder(
                    StorytellingDetailActivity.this).create();
            alertDialog.setTitle(FontUtils.typeface(typeface,
                    getString(R.string.alert_title)));
            // The message is the WebView's own description of the failure, set in the Athiti font
            // like the title.
            alertDialog.setMessage(FontUtils.typeface(typeface, error.getDescription()));
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            webView.clearCache(true);
                            webView.loadUrl(url);
                        }
                    });
            // Outside taps cannot cancel, so this runs on the back key and closes the screen; OK
            // instead clears the cache and reloads the url field.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            alertDialog.show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(typeface);
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(typeface);
            if (alertDialog.getWindow() != null) {
                // 0.95 darkens nearly all of the screen behind the dialog.
                alertDialog.getWindow().setDimAmount(0.95f);
            }
        }


        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(StorytellingDetailActivity.this);
            String message = "SSL Certificate error.";
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            builder.setTitle("SSL Certificate Error");
            builder.setMessage(message);
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    handler.cancel();
                }
            });

            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every navigated link in this same WebView; returning true tells the WebView
            // the app has handled it.
            view.loadUrl(url);
            return true;
        }

        /**
         * Used on API 21 and above; returning null lets the WebView load normally, so interception
         * happens only while needPinning is true.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (needPinning) {
                return processRequest(request.getUrl());
            } else {
                return null;
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (needPinning) {
                return  processRequest(Uri.parse(StorytellingDetailActivity.this.url));
            } else {
                return null;
            }
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {

    }


    @Override
    public void loadUrl(StorytellingDetailData data) {
        // The address comes from the id field and the data argument is not read, so a successful
        // response only triggers this load.
        webView.loadUrl("http://cms.example/thailandiloveu/story.php?sid=" + id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The presenter must exist before initInstance calls it, and the views must be bound
        // before initInstance uses them, hence this order.
        mPresenter = new StorytellingDetailPresenterImpl(this);
        initInflate();
        initInstance();
        mPresenter.viewOnCreate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A page still loading would offer its reload on this closed screen a minute later.
        webViewClient.handler.removeCallbacksAndMessages(null);
        mPresenter.viewOnDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every menu item as handled without acting on it; the toolbar's back arrow has
        // its own listener.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle step is forwarded to the presenter after the framework call.
        mPresenter.viewOnPause();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.viewOnResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.viewOnStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.viewOnStop();
    }

    @Override
    public void showEmptyView() {
        // Stays visible until clearErrorView runs at the start of the next request.
        emptyView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showErrorView() {
        commonErrorView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showLoadingWidget() {
        loadingWidget.setVisibility(android.view.View.VISIBLE);
    }
}
