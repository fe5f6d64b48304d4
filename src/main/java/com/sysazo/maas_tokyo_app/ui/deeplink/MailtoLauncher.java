/*
 * Launcher for MAIL_TO: it wraps the URI in an ACTION_SENDTO intent and passes it to
 * ExternalScheme.Companion.launchIntent, so a mail app opens only if some activity can handle the
 * intent.
 */
package com.sysazo.maas_tokyo_app.ui.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class MailtoLauncher extends Lambda<Unit> implements Function2<Context, Uri, Unit> {
    public static final MailtoLauncher INSTANCE = new MailtoLauncher();

    MailtoLauncher() {
        // Declares an arity of two arguments.
        super(2);
    }

    @Override
    public Unit invoke(Context context, Uri uri) {
        launch(context, uri);
        // Function2 needs a return value, so Unit is returned.
        return Unit.INSTANCE;
    }

    public final void launch(@NonNull Context context, @NonNull Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        ExternalScheme.Companion.launchIntent(ExternalScheme.Companion, context, intent);
    }
}
