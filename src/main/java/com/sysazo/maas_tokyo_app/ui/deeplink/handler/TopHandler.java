/*
 * Ignores the URI's contents and starts the top screen intent from MainActivity.IntentFactory, so
 * any query parameters are dropped.
 */
package com.sysazo.maas_tokyo_app.ui.deeplink.handler;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.sysazo.maas_tokyo_app.MainActivity;

/**
 * トップ画面のハンドラ
 */
public final class TopHandler implements DeepLinkHandler {
    @Override
    public void handle(@NonNull Context context, @NonNull Uri uri) {
        context.startActivity(MainActivity.IntentFactory.createTopIntent(context));
    }
}
