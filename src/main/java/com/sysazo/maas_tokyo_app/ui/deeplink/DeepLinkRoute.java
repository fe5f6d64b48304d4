/*
 * Turns an incoming URI into the DeepLinkHandler that should act on it: Companion.resolve reads
 * the scheme, host and a slash-stripped path, then tests each route in declaration order with
 * matches. It returns the first matching route's handler and falls back to FAIL's no-op handler.
 * Each constant owns one handler instance that every resolve call reuses.
 */
package com.sysazo.maas_tokyo_app.ui.deeplink;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.sysazo.maas_tokyo_app.ui.deeplink.handler.DeepLinkHandler;
import com.sysazo.maas_tokyo_app.ui.deeplink.handler.NoOpHandler;
import com.sysazo.maas_tokyo_app.ui.deeplink.handler.ReservationHandler;
import com.sysazo.maas_tokyo_app.ui.deeplink.handler.SpotMapHandler;
import com.sysazo.maas_tokyo_app.ui.deeplink.handler.TopHandler;

import java.util.Objects;

/**
 * ディープリンクのルート状態を表すEnum
 */
public enum DeepLinkRoute {
    // オンデマンド予約完了画面
    DEMAND_SHUTTLE_ORDER_COMPLETE("demandshuttleorder", "complete", new ReservationHandler()),
    // 乗り場地図画面
    SPOT_MAP("spot", "", new SpotMapHandler()),
    // トップ画面
    TOP("top", "", new TopHandler()),
    // 失敗用（MatchしないパターンはFAILが返却される）
    FAIL("", "", new NoOpHandler()),
    ;

    /**
     * Single holder of resolve; its private constructor keeps this the only instance.
     */
    public static final Companion Companion = new Companion();

    private final String scheme;

    private final String host;

    private final String path;

    private final DeepLinkHandler handler;

    // スキーム省略時は "maasrinkai" を使用する
    DeepLinkRoute(String host, String path, DeepLinkHandler handler) {
        this("maasrinkai", host, path, handler);
    }

    DeepLinkRoute(String scheme, String host, String path, DeepLinkHandler handler) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.handler = handler;
    }

    /**
     * Null URI parts are compared without error, but no route field is null, so a null part never
     * matches.
     */
    private boolean matches(String scheme, String host, String path) {
        return Objects.equals(this.scheme, scheme) &&
                Objects.equals(this.host, host) &&
                Objects.equals(this.path, path);
    }

    public DeepLinkHandler getHandler() {
        return handler;
    }

    public static final class Companion {
        private Companion() {
        }

        public final DeepLinkHandler resolve(@NonNull Uri uri) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // A null or empty path is kept as it is; otherwise every slash is removed, so
            // "/complete" becomes "complete", "/" becomes "" and "/a/b" collapses to "ab".
            String path = uri.getPath() == null || uri.getPath().length() == 0 ? uri.getPath() : uri.getPath().replace("/", "");

            DeepLinkRoute route = null;
            for (DeepLinkRoute deepLinkRoute : DeepLinkRoute.values()) {
                if (deepLinkRoute.matches(scheme, host, path)) {
                    route = deepLinkRoute;
                    break;
                }
            }
            return route != null ? route.getHandler() : FAIL.getHandler();
        }
    }
}
