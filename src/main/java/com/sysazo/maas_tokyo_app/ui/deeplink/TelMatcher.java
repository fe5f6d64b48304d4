/*
 * Predicate for TEL: it is true only when the URI scheme equals "tel" exactly, so a null scheme or
 * another case such as "TEL" gives false.
 */
package com.sysazo.maas_tokyo_app.ui.deeplink;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TelMatcher extends Lambda<Boolean> implements Function1<Uri, Boolean> {
    public static final TelMatcher INSTANCE = new TelMatcher();

    TelMatcher() {
        // Declares an arity of one argument.
        super(1);
    }

    @Override
    public Boolean invoke(Uri uri) {
        return matches(uri);
    }

    public final boolean matches(@NonNull Uri uri) {
        return Objects.equals(uri.getScheme(), "tel");
    }
}
