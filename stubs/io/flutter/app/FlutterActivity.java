/*
 * Stand-in for the Flutter engine's host activity (io.flutter.app.FlutterActivity), which no
 * registry serves: it sets up a stand-in Flutter view as its content and hands it out.
 */
package io.flutter.app;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.view.FlutterView;

public class FlutterActivity extends Activity {
    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub makes a bare view and runs no Dart code, unlike Flutter, which loads the app's
        // bundle.
        flutterView = new FlutterView(this);
        setContentView(flutterView);
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }
}
