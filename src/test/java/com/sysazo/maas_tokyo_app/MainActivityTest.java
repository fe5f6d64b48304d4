/*
 * Drives MainActivity under Robolectric. setUp starts the activity with undeclared activity starts
 * made to throw, and call plays a Dart method call through a channel handler and collects its
 * answers. openWebView starts the real WebViewActivity from the recorded start-for-result intent,
 * and follow clicks a link in it and passes any resulting intent back through newIntent. Each test
 * then checks which answer, if any, reaches the pending reply.
 */
package com.sysazo.maas_tokyo_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.sysazo.maas_tokyo_app.ui.WebViewActivity;
import com.sysazo.maas_tokyo_app.ui.WebViewActivityTest;

import io.flutter.plugin.common.MethodCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MainActivity as Android starts it, the Dart side played through the Flutter view's
 * channel handlers, the real WebViewActivity, and the answers coming back through the deep-link
 * handlers, onNewIntent and onActivityResult.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Prefix of every channel name; the handler map is keyed by this prefix plus the channel's own
     * suffix.
     */
    private static final String CHANNEL = "com.sysazo.maas_tokyo_app/";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Intent webViewIntent;

    @Before
    public void setUp() throws Exception {
        // Starting an activity that the manifest does not declare throws.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // setup drives create, start and resume, so the channel handlers are registered before any
        // test calls them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The Dart side's call: the answers that the Result receives are collected. */
    private List<Object> call(String channel, String method) {
        List<Object> answers = new ArrayList<>();
        // Every call passes the same url and header map, so tests can find them again in the
        // intent extras.
        Map<String, Object> args = Map.of("url", "https://example.com/", "header", Map.of("X-Key", "k"));
        activity.getFlutterView().handlers.get(CHANNEL + channel)
                .onMethodCall(new MethodCall(method, args), answers::add);
        return answers;
    }

    /** Opens the web view that MainActivity started for a result. */
    private WebViewActivity openWebView() {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The web view must be started for a result with request code 100.
        assertEquals(100, started.requestCode);
        webViewIntent = started.intent;
        // Cleared, so the next lookup sees only starts made after this one.
        shadowOf(activity).clearNextStartedActivities();
        return Robolectric.buildActivity(WebViewActivity.class, webViewIntent).setup().get();
    }

    /**
     * Follows a link inside the web view. What it starts reaches the running MainActivity through
     * onNewIntent, as Android delivers it to a singleTop activity that is on top after CLEAR_TOP.
     */
    private Intent follow(WebViewActivity webView, String url) throws Exception {
        webView.customWebViewClient.shouldOverrideUrlLoading(webView.binding.webView,
                WebViewActivityTest.request(url));
        // Null means the link started nothing, for example a spot link without any code.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null) {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(intent.getComponent(),
                    PackageManager.GET_META_DATA);
            // Checking the single-top launch mode and CLEAR_TOP is what justifies handing the
            // intent to the existing activity through newIntent instead of creating a second one.
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            controller.newIntent(intent);
        }
        return intent;
    }

    @Test
    public void launchAppliesThemeAndListensOnThreeChannels() {
        assertEquals(R.style.AppTheme, activity.getThemeResId());
        // Exactly three handlers, so any extra channel fails this test.
        assertEquals(3, activity.getFlutterView().handlers.size());
        for (String channel : new String[]{"article", "demandshuttle", "webview"}) {
            assertTrue(activity.getFlutterView().handlers.containsKey(CHANNEL + channel));
        }
    }

    @Test
    public void readOpensWebViewAndSpotLinkAnswersOnce() throws Exception {
        List<Object> answers = call("article", "read");
        WebViewActivity webView = openWebView();
        assertEquals("https://example.com/", webViewIntent.getStringExtra("intent_key_url"));
        assertEquals(Map.of("X-Key", "k"), webViewIntent.getSerializableExtra("intent_key_header"));
        // Opening the web view answers nothing; the read waits for a link.
        assertTrue(answers.isEmpty());

        follow(webView, "maasrinkai://spot?code=X&maasSpotCode=Y");
        // Only the code parameter is answered, under spotCode, even though maasSpotCode is present
        // too.
        assertEquals(List.of(Map.of("spotCode", "X")), answers);
        // A second, late link finds nothing pending.
        follow(webView, "maasrinkai://spot?code=Z");
        assertEquals(1, answers.size());
    }

    @Test
    public void readAnswersMaasSpotCodeAndIgnoresSpotLinkWithoutCode() throws Exception {
        List<Object> answers = call("article", "read");
        WebViewActivity webView = openWebView();
        // A spot link with neither code starts no activity, so follow returns null.
        assertNull(follow(webView, "maasrinkai://spot"));
        // Another channel's answer leaves the read pending.
        follow(webView, "maasrinkai://top");
        assertTrue(answers.isEmpty());

        follow(webView, "maasrinkai://spot?maasSpotCode=Y");
        // Without code, maasSpotCode is answered under its own key.
        assertEquals(List.of(Map.of("maasSpotCode", "Y")), answers);
    }

    @Test
    public void reserveAnswersReservationIdOrNull() throws Exception {
        List<Object> answers = call("demandshuttle", "reserve");
        follow(openWebView(), "maasrinkai://demandshuttleorder/complete?reservation_id=R");
        // The reservation_id query value is the answer.
        assertEquals(List.of("R"), answers);

        answers = call("demandshuttle", "reserve");
        follow(openWebView(), "maasrinkai://demandshuttleorder/complete");
        assertEquals(1, answers.size());
        // A completion link without reservation_id answers null instead of failing, and exactly
        // one answer still arrives.
        assertNull(answers.get(0));
    }

    @Test
    public void loadUrlAnswersWebViewCloseOnlyForItsRequestAndResultCodes() {
        List<Object> answers = call("webview", "loadUrl");
        WebViewActivity webView = openWebView();
        // A different request code is ignored.
        activity.onActivityResult(101, 200, null);
        // The right request code with RESULT_OK also answers nothing; only the result code that
        // the web view itself sets counts.
        shadowOf(activity).receiveResult(webViewIntent, Activity.RESULT_OK, null);
        assertTrue(answers.isEmpty());

        webView.onBackPressed();
        // Back press sets the web view's result code, and that code is fed back for the recorded
        // intent.
        shadowOf(activity).receiveResult(webViewIntent, shadowOf(webView).getResultCode(), null);
        assertEquals(List.of("web_view_close"), answers);
    }

    @Test
    public void loadUrlAnswersNavigateTop() throws Exception {
        List<Object> answers = call("webview", "loadUrl");
        follow(openWebView(), "maasrinkai://top");
        // The top route link answers the pending loadUrl with navigate_top.
        assertEquals(List.of("navigate_top"), answers);
    }
}
