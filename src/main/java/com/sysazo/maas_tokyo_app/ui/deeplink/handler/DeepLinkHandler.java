/*
 * Contract every route handler fulfils: act on the matched URI using the given context.
 */
package com.sysazo.maas_tokyo_app.ui.deeplink.handler;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * ディープリンクのハンドラ
 */
public interface DeepLinkHandler {
    void handle(@NonNull Context context, @NonNull Uri uri);
}
