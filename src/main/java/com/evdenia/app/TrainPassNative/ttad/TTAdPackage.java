/*
 * Adds no native modules and a single BannerViewManager, so this package contributes only the
 * Pangle banner component, "TTAdBannerView", to React Native; any module calls must come from
 * another package.
 */
package com.evdenia.app.TrainPassNative.ttad;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.evdenia.app.TrainPassNative.ttad.view.BannerViewManager;

import java.util.Collections;
import java.util.List;

public class TTAdPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new BannerViewManager());
    }
}
