/*
 * Shows a single web page in a full-screen activity opened through Companion.createIntent, which
 * packs a url and optional headers into the intent. onCreate inflates the binding, wires the close
 * button and builds a CustomWebViewClient that reports titles back through the WebViewCallbacks
 * methods, then loads the url with the headers. Closing by the toolbar or the back button sets the
 * same result code and finishes. onDestroy detaches the client so page events that arrive later no
 * longer reach the toolbar.
 */
package com.sysazo.maas_tokyo_app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysazo.maas_tokyo_app.R;
import com.sysazo.maas_tokyo_app.databinding.AbstractWebViewBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class WebViewActivity extends AppCompatActivity implements WebViewCallbacks {

    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    /**
     * Set in onCreate; the title methods throw UninitializedPropertyAccessException if called
     * before then.
     */
    public AbstractWebViewBinding binding;
    public CustomWebViewClient customWebViewClient;

    @SuppressLint("SetJavaScriptEnabled")
    private final void setupWebView(WebView webView, String url, Map<String, String> headers) {
        // The activity itself is the callbacks target, so the client holds a reference to it until
        // detach.
        customWebViewClient = new CustomWebViewClient(headers, this);
        CustomWebViewClient client = customWebViewClient;
        if (client != null) {
            webView.setWebViewClient(client);
            WebSettings webSettings = webView.getSettings();
            Intrinsics.checkNotNullExpressionValue(webSettings, "settings");
            // JavaScript is enabled for every page loaded in this view.
            webSettings.setJavaScriptEnabled(true);
            // Without a url extra, nothing is loaded.
            if (url != null) {
                webView.loadUrl(url, headers);
            }

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("customWebViewClient");
        }
    }

    private final void setupToolbar() {
        AbstractWebViewBinding currentBinding = binding;
        if (currentBinding != null) {
            Toolbar toolbar = currentBinding.toolbar;
            toolbar.setNavigationIcon(R.drawable.ic_close);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    WebViewActivity.this.closeWithResult();
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
    }

    @Override
    public void clearTitle() {
        AbstractWebViewBinding currentBinding = binding;
        if (currentBinding != null) {
            Toolbar toolbar = currentBinding.toolbar;
            Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
            toolbar.setTitle(null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
    }

    @Override
    public void setTitle(String titleText) {
        Intrinsics.checkNotNullParameter(titleText, "titleText");
        AbstractWebViewBinding currentBinding = binding;
        if (currentBinding != null) {
            Toolbar toolbar = currentBinding.toolbar;
            Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
            toolbar.setTitle(titleText);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
    }

    private final void closeWithResult() {
        // Result code 200 is reported whether the toolbar or the back button closes the screen.
        setResult(200);
        finish();
    }

    @Override
    public void onBackPressed() {
        closeWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's binding class is ActivityWebViewBinding, a subclass of
        // AbstractWebViewBinding, so the cast holds.
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        Intrinsics.checkNotNullExpressionValue(contentBinding, "DataBindingUtil.setConte….layout.activity_webview)");
        binding = (AbstractWebViewBinding) contentBinding;
        this.setupToolbar();
        AbstractWebViewBinding currentBinding = binding;
        if (currentBinding != null) {
            WebView webView = currentBinding.webView;
            Intrinsics.checkNotNullExpressionValue(webView, "binding.webView");
            Intent intent = this.getIntent();
            // Keys must match the ones Companion.createIntent writes.
            String url = intent != null ? intent.getStringExtra("intent_key_url") : null;
            Serializable headerExtra;
            if (intent != null) {
                headerExtra = intent.getSerializableExtra("intent_key_header");
            } else {
                headerExtra = null;
            }

            // A header extra of any type other than Map is dropped, so the page loads without
            // extra headers.
            if (!(headerExtra instanceof Map)) {
                headerExtra = null;
            }

            // The Map cast is unchecked; the entries are strings as createIntent writes them.
            this.setupWebView(webView, url, (Map) headerExtra);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomWebViewClient client = customWebViewClient;
        if (client != null) {
            client.detach();
        } else {
            // Throws if onCreate ended before setupWebView assigned the client.
            Intrinsics.throwUninitializedPropertyAccessException("customWebViewClient");
        }
    }

    public static final void closeFromClick(WebViewActivity instance) {
        instance.closeWithResult();
    }

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context, String url, Map<String, String> headers) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(url, "url");
            // The url is always stored, and headers only when they are non-null.
            Intent intent = (new Intent(context, WebViewActivity.class)).putExtra("intent_key_url", url);
            if (headers != null) {
                // Copied into a HashMap because intent extras need a Serializable value; the copy
                // also keeps later changes to the caller's map out of the intent.
                intent.putExtra("intent_key_header", new HashMap(headers));
            }

            Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, WebViewA…) }\n                    }");
            return intent;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
