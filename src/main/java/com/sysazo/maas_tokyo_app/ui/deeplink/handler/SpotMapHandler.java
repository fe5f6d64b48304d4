/*
 * Opens a spot map screen chosen by query parameter and starts the MainActivity intent that the
 * matching factory method builds.
 */
package com.sysazo.maas_tokyo_app.ui.deeplink.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.sysazo.maas_tokyo_app.MainActivity;

/**
 * 乗り場地図へ遷移するハンドラ
 */
public final class SpotMapHandler implements DeepLinkHandler {

    // コンパニオンオブジェクトを生成する（参照は保持しない）
    static {
        new Companion();
    }

    @Override
    public void handle(@NonNull Context context, @NonNull Uri uri) {
        String code = uri.getQueryParameter("code");
        String maasSpotCode = uri.getQueryParameter("maasSpotCode");
        Intent intent;
        // code wins over maasSpotCode, so "?code=A&maasSpotCode=B" builds the spot intent from
        // "A".
        if (code != null) {
            intent = MainActivity.IntentFactory.createArticleToSpotIntent(context, code);
        } else if (maasSpotCode != null) {
            intent = MainActivity.IntentFactory.createArticleToMaasSpotIntent(context, maasSpotCode);
        } else {
            // When neither parameter is present, nothing is started and the link is silently
            // ignored.
            return;
        }
        context.startActivity(intent);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
