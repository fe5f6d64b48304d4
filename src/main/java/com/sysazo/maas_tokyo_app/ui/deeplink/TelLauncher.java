/*
 * Launcher for TEL: it wraps the URI in an ACTION_DIAL intent and routes it through
 * ExternalScheme.Companion.launchIntent. ACTION_DIAL opens a dialer with the number filled in
 * rather than placing the call.
 */
package com.sysazo.maas_tokyo_app.ui.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class TelLauncher extends Lambda<Unit> implements Function2<Context, Uri, Unit> {
    public static final TelLauncher INSTANCE = new TelLauncher();

    TelLauncher() {
        super(2);
    }

    @Override
    public Unit invoke(Context context, Uri uri) {
        launch(context, uri);
        // Unit is returned because Function2 requires a result.
        return Unit.INSTANCE;
    }

    public final void launch(@NonNull Context context, @NonNull Uri uri) {
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        ExternalScheme.Companion.launchIntent(ExternalScheme.Companion, context, intent);
    }
}
