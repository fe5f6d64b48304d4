/*
 * Base binding for the web-view screen; a subclass supplies the toolbar and web view through the
 * constructor, and they stay fixed as final fields.
 */
package com.sysazo.maas_tokyo_app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractWebViewBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final WebView webView;

    protected AbstractWebViewBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
