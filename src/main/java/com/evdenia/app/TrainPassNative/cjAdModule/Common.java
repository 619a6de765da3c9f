package com.evdenia.app.TrainPassNative.cjAdModule;

import cj.mobile.listener.CJSplashListener;

/**
 * Shared between LingYeAdModule and LyAdSplashActivity: the listener that the activity forwards its
 * splash callbacks to.
 */
public class Common {
    public static CJSplashListener splashListener;
}
