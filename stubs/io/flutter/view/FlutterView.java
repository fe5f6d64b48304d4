/*
 * Stand-in for the Flutter view, the messenger that method channels talk through. It renders no
 * Dart UI: it keeps each channel's handler under the channel's name, where the Dart side (a test
 * or a run) finds it and hands it a MethodCall and a Result.
 */
package io.flutter.view;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

public class FlutterView extends View {
    public final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    /**
     * This stub attaches no native engine, unlike Flutter's view constructor.
     */
    public FlutterView(Context context) {
        super(context);
    }
}
