/*
 * Bridges LinkPageBannerView to React Native: the manager builds one view per component instance
 * on the themed context, forwards each codeId prop change to that view, and releases the view only
 * after the base class has finished dropping it.
 */
package com.evdenia.app.TrainPassNative.cjAdModule;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Exposes LinkPageBannerView to JS as "LinkPageBannerView": the codeId prop loads the banner, and
 * dropping the view releases it.
 */
public class LinkPageBannerViewManager extends SimpleViewManager<LinkPageBannerView> {
    public static final String REACT_CLASS = "LinkPageBannerView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected LinkPageBannerView createViewInstance(ThemedReactContext reactContext) {
        return new LinkPageBannerView(reactContext);
    }

    @ReactProp(name = "codeId")
    public void setCodeId(LinkPageBannerView view, @Nullable String codeId) {
        // The prop is passed through unchanged, so an unset or removed codeId reaches the view as
        // null.
        view.setCodeId(codeId);
    }

    @Override
    public void onDropViewInstance(LinkPageBannerView view) {
        super.onDropViewInstance(view);
        // Runs after the base class's drop handling, so the view is released last.
        view.destroy();
    }
}
