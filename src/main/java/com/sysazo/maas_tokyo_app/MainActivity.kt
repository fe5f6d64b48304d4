/*
 * Routes Flutter method calls to a native web view screen and answers each call once that flow
 * finishes. Each of the three channels stores its pending MethodChannel.Result in pendingResults
 * under its own fixed key, then starts WebViewActivity with the url and optional headers from the
 * call. A result is answered later, in one of two ways: onActivityResult handles the web view's
 * close code, and onNewIntent handles the intents built by the companion factories. Each result is
 * removed from the map before success is called, so no result is answered twice.
 */
package com.sysazo.maas_tokyo_app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sysazo.maas_tokyo_app.ui.WebViewActivity
import io.flutter.app.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {
    // Flutter results kept until the native screen they wait on reports back
    private val pendingResults = mutableMapOf<String, MethodChannel.Result>()

    /**
     * Other screens use these factories to route back here with FLAG_ACTIVITY_CLEAR_TOP. Only
     * onNewIntent passes intents to handleIntent, and onCreate never reads the launch intent, so
     * an intent has an effect only when it reaches an instance that is already running.
     */
    companion object IntentFactory {
        private const val INTENT_ACTION_ARTICLE_TO_MAAS_SPOT = "intent_action_article_to_maas_spot"
        private const val INTENT_ACTION_ARTICLE_TO_SPOT = "intent_action_article_to_spot"
        private const val INTENT_ACTION_DEMAND_SHUTTLE_COMPLETE =
            "intent_action_demand_shuttle_complete"
        private const val INTENT_ACTION_TOP = "intent_action_top"
        private const val INTENT_KEY_RESERVATION_ID = "intent_key_reservation_id"
        private const val INTENT_KEY_SPOT_CODE = "intent_key_spot_code"

        fun createArticleToMaasSpotIntent(context: Context, spotCode: String): Intent {
            return Intent(context, MainActivity::class.java)
                .setAction(INTENT_ACTION_ARTICLE_TO_MAAS_SPOT)
                .putExtra(INTENT_KEY_SPOT_CODE, spotCode)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        fun createArticleToSpotIntent(context: Context, spotCode: String): Intent {
            return Intent(context, MainActivity::class.java)
                .setAction(INTENT_ACTION_ARTICLE_TO_SPOT)
                .putExtra(INTENT_KEY_SPOT_CODE, spotCode)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // reservationId may be null; the extra then reads back as null, and Flutter receives null
        // as the reserve result.
        fun createDemandShuttleCompleteIntent(context: Context, reservationId: String?): Intent {
            return Intent(context, MainActivity::class.java)
                .setAction(INTENT_ACTION_DEMAND_SHUTTLE_COMPLETE)
                .putExtra(INTENT_KEY_RESERVATION_ID, reservationId)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        fun createTopIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
                .setAction(INTENT_ACTION_TOP)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // This request code links the startActivityForResult call in openWebView to the check in
        // onActivityResult; the result code must also equal RESULT_CODE_WEB_VIEW_CLOSE.
        private const val REQUEST_CODE_WEB_VIEW = 100
        private const val RESULT_CODE_WEB_VIEW_CLOSE = 200

        private const val METHOD_CHANNEL_ARTICLE  = "com.sysazo.maas_tokyo_app/article"
        private const val METHOD_CHANNEL_DEMAND_SHUTTLE  = "com.sysazo.maas_tokyo_app/demandshuttle"
        private const val METHOD_CHANNEL_WEB_VIEW  = "com.sysazo.maas_tokyo_app/webview"

        private const val METHOD_METHOD_READ = "read"
        private const val METHOD_METHOD_RESERVE = "reserve"
        private const val METHOD_METHOD_LOAD_URL = "loadUrl"

        // Each channel has one slot. If the same channel is called again before the first call is
        // answered, the map entry is replaced and the earlier Result is never answered.
        private const val METHOD_RESULT_KEY_ARTICLE_READ = "method_result_key_article_read"
        private const val METHOD_RESULT_KEY_WEB_VIEW = "method_result_key_web_view"
        private const val METHOD_RESULT_KEY_DEMAND_SHUTTLE_RESERVE = "method_result_key_demand_shuttle_reserve"
        private const val METHOD_RESULT_VALUE_WEB_VIEW_CLOSE = "web_view_close"
        private const val METHOD_RESULT_VALUE_NAVIGATE_TOP = "navigate_top"
    }

    private fun setupArticleChannel() {
        // Calls with any method name other than read match no branch and get no reply.
        MethodChannel(flutterView, METHOD_CHANNEL_ARTICLE ).setMethodCallHandler { call, result ->
            when (call.method) {
                METHOD_METHOD_READ -> {
                    pendingResults.put(
                        METHOD_RESULT_KEY_ARTICLE_READ,
                        result
                    )
                    // The stored Result is not answered here; a later
                    // INTENT_ACTION_ARTICLE_TO_SPOT or INTENT_ACTION_ARTICLE_TO_MAAS_SPOT intent
                    // answers it.
                    openWebView(call)
                }
            }
        }
    }

    private fun setupDemandShuttleChannel() {
        MethodChannel(flutterView, METHOD_CHANNEL_DEMAND_SHUTTLE).setMethodCallHandler { call, result ->
            when (call.method) {
                METHOD_METHOD_RESERVE -> {
                    pendingResults.put(
                        METHOD_RESULT_KEY_DEMAND_SHUTTLE_RESERVE,
                        result
                    )
                    // Only an INTENT_ACTION_DEMAND_SHUTTLE_COMPLETE intent arriving through
                    // onNewIntent answers this Result.
                    openWebView(call)
                }
            }
        }
    }

    private fun setupWebViewChannel() {
        MethodChannel(flutterView, METHOD_CHANNEL_WEB_VIEW).setMethodCallHandler { call, result ->
            when (call.method) {
                METHOD_METHOD_LOAD_URL -> {
                    pendingResults.put(
                        METHOD_RESULT_KEY_WEB_VIEW,
                        result
                    )
                    // This Result is answered by whichever comes first: a close result code in
                    // onActivityResult or an INTENT_ACTION_TOP intent.
                    openWebView(call)
                }
            }
        }
    }

    private fun openWebView(call: MethodCall) {
        // The arguments must be a map holding a String under "url"; if url is missing or not a
        // String, the cast throws.
        val args = call.arguments<Map<String, Any>>()
        val url = args["url"] as String
        // "header" is optional: the safe cast yields null when it is absent or not a map, and its
        // entries are not checked to be Strings.
        val headers = args["header"] as? Map<String, String>

        // WebViewActivity is Java: in a call, Kotlin reads Companion as its nested class, and the
        // cast makes it the static field that holds the instance.
        val intent = (WebViewActivity.Companion as WebViewActivity.Companion).createIntent(this, url, headers)
        startActivityForResult(intent, REQUEST_CODE_WEB_VIEW)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the web view channel's Result is answered here. For example, after a loadUrl call,
        // a close code of 200 sends "web_view_close" to Flutter. Article and shuttle Results stay
        // pending, and any other result code leaves every entry untouched.
        if(requestCode == REQUEST_CODE_WEB_VIEW && resultCode == RESULT_CODE_WEB_VIEW_CLOSE) {
            pendingResults.remove(METHOD_RESULT_KEY_WEB_VIEW)?.success(
                METHOD_RESULT_VALUE_WEB_VIEW_CLOSE
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to the views created there.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        GeneratedPluginRegistrant.registerWith(this)
        // The channels are set up after super.onCreate, which creates flutterView, and after
        // plugin registration.
        setupArticleChannel()
        setupDemandShuttleChannel()
        setupWebViewChannel()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored.
        intent?.let {
            handleIntent(it)
        }
    }

    private fun handleIntent(intent: Intent) {
        // Intents with any other action are ignored.
        when (intent.action) {
            INTENT_ACTION_ARTICLE_TO_SPOT -> run intentArticleSpot@{
                // If nothing is pending, for example because the Result was already answered, the
                // intent is dropped. Otherwise spot code "A1" reaches Flutter as {"spotCode":
                // "A1"}.
                val result = pendingResults.remove(METHOD_RESULT_KEY_ARTICLE_READ);
                if (result === null) {
                    return@intentArticleSpot
                }
                val data = intent.getStringExtra(INTENT_KEY_SPOT_CODE)
                result.success(mapOf("spotCode" to data))
            }
            INTENT_ACTION_ARTICLE_TO_MAAS_SPOT -> run intentMaasSpot@{
                // This branch uses the same slot as the branch above; only the map key
                // "maasSpotCode" tells Flutter which kind of spot was chosen.
                val result = pendingResults.remove(METHOD_RESULT_KEY_ARTICLE_READ);
                if (result === null) {
                    return@intentMaasSpot
                }
                val data = intent.getStringExtra(INTENT_KEY_SPOT_CODE)
                result.success(mapOf("maasSpotCode" to data))
            }
            INTENT_ACTION_DEMAND_SHUTTLE_COMPLETE -> run intentDemandShuttleComplete@{
                val result = pendingResults.remove(METHOD_RESULT_KEY_DEMAND_SHUTTLE_RESERVE);
                if (result === null) {
                    return@intentDemandShuttleComplete
                }
                val data = intent.getStringExtra(INTENT_KEY_RESERVATION_ID)
                result.success(data)
            }
            INTENT_ACTION_TOP -> run intentTop@{
                // The Result taken here is the web view channel's, the same one onActivityResult
                // answers; whichever removes it first sends the reply.
                val result = pendingResults.remove(METHOD_RESULT_KEY_WEB_VIEW);
                if (result === null) {
                    return@intentTop
                }
                result.success(METHOD_RESULT_VALUE_NAVIGATE_TOP)
            }
        }
    }
}
