package com.sysazo.maas_tokyo_app.ui.deeplink;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Objects;

import d.i.a.Function1;
import d.i.b.Lambda;

/**
 * Matcher for TEL.
 */
final class TelMatcher extends Lambda implements Function1<Uri, Boolean> {
    public static final TelMatcher INSTANCE = new TelMatcher();

    TelMatcher() {
        super(1);
    }

    @Override
    public Boolean invoke(Uri uri) {
        return matches(uri);
    }

    /**
     * Only the exact lowercase scheme "tel" matches.
     */
    public final boolean matches(@NonNull Uri uri) {
        return Objects.equals(uri.getScheme(), "tel");
    }
}
