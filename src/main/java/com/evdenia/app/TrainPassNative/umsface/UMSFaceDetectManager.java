/*
 * Exposes a React Native view type named UMSFaceDetect whose instances are the static view field
 * of UMSFaceSDKModule, not newly built views.
 */
package com.evdenia.app.TrainPassNative.umsface;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

class UMSFaceDetectManager extends SimpleViewManager<View> {
    public static final String REACT_CLASS = "UMSFaceDetect";
    ReactApplicationContext mCallerContext;

    public UMSFaceDetectManager(ReactApplicationContext reactContext) {
        mCallerContext = reactContext;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Returns the view held by UMSFaceSDKModule.
     */
    @Override
    public View createViewInstance(ThemedReactContext reactContext) {
        // Every call returns the same shared object, so all JS instances of this view type get
        // that one view, whatever the module last stored.
        return UMSFaceSDKModule.view;
    }
}
