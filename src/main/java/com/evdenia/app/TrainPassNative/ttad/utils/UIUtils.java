package com.evdenia.app.TrainPassNative.ttad.utils;

import android.view.View;
import android.view.ViewGroup;

public class UIUtils {
    /**
     * React Native measures and lays out only the views that it created, so children that an ad
     * SDK adds natively would stay at size 0. Adding or resizing such a child requests a layout
     * pass of the window; after each pass this measures and lays out the view's children at the
     * view's own size.
     */
    public static void setupLayoutHack(final ViewGroup view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> manuallyLayoutChildren(view));
    }

    private static void manuallyLayoutChildren(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            child.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}
