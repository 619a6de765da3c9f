package com.evdenia.app.TrainPassNative.ttad.view;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Exposes the Pangle BannerView to JS as "TTAdBannerView": the codeId prop loads the banner, and
 * dropping the view releases it.
 */
public class BannerViewManager extends SimpleViewManager<BannerView> {
    public static final String REACT_CLASS = "TTAdBannerView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected BannerView createViewInstance(ThemedReactContext reactContext) {
        return new BannerView(reactContext);
    }

    @ReactProp(name = "codeId")
    public void setCodeId(BannerView view, @Nullable String codeId) {
        view.setCodeId(codeId);
    }

    @Override
    public void onDropViewInstance(BannerView view) {
        super.onDropViewInstance(view);
        view.destroy();
    }
}
