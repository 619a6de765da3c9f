/*
 * Bundles SecureWindowModule and ScreenshotDetectionModule, so adding this package to the React
 * Native host registers both the FLAG_SECURE switch and the module JavaScript subscribes to for
 * ScreenshotTaken events. It provides no view managers.
 */
package com.evdenia.app.TrainPassNative.securewindow;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SecureWindowPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(
            new SecureWindowModule(reactContext),
            new ScreenshotDetectionModule(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
