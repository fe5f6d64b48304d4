/*
 * Chooses how to hand a mailto or tel URI to another app: resolve asks each constant's matcher in
 * declaration order and returns the first match, and the caller runs getLauncher with a context
 * and the URI. Both launchers build an Intent and pass it to Companion.launchIntent, which either
 * starts it or shows a short toast.
 */
package com.sysazo.maas_tokyo_app.ui.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sysazo.maas_tokyo_app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public enum ExternalScheme {
    MAIL_TO(MailtoMatcher.INSTANCE, MailtoLauncher.INSTANCE),

    TEL(TelMatcher.INSTANCE, TelLauncher.INSTANCE);

    public static final Companion Companion = new Companion();

    private final Function1<Uri, Boolean> matcher;

    private final Function2<Context, Uri, Unit> launcher;

    ExternalScheme(Function1<? super Uri, Boolean> matcher, Function2<? super Context, ? super Uri, Unit> launcher) {
        // These casts are unchecked and only narrow the wildcard types to the field types.
        this.matcher = (Function1<Uri, Boolean>) matcher;
        this.launcher = (Function2<Context, Uri, Unit>) launcher;
    }

    public final Function2<Context, Uri, Unit> getLauncher() {
        return this.launcher;
    }

    public static final class Companion {
        private Companion() {
        }

        public final ExternalScheme resolve(@NonNull Uri uri) {
            for (ExternalScheme scheme : ExternalScheme.values()) {
                if (scheme.matcher.invoke(uri)) {
                    return scheme;
                }
            }
            // Null means no constant matched, so callers must check before calling getLauncher.
            return null;
        }

        private void launchIntent(Context context, Intent intent) {
            //　起動可能なActivityが存在するか判定
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return;
            }
            // Reached when resolveActivity found no activity to handle the intent; calling
            // startActivity in that case would throw ActivityNotFoundException.
            Toast.makeText(context, R.string.no_apps_available, Toast.LENGTH_SHORT).show();
        }

        public static final void launchIntent(Companion companion, Context context, Intent intent) {
            companion.launchIntent(context, intent);
        }
    }
}
