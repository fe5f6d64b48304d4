/*
 * Forwards page events to a WebViewCallbacks holder and routes link taps. The title is cleared
 * when a page starts and set when it finishes with a non-empty title; detach drops the callbacks
 * so later page events do nothing. For main-frame network links the client reloads the url itself
 * and attaches the stored headers only when the target host matches the host of the first history
 * entry.
 */
package com.sysazo.maas_tokyo_app.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysazo.maas_tokyo_app.ui.deeplink.DeepLinkRoute;
import com.sysazo.maas_tokyo_app.ui.deeplink.ExternalScheme;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Passes page titles to WebViewCallbacks and handles every navigation whose uri is non-null
 * itself, in this order: external schemes, deep links, then network urls of the main frame.
 */
public class CustomWebViewClient extends WebViewClient {
    /**
     * Extra request headers, sent only to the initial host; null when the activity received none.
     */
    private final Map<String, String> headers;
    private WebViewCallbacks callbacks;

    public CustomWebViewClient(Map<String, String> headers, WebViewCallbacks callbacks) {
        this.headers = headers;
        this.callbacks = callbacks;
    }

    public final void detach() {
        // After this, onPageStarted and onPageFinished skip their callbacks; the activity calls it
        // from onDestroy.
        callbacks = null;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        CharSequence title = webView.getTitle();
        // True for a null or zero-length title; such a page keeps the title that onPageStarted
        // cleared.
        boolean isTitleEmpty = !(title != null && title.length() != 0);
        if (!isTitleEmpty) {
            WebViewCallbacks currentCallbacks = callbacks;
            if (currentCallbacks != null) {
                String pageTitle = webView.getTitle();
                Intrinsics.checkNotNullExpressionValue(pageTitle, "webView.title");
                currentCallbacks.setTitle(pageTitle);
            }

        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        WebViewCallbacks currentCallbacks = callbacks;
        if (currentCallbacks != null) {
            currentCallbacks.clearTitle();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "webView");
        Intrinsics.checkNotNullParameter(request, "request");
        Uri uri = request.getUrl();
        if (uri != null) {
            ExternalScheme scheme = ExternalScheme.Companion.resolve(uri);
            if (scheme != null) {
                scheme.getLauncher().invoke(view.getContext(), uri);
                // Returning true tells WebView not to load the uri itself.
                return true;
            } else if (!URLUtil.isNetworkUrl(uri.toString())) {
                DeepLinkRoute.Companion.resolve(uri).handle(view.getContext(), uri);
                return true;
            } else {
                // A subframe loads in its own frame; loadUrl would replace the whole page.
                if (!request.isForMainFrame()) {
                    return false;
                }
                // Example: if the history starts on a host and the link points to the same host in
                // different letter case, headers are sent; a link to a different host loads with
                // none.
                if (isInitialHost(view, uri)) {
                    view.loadUrl(uri.toString(), headers);
                } else {
                    view.loadUrl(uri.toString());
                }
                return true;
            }
        } else {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    private static boolean isInitialHost(WebView view, Uri uri) {
        // Empty history means there is no initial host, so headers are left out.
        WebBackForwardList history = view.copyBackForwardList();
        if (history == null || history.getSize() == 0) {
            return false;
        }
        WebHistoryItem first = history.getItemAtIndex(0);
        if (first == null) {
            return false;
        }
        // The original url is preferred, so a redirect on the first page does not change which
        // host counts as initial.
        String initialUrl = first.getOriginalUrl() != null ? first.getOriginalUrl() : first.getUrl();
        if (initialUrl == null) {
            return false;
        }
        String initialHost = Uri.parse(initialUrl).getHost();
        String host = uri.getHost();
        return initialHost != null && host != null && initialHost.equalsIgnoreCase(host);
    }
}
