/*
 * Predicate for MAIL_TO: it is true only when the URI scheme equals "mailto" exactly, so a null
 * scheme gives false and the comparison is case-sensitive.
 */
package com.sysazo.maas_tokyo_app.ui.deeplink;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MailtoMatcher extends Lambda<Boolean> implements Function1<Uri, Boolean> {
    public static final MailtoMatcher INSTANCE = new MailtoMatcher();

    MailtoMatcher() {
        // Declares an arity of one argument.
        super(1);
    }

    @Override
    public Boolean invoke(Uri uri) {
        return matches(uri);
    }

    public final boolean matches(@NonNull Uri uri) {
        return Objects.equals(uri.getScheme(), "mailto");
    }
}
