/*
 * Stand-in for Flutter's MethodChannel: a named channel on the Flutter view whose handler answers
 * the Dart side's method calls through a Result.
 */
package io.flutter.plugin.common;

import io.flutter.view.FlutterView;

public class MethodChannel {
    private final FlutterView messenger;
    private final String name;

    public MethodChannel(FlutterView messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // This stub stores the handler as given, while Flutter wraps it to decode messages through
        // a codec.
        messenger.handlers.put(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);
    }
}
