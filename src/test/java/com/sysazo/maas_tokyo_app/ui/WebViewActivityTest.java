/*
 * Checks WebViewActivity under Robolectric. open and start build the activity from the intent that
 * its companion creates, request fakes the WebResourceRequest that the web view passes for a link,
 * and follow feeds that request to the activity's CustomWebViewClient and returns whether the
 * client handled it itself. nextStarted reads what the activity launched, so tests assert both the
 * return value and the started intent. Tests cover the first load and headers, the toolbar title
 * and close button, mailto and tel links, route links, host-limited headers and data binding.
 */
package com.sysazo.maas_tokyo_app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.sysazo.maas_tokyo_app.DataBinderMapperImpl;
import com.sysazo.maas_tokyo_app.R;
import com.sysazo.maas_tokyo_app.databinding.ActivityWebViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * WebViewActivity started with the intent that Companion.createIntent builds, its
 * links as the web view hands them to CustomWebViewClient, and its data binding.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * The header map given to most screens; assertions compare against this exact map.
     */
    private static final Map<String, String> HEADERS = Map.of("X-Key", "k");

    /** A link as the web view hands it to shouldOverrideUrlLoading. */
    public static WebResourceRequest request(String url) {
        // Defaults to a main-frame request; the frame test passes false through the two-argument
        // form.
        return request(url, true);
    }

    private static WebResourceRequest request(String url, boolean forMainFrame) {
        Uri uri = Uri.parse(url);
        // Every other method gets a fixed answer: GET, no redirect, a user gesture and no request
        // headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return forMainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private static ActivityController<WebViewActivity> start(Intent intent) {
        // setup drives create, start and resume, so the first load has already happened when this
        // returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static WebViewActivity open(Map<String, String> headers) {
        // The url's host has upper-case letters, so the host-match test can show that the
        // comparison ignores case.
        return start(WebViewActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                "https://Example.com/a", headers)).get();
    }

    private static boolean follow(WebViewActivity activity, String url) {
        return activity.customWebViewClient.shouldOverrideUrlLoading(activity.binding.webView,
                request(url));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void screenLoadsUrlWithHeadersUnderToolbarWithCloseIcon() {
        WebViewActivity activity = open(HEADERS);
        ShadowWebView webView = shadowOf(activity.binding.webView);
        // The starting url is loaded unchanged, with the header map passed along.
        assertEquals("https://Example.com/a", webView.getLastLoadedUrl());
        assertEquals(HEADERS, webView.getLastAdditionalHttpHeaders());

        Toolbar toolbar = activity.binding.toolbar;
        // The navigation icon must come from the ic_close drawable.
        assertEquals(R.drawable.ic_close, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // Clicking every ImageButton child of the toolbar presses its navigation button.
                toolbar.getChildAt(i).performClick();
            }
        }
        // Closing sets result code 200 and finishes the activity.
        assertEquals(200, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headersAreLeftOutWhenTheExtraIsMissingOrNotAMap() {
        // A null header map leaves the load without extra headers.
        assertNull(shadowOf(open(null).binding.webView).getLastAdditionalHttpHeaders());
        Intent intent = WebViewActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                "https://example.com/", null).putExtra("intent_key_header", "not a map");
        // An extra that is a String rather than a map is ignored: the url still loads, but without
        // headers.
        WebView webView = start(intent).get().binding.webView;
        assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(webView).getLastAdditionalHttpHeaders());
    }

    @Test
    public void titleIsClearedOnStartSetOnFinishAndKeptWhenEmpty() {
        ActivityController<WebViewActivity> controller = start(
                WebViewActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                        "https://example.com/", null));
        WebViewActivity activity = controller.get();
        WebView webView = activity.binding.webView;
        Toolbar toolbar = activity.binding.toolbar;
        CustomWebViewClient client = activity.customWebViewClient;

        // A title set beforehand shows that onPageStarted clears it.
        toolbar.setTitle("previous");
        client.onPageStarted(webView, "https://example.com/", null);
        assertNull(toolbar.getTitle());
        // Robolectric's web view gives the loaded url as the page title.
        client.onPageFinished(webView, "https://example.com/");
        assertEquals("https://example.com/", toolbar.getTitle().toString());
        // Loading an empty url makes the page title empty, and an empty title leaves the toolbar
        // title as it was.
        webView.loadUrl("");
        client.onPageFinished(webView, "");
        assertEquals("https://example.com/", toolbar.getTitle().toString());

        // Back press sets result code 200 as well.
        activity.onBackPressed();
        assertEquals(200, shadowOf(activity).getResultCode());
        controller.pause().stop().destroy();
        // After destroy, onPageStarted no longer clears the title, so the client stops touching
        // the toolbar once the activity is gone.
        client.onPageStarted(webView, "https://example.com/", null);
        assertEquals("https://example.com/", toolbar.getTitle().toString());
    }

    @Test
    public void mailtoAndTelOpenAnAppWhereOneCan() {
        WebViewActivity activity = open(HEADERS);
        String[][] links = {{"mailto:info@example.com", Intent.ACTION_SENDTO, "mailto"},
                {"tel:0312345678", Intent.ACTION_DIAL, "tel"}};
        for (String[] link : links) {
            // A fake app is registered for each scheme with a filter for the action, the default
            // category and the scheme, so exactly one app can handle the link.
            ComponentName app = new ComponentName("app." + link[2], "app." + link[2] + ".Main");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
            IntentFilter filter = new IntentFilter(link[1]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(link[2]);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);

            // The client handles the link itself, returning true, and starts the matching action
            // with the link as its data.
            assertTrue(follow(activity, link[0]));
            Intent started = nextStarted();
            assertEquals(link[1], started.getAction());
            assertEquals(Uri.parse(link[0]), started.getData());
        }
        // With a handling app present, no toast is shown.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mailtoWithoutAnAppShowsToastAndStartsNothing() {
        WebViewActivity activity = open(HEADERS);
        // The link still counts as handled, so the web view does not load it, but nothing starts
        // and a toast reports that no app is available.
        assertTrue(follow(activity, "mailto:info@example.com"));
        assertNull(nextStarted());
        assertEquals(activity.getString(R.string.no_apps_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deepLinksGoToTheirRouteAndUnknownOnesDoNothing() {
        WebViewActivity activity = open(HEADERS);
        assertTrue(follow(activity, "maasrinkai://top"));
        // The top route link starts an intent whose action is intent_action_top.
        assertEquals("intent_action_top", nextStarted().getAction());
        // An unknown route and a foreign scheme are both swallowed: true is returned, yet nothing
        // is started.
        assertTrue(follow(activity, "maasrinkai://unknown"));
        assertTrue(follow(activity, "other://top"));
        assertNull(nextStarted());
    }

    @Test
    public void networkLinksLoadWithHeadersOnlyOnTheFirstPagesHost() {
        WebViewActivity activity = open(HEADERS);
        ShadowWebView webView = shadowOf(activity.binding.webView);
        // The history entry sets the first page's host, written with upper-case letters, as the
        // host that links are compared against.
        webView.pushEntryToHistory("https://Example.com/a");

        // Host comparison ignores case, so this link matches and reloads with the headers.
        assertTrue(follow(activity, "https://example.COM/b"));
        assertEquals("https://example.COM/b", webView.getLastLoadedUrl());
        assertEquals(HEADERS, webView.getLastAdditionalHttpHeaders());
        // Another host still loads inside the web view, but with no extra headers.
        assertTrue(follow(activity, "http://other.example.org/"));
        assertEquals("http://other.example.org/", webView.getLastLoadedUrl());
        assertNull(webView.getLastAdditionalHttpHeaders());
        // A frame inside the page loads on its own, in that frame.
        assertFalse(activity.customWebViewClient.shouldOverrideUrlLoading(activity.binding.webView,
                request("https://example.com/frame", false)));
        // The last loaded url is unchanged, so the frame request triggered no load.
        assertEquals("http://other.example.org/", webView.getLastLoadedUrl());
    }

    @Test
    public void layoutIsBoundThroughTheAppsMapper() {
        WebViewActivity activity = open(HEADERS);
        // The binding field holds the generated class, and its views are the same objects as those
        // in the activity's content.
        assertTrue(activity.binding instanceof ActivityWebViewBinding);
        assertSame(activity.findViewById(R.id.toolbar), activity.binding.toolbar);
        assertSame(activity.findViewById(R.id.web_view), activity.binding.webView);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // DataBindingUtil binds a freshly inflated layout through the merged mapper chain.
        ActivityWebViewBinding bound = DataBindingUtil.bind(inflater.inflate(R.layout.activity_webview, null));
        assertTrue(bound.webView != null && bound.toolbar != null);

        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = inflater.inflate(R.layout.activity_webview, null);
        // The app's mapper returns null for a layout id it does not know.
        assertNull(mapper.getDataBinder(null, view, androidx.appcompat.R.layout.abc_screen_simple));
        // A tag that does not match the layout id makes the mapper throw IllegalArgumentException.
        view.setTag("layout/other_0");
        assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, view, R.layout.activity_webview));
    }
}
