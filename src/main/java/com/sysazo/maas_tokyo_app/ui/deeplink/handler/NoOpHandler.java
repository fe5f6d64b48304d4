/*
 * Handler of FAIL, so an unmatched link resolves to an object that ignores the call instead of to
 * null.
 */
package com.sysazo.maas_tokyo_app.ui.deeplink.handler;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * マッチしない場合に使用するハンドラ（≒何もしないハンドラ）
 */
public final class NoOpHandler implements DeepLinkHandler {
    @Override
    public void handle(@NonNull Context context, @NonNull Uri uri) {
        // Do nothing
    }
}
