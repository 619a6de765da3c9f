/*
 * Watches one activity at a time for screen captures and sends a ScreenshotTaken event to
 * JavaScript for each one. register drops any earlier registration, then adds a capture callback
 * whose executor runs on the activity's UI thread. unregister removes that callback and clears
 * both fields, which are set and cleared together. If the platform denies registration, the denial
 * is logged and the object is left unregistered.
 */
package com.evdenia.app.TrainPassNative.securewindow;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.concurrent.Executor;

final class SecureWindowScreenCaptureCompat {
    private static final String TAG = "SecureWindowScreenCapture";

    private final ReactApplicationContext reactContext;
    private Activity registeredActivity;
    private Activity.ScreenCaptureCallback screenCaptureCallback;

    SecureWindowScreenCaptureCompat(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    void register(final Activity activity) {
        unregister();
        registeredActivity = activity;

        Executor listenerExecutor = command -> activity.runOnUiThread(command);
        screenCaptureCallback = new Activity.ScreenCaptureCallback() {
            @Override
            public void onScreenCaptured() {
                emitScreenshotTaken();
            }
        };

        try {
            activity.registerScreenCaptureCallback(listenerExecutor, screenCaptureCallback);
        } catch (SecurityException e) {
            Log.w(TAG, "registerScreenCaptureCallback denied", e);
            // Clearing both fields keeps unregister from removing a callback that was never added.
            screenCaptureCallback = null;
            registeredActivity = null;
        }
    }

    void unregister() {
        // If either field is missing, there is nothing to remove, and both are reset so they stay
        // consistent.
        if (screenCaptureCallback == null || registeredActivity == null) {
            screenCaptureCallback = null;
            registeredActivity = null;
            return;
        }

        try {
            registeredActivity.unregisterScreenCaptureCallback(screenCaptureCallback);
        } catch (Exception ignored) {
        }

        screenCaptureCallback = null;
        registeredActivity = null;
    }

    private void emitScreenshotTaken() {
        // Captures are dropped while no React instance is active, because no JavaScript side could
        // receive the event.
        if (reactContext == null || !reactContext.hasActiveReactInstance()) {
            return;
        }

        // The event carries a null payload; JavaScript listens for it by the name ScreenshotTaken.
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("ScreenshotTaken", null);
    }
}
