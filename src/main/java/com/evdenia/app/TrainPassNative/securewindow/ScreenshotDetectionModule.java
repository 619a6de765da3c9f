/*
 * Gives JavaScript a module named ScreenshotDetectionModule with the addListener and
 * removeListeners methods that React Native event subscription calls. Both methods are empty; the
 * ScreenshotTaken events are emitted by SecureWindowScreenCaptureCompat through the device event
 * emitter.
 */
package com.evdenia.app.TrainPassNative.securewindow;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ScreenshotDetectionModule extends ReactContextBaseJavaModule {

    public ScreenshotDetectionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ScreenshotDetectionModule";
    }

    /**
     * Intentionally empty.
     */
    @ReactMethod
    public void addListener(String eventName) {
    }

    /**
     * Intentionally empty.
     */
    @ReactMethod
    public void removeListeners(double count) {
    }
}
