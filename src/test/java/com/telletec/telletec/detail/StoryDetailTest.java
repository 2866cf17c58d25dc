/*
 * Robolectric tests of the story screen, which loads a story's detail and then opens the story's
 * page in a WebView. They check the URL loaded for Home's top story, the empty view for an unknown
 * id and the error view with Retry. One test calls the WebView's client directly with hand-built
 * failures: a failed picture must open no dialog, a failed page must show its error description,
 * and a page still loading when the user leaves must show nothing later. pageUrl returns null
 * until the WebView has been given a URL, which the tests use as their sign that the page has
 * started.
 */
package com.telletec.telletec.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telletec.stub.TravelGuideServer;
import com.telletec.telletec.AppTest;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.storytellingdetail.StorytellingDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job D5: a story opens its page once the story's detail has answered. */
public class StoryDetailTest extends AppTest {

    @After
    public void serverUp() {
        // Brings the server back after every test, so a failed test leaves it up.
        TravelGuideServer.setDown(false);
    }

    private String pageUrl() {
        WebView web = view(R.id.web_view_detail);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** A request of the page that failed, as the WebView hands it to its client. */
    private static WebResourceRequest request(String url, boolean page) {
        // A dynamic proxy answers isForMainFrame with the given flag and getUrl with the parsed
        // URL, and returns null from every other method.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) ->
                        method.getName().equals("isForMainFrame") ? page : method.getName().equals("getUrl") ? Uri.parse(url) : null);
    }

    private static WebResourceError error(String description) {
        // The error always has connection-failed as its code and carries the given description.
        return new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            @Override public CharSequence getDescription() { return description; }
        };
    }

    @Test
    public void aPictureThatFailsIsNotReportedThePageThatFailsIsByItsCauseAndAClosedStoryOffersNoReload() {
        startMain("en");
        device.launch(new Intent(RuntimeEnvironment.getApplication(), StorytellingDetailActivity.class).putExtra("id", 2));
        device.waitFor("the story page", () -> pageUrl() != null);
        WebView web = view(R.id.web_view_detail);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A request that is not for the main frame, such as a picture, must not open an error
        // dialog.
        client.onReceivedError(web, request("http://cms.example/images/story-2.png", false), error("net::ERR_CONNECTION_REFUSED"));
        device.settle(1000);
        assertNull(device.openDialog());
        // The same error for the page's own URL as the main frame must show its description to the
        // user.
        client.onReceivedError(web, request(pageUrl(), true), error("net::ERR_CONNECTION_REFUSED"));
        device.settle(1000);
        assertTrue(shows("net::ERR_CONNECTION_REFUSED"));
        device.tap("OK");

        // The page starts loading again and the user leaves before it is done.
        client.onPageStarted(web, pageUrl(), null);
        device.back();
        // Idling 61 s of main-looper time runs any delayed tasks; none may open a dialog on the
        // closed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(device.openDialog());
    }

    @Test
    public void homeTopStoryOpensTheStoryPage() {
        startMain("en");
        Scroll.until(device, view(R.id.homeRecyclerView), "The Reclining Buddha of Wat Pho");
        device.tap("The Reclining Buddha of Wat Pho");

        waitForScreen(StorytellingDetailActivity.class);
        device.waitFor("the story page", () -> pageUrl() != null);
        assertEquals("http://cms.example/thailandiloveu/story.php?sid=1", pageUrl());
    }

    @Test
    public void unknownStoryShowsNoDataAndAFailureShowsTheErrorViewWhoseRetryLoadsThePage() {
        startMain("en");
        // The intent Home's story row builds.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), StorytellingDetailActivity.class);
        // Id 999 is unknown, so the screen must show the empty view and load no page.
        device.launch(unknown.putExtra("id", 999));
        device.waitFor("the empty view", () -> shows("No data available."));
        assertNull(pageUrl());
        device.back();

        // With the server down the detail request fails, so the error view shows and no page is
        // loaded.
        TravelGuideServer.setDown(true);
        Intent story = new Intent(RuntimeEnvironment.getApplication(), StorytellingDetailActivity.class);
        device.launch(story.putExtra("id", 2));
        device.waitFor("the error view", () -> shows("Retry"));
        assertTrue(shows("Something went wrong while loading."));
        assertNull(pageUrl());

        TravelGuideServer.setDown(false);
        device.tap("Retry");
        device.waitFor("the story page", () -> pageUrl() != null);
        // After Retry, the page URL carries the story's id as sid.
        assertEquals("http://cms.example/thailandiloveu/story.php?sid=2", pageUrl());
        assertFalse(shows("Retry"));
    }
}
