/*
 * Opens the demand shuttle completion screen: reads the reservation_id query parameter and starts
 * the intent that MainActivity.IntentFactory builds from it.
 */
package com.sysazo.maas_tokyo_app.ui.deeplink.handler;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.sysazo.maas_tokyo_app.MainActivity;

/**
 * オンデマンド予約結果のリンク用ハンドラ
 */
public final class ReservationHandler implements DeepLinkHandler {

    // コンパニオンオブジェクトを生成する（参照は保持しない）
    static {
        new Companion();
    }

    @Override
    public void handle(@NonNull Context context, @NonNull Uri uri) {
        // Null when the parameter is absent; the value is passed to the factory unchanged.
        String reservationId = uri.getQueryParameter("reservation_id");
        context.startActivity(MainActivity.IntentFactory.createDemandShuttleCompleteIntent(context, reservationId));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
