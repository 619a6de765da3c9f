package com.evdenia.app.TrainPassNative.cjAdModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInitListener;
import cj.mobile.listener.CJSplashListener;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Exposed to JS as "LingYeAd": sets up the LingYe ad SDK and shows its splash ad in one of three
 * ways. Splash callbacks reach JS as "SPLASH_AD_EVENT" maps whose "code" is loadSuccess, show,
 * click, close or fail.
 */
public class LingYeAdModule extends ReactContextBaseJavaModule {
    private static Context appContext;
    private SplashAdOverlay splashAdOverlay;
    private SimpleSplashAdOverlay simpleSplashAdOverlay;

    public LingYeAdModule(ReactApplicationContext reactContext) {
        super(reactContext);
        appContext = reactContext.getApplicationContext();
    }

    @Override
    public String getName() {
        return "LingYeAd";
    }

    /**
     * Starts the ad SDK with the application context; success is called with no arguments, error
     * with the SDK's message.
     */
    public static void cjSDKSetup(String appId, final Callback success, final Callback error) {
        CJMobileAd.init(appContext, appId, new CJInitListener() {
            @Override
            public void initSuccess() {
                success.invoke();
            }

            @Override
            public void initFailed(String message) {
                error.invoke(message);
            }
        });
    }

    /** Shows the splash ad in LyAdSplashActivity. */
    @ReactMethod
    public void showSplashAd(String splashId) {
        Activity activity = currentActivityOrFail();
        if (activity != null) {
            Common.splashListener = splashEvents();
            activity.startActivity(new Intent(activity, LyAdSplashActivity.class).putExtra("splashId", splashId));
        }
    }

    /** Shows the splash ad in a window over the current activity. */
    @ReactMethod
    public void showSplashAdOverlay(String adPosId) {
        Activity activity = currentActivityOrFail();
        if (activity != null) {
            if (splashAdOverlay == null) {
                splashAdOverlay = new SplashAdOverlay(activity);
            }
            splashAdOverlay.showSplashAd(adPosId, splashEvents());
        }
    }

    /** Shows the splash ad in a layer over the current activity's content. */
    @ReactMethod
    public void showSimpleSplashAdOverlay(String adPosId) {
        Activity activity = currentActivityOrFail();
        if (activity != null) {
            if (simpleSplashAdOverlay == null) {
                simpleSplashAdOverlay = new SimpleSplashAdOverlay(activity);
            }
            simpleSplashAdOverlay.showSplashAd(adPosId, splashEvents());
        }
    }

    private Activity currentActivityOrFail() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            sendSplashEvent("fail", "no current activity");
        }
        return activity;
    }

    private CJSplashListener splashEvents() {
        return new CJSplashListener() {
            @Override
            public void onShow() {
                sendSplashEvent("show", "");
            }

            @Override
            public void onError(String code, String message) {
                sendSplashEvent("fail", code + ": " + message);
            }

            @Override
            public void onLoad() {
                sendSplashEvent("loadSuccess", "");
            }

            @Override
            public void onClick() {
                sendSplashEvent("click", "");
            }

            @Override
            public void onClose() {
                sendSplashEvent("close", "");
            }
        };
    }

    private void sendSplashEvent(String code, String message) {
        ReactApplicationContext context = getReactApplicationContext();
        if (!context.hasActiveReactInstance()) {
            Log.e("ly_ad", "ReactContext is not active");
            return;
        }
        WritableMap event = Arguments.createMap();
        event.putString("code", code);
        event.putString("message", message);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("SPLASH_AD_EVENT", event);
    }
}
