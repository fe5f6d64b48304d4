/*
 * Stand-in for the registrant that Flutter's tooling generates from the app's plugin list. The
 * project names no plugin, so it registers none.
 */
package io.flutter.plugins;

import io.flutter.app.FlutterActivity;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterActivity activity) {
    }
}
