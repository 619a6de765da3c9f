/*
 * Places a native express ad inside a React Native view and reports its lifecycle to JavaScript.
 * setCodeId stores the id and, on the UI thread, asks the CJNativeExpress loader for an ad whose
 * width is a fixed fraction of the screen width. The listener turns show, click, close and error
 * callbacks into BANNER_AD_EVENT maps sent through sendEvent. On success the ad view replaces the
 * contents of the fl_native container and is rescaled to the target width while keeping its own
 * aspect ratio, and a sizeUpdate event gives JavaScript the size in dp. Detaching empties the
 * container, and reattaching with an empty container and a stored id loads again.
 */
package com.evdenia.app.TrainPassNative.cjAdModule;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cj.mobile.CJNativeExpress;
import cj.mobile.listener.CJNativeExpressListener;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.evdenia.app.TrainPassNative.R;
import com.evdenia.app.TrainPassNative.ttad.utils.UIUtils;

/**
 * Every event map this view emits has the name BANNER_AD_EVENT and a code field, which is one of
 * show, click, close, fail, loadSuccess or sizeUpdate.
 */
public class LinkPageBannerView extends RelativeLayout {
    protected ReactContext reactContext;
    /**
     * Captured once from the React context at construction. Every later load, and the screen
     * metrics read after a success, use this activity. When it is null or finishing, setCodeId
     * returns without loading.
     */
    private Activity reactActivity;
    /**
     * One loader is shared by all loads. destroy sets it to null, and reinitializeNativeExpress
     * builds a new one on the next load or attach.
     */
    private CJNativeExpress nativeExpress = new CJNativeExpress();
    /**
     * The last id passed to setCodeId is kept even when that call returns early, so
     * onAttachedToWindow can replay it.
     */
    private String _codeId = null;
    /**
     * Holds at most one ad view, because each successful load removes the container's children
     * before adding the new one.
     */
    private FrameLayout flNative;

    public LinkPageBannerView(ReactContext reactContext) {
        super(reactContext);
        this.reactActivity = reactContext.getCurrentActivity();
        this.reactContext = reactContext;
        // Inflating with this view as root attaches the layout's children to it, which is why
        // fl_native can be looked up straight after.
        inflate(reactContext, R.layout.link_page_banner_view, this);

        flNative = findViewById(R.id.fl_native);

        UIUtils.setupLayoutHack(this);

        try {
            if (nativeExpress == null) {
                nativeExpress = new CJNativeExpress();
            }
        } catch (Exception e) {
            Log.e("ly_ad", "Failed to initialize nativeExpress: " + e.getMessage());
        }
    }

    /**
     * When the React instance is not active the event is logged and dropped. Any exception raised
     * while emitting is logged, so it never reaches the ad callbacks that call this method.
     */
    private void sendEvent(String eventName, WritableMap event) {
        try {
            if (reactContext != null && !reactContext.hasActiveReactInstance()) {
                Log.e("ly_ad", "ReactContext is not active");
                return;
            }
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, event);
        } catch (Exception e) {
            Log.e("ly_ad", "sendEvent error: " + e.getMessage());
        }
    }

    public void setCodeId(final String codeId) {
        // Stored before the guards below, so a later reattach can replay this id even if this call
        // returns early.
        this._codeId = codeId;

        if (reactActivity == null || reactActivity.isFinishing()) {
            Log.e("ly_ad", "Activity is null or finishing");
            return;
        }

        if (flNative == null) {
            Log.e("ly_ad", "flNative is null");
            return;
        }

        // A null loader here means destroy ran earlier. One rebuild is tried before giving up.
        if (nativeExpress == null) {
            Log.e("ly_ad", "nativeExpress is null, trying to reinitialize");
            reinitializeNativeExpress();
            if (nativeExpress == null) {
                Log.e("ly_ad", "Failed to reinitialize nativeExpress");
                return;
            }
        }

        // Reading the metrics, calling loadAd and wiring the listener all happen inside this
        // UI-thread runnable. Because of that, no ad may have started loading yet when setCodeId
        // returns.
        UiThreadUtil.runOnUiThread(() -> {
            try {
                // 获取屏幕宽度
                DisplayMetrics metric = new DisplayMetrics();
                reactActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);

                int width = metric.widthPixels;

                // Takes 686/750 of the display width in pixels and truncates the result. For
                // example, a 1080 px display gives 1080 / 750 * 686 = 987.84, so the width is 987
                // px.
                int expressWidth = (int) (width / 750f * 686);

                Log.e("ly_ad", "Ad width: " + expressWidth);

                // 确保 nativeExpress 不为 null
                if (nativeExpress == null) {
                    Log.e("ly_ad", "nativeExpress is null before loadAd");
                    return;
                }

                try {
                    // A null or empty id falls back to the fixed literal below instead of being
                    // passed on as it is.
                    String adCodeId = (codeId != null && !codeId.isEmpty())
                            ? codeId
                            : "YOUR_DEFAULT_AD_CODE_ID";

                    // The height is passed as 0. The height this view applies is worked out later
                    // from the rendered ad's own aspect ratio.
                    nativeExpress.loadAd(reactActivity, expressWidth, 0, adCodeId, new CJNativeExpressListener() {
                        // The show, error, click and close callbacks each move to the UI thread
                        // and emit one event. Errors carry the code and message joined as "code:
                        // error", and the others carry an empty message.
                        @Override
                        public void onShow(View view) {
                            Log.e("ly_ad", "onShow");
                            UiThreadUtil.runOnUiThread(() -> {
                                try {
                                    WritableMap event = Arguments.createMap();
                                    event.putString("code", "show");
                                    event.putString("message", "");
                                    sendEvent("BANNER_AD_EVENT", event);
                                } catch (Exception e) {
                                    Log.e("ly_ad", "onShow error: " + e.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onError(String code, String error) {
                            Log.e("ly_ad", "onError: " + code + ", " + error);
                            UiThreadUtil.runOnUiThread(() -> {
                                try {
                                    WritableMap event = Arguments.createMap();
                                    event.putString("code", "fail");
                                    event.putString("message", code + ": " + error);
                                    sendEvent("BANNER_AD_EVENT", event);
                                } catch (Exception e) {
                                    Log.e("ly_ad", "onError callback error: " + e.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onClick(View view) {
                            Log.e("ly_ad", "onClick");
                            UiThreadUtil.runOnUiThread(() -> {
                                try {
                                    WritableMap event = Arguments.createMap();
                                    event.putString("code", "click");
                                    event.putString("message", "");
                                    sendEvent("BANNER_AD_EVENT", event);
                                } catch (Exception e) {
                                    Log.e("ly_ad", "onClick callback error: " + e.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onClose(View view) {
                            Log.e("ly_ad", "onClose");
                            UiThreadUtil.runOnUiThread(() -> {
                                try {
                                    WritableMap event = Arguments.createMap();
                                    event.putString("code", "close");
                                    event.putString("message", "");
                                    sendEvent("BANNER_AD_EVENT", event);
                                } catch (Exception e) {
                                    Log.e("ly_ad", "onClose callback error: " + e.getMessage());
                                }
                            });
                        }

                        @Override
                        public void loadSuccess(View view) {
                            Log.e("ly_ad", "loadSuccess");
                            UiThreadUtil.runOnUiThread(() -> {
                                try {
                                    // If either the view or the container is null, the whole block
                                    // is skipped, including the loadSuccess event, so JavaScript
                                    // hears nothing about this load.
                                    if (flNative != null && view != null) {
                                        // Clearing first keeps only the newest ad when loads
                                        // repeat.
                                        flNative.removeAllViews();
                                        flNative.addView(view);

                                        // 布局完成后获取广告的真实尺寸
                                        view.post(() -> {
                                            try {
                                                // Runs once the posted runnable executes after
                                                // layout, so the measured width and height reflect
                                                // the ad's own rendered shape.
                                                int adWidth = view.getWidth();
                                                int adHeight = view.getHeight();
                                                Log.e("ly_ad", "adWidth: " + adWidth + ", adHeight: " + adHeight);

                                                // Both sides must be positive, which also keeps the
                                                // ratio below from dividing by zero. Otherwise the
                                                // size is read on a later layout pass instead.
                                                if (adWidth > 0 && adHeight > 0) {
                                                    DisplayMetrics displayMetrics = new DisplayMetrics();
                                                    reactActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                                    float density = displayMetrics.density;

                                                    // 期望宽度（px）
                                                    int displayWidth = displayMetrics.widthPixels;
                                                    // Recomputed from fresh metrics as width * 686 /
                                                    // 750. For a 1080 px display this still truncates
                                                    // 987.84 to 987.
                                                    int targetWidth = (int) (displayWidth * 686f / 750f);
                                                    // 按原始比例计算目标高度
                                                    int targetHeight = Math.round(targetWidth * ((float) adHeight / (float) adWidth));

                                                    // Scales the measured shape to the target width. For
                                                    // example, a 600 x 300 ad at a target width of 987
                                                    // gets round(987 * 0.5) = round(493.5) = 494 px in
                                                    // height.
                                                    FrameLayout.LayoutParams adLp = new FrameLayout.LayoutParams(targetWidth, targetHeight);
                                                    view.setLayoutParams(adLp);

                                                    // 转换为 dp 发送给 JS（与样式一致）
                                                    int widthDp = Math.round(targetWidth / density);
                                                    // With a density of 3, 987 x 494 px becomes
                                                    // round(329.0) = 329 by round(164.67) = 165 dp.
                                                    int heightDp = Math.round(targetHeight / density);

                                                    WritableMap sizeEvent = Arguments.createMap();
                                                    sizeEvent.putString("code", "sizeUpdate");
                                                    sizeEvent.putInt("width", widthDp);
                                                    sizeEvent.putInt("height", heightDp);
                                                    sendEvent("BANNER_AD_EVENT", sizeEvent);

                                                    Log.e("ly_ad", "Ad loaded with size (px): " + targetWidth + "x" + targetHeight +
                                                            ", (dp): " + widthDp + "x" + heightDp);
                                                } else {
                                                    // 尺寸尚未确定时，等待布局完成后再计算
                                                    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                        // Called on every layout pass until the view has a
                                                        // positive size. A view that never gets a size never
                                                        // produces a sizeUpdate event.
                                                        @Override
                                                        public void onGlobalLayout() {
                                                            try {
                                                                int finalWidth = view.getWidth();
                                                                int finalHeight = view.getHeight();

                                                                Log.e("ly_ad", "Final ad size: " + finalWidth + "x" + finalHeight);

                                                                if (finalWidth > 0 && finalHeight > 0) {
                                                                    // The listener is removed only once a positive size
                                                                    // is seen, so the rest of this block runs a single
                                                                    // time.
                                                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                                                    DisplayMetrics dm = new DisplayMetrics();
                                                                    reactActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                                                                    float density = dm.density;

                                                                    int displayWidth = dm.widthPixels;
                                                                    // Uses the same computation as the posted path, so
                                                                    // both routes give the same target width and
                                                                    // ratio-based height for a given screen and ad.
                                                                    int targetWidth = (int) (displayWidth * 686f / 750f);
                                                                    int targetHeight = Math.round(targetWidth * ((float) finalHeight / (float) finalWidth));

                                                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(targetWidth, targetHeight);
                                                                    view.setLayoutParams(params);

                                                                    int widthDp = Math.round(targetWidth / density);
                                                                    int heightDp = Math.round(targetHeight / density);

                                                                    WritableMap sizeEvent = Arguments.createMap();
                                                                    sizeEvent.putString("code", "sizeUpdate");
                                                                    sizeEvent.putInt("width", widthDp);
                                                                    sizeEvent.putInt("height", heightDp);
                                                                    sendEvent("BANNER_AD_EVENT", sizeEvent);

                                                                    Log.e("ly_ad", "Ad layout updated (px): " + targetWidth + "x" + targetHeight +
                                                                            ", (dp): " + widthDp + "x" + heightDp);
                                                                }
                                                            } catch (Exception e) {
                                                                Log.e("ly_ad", "onGlobalLayout error: " + e.getMessage());
                                                            }
                                                        }
                                                    });
                                                }
                                            } catch (Exception e) {
                                                Log.e("ly_ad", "view.post error: " + e.getMessage());
                                            }
                                        });

                                        // Emitted right after the measurement is scheduled, so
                                        // this event is sent before the posted sizeUpdate.
                                        WritableMap event = Arguments.createMap();
                                        event.putString("code", "loadSuccess");
                                        event.putString("message", "");
                                        sendEvent("BANNER_AD_EVENT", event);
                                    }
                                } catch (Exception e) {
                                    Log.e("ly_ad", "loadSuccess callback error: " + e.getMessage());
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // If loadAd throws right away, JavaScript gets a fail event with the same
                    // shape the onError callback produces.
                    Log.e("ly_ad", "loadAd error: " + e.getMessage());
                    // 发送错误事件到 React Native
                    WritableMap errorEvent = Arguments.createMap();
                    errorEvent.putString("code", "fail");
                    errorEvent.putString("message", "Failed to load ad: " + e.getMessage());
                    sendEvent("BANNER_AD_EVENT", errorEvent);
                }
            } catch (Exception e) {
                // Catches failures outside the load call, such as reading the display metrics, and
                // reports them as the same fail event.
                Log.e("ly_ad", "loadAd outer error: " + e.getMessage());
                // 发送错误事件到 React Native
                WritableMap errorEvent = Arguments.createMap();
                errorEvent.putString("code", "fail");
                errorEvent.putString("message", "Failed to load ad: " + e.getMessage());
                sendEvent("BANNER_AD_EVENT", errorEvent);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 组件从窗口移除时清理广告视图
        try {
            // Emptying the container here is what lets onAttachedToWindow see zero children and
            // load again.
            if (flNative != null) {
                flNative.removeAllViews();
            }
        } catch (Exception e) {
            Log.e("ly_ad", "onDetachedFromWindow error: " + e.getMessage());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 组件被附加到窗口时，如果需要可以重新加载广告
        try {
            // Reloads only when the container is empty and an id has been stored, so a view still
            // showing its ad is left alone. An attach that happens before any ad has arrived also
            // meets these conditions.
            if (flNative != null && flNative.getChildCount() == 0 && _codeId != null) {
                if (nativeExpress == null) {
                    reinitializeNativeExpress();
                }
                setCodeId(_codeId);
            }
        } catch (Exception e) {
            Log.e("ly_ad", "onAttachedToWindow error: " + e.getMessage());
        }
    }

    // 重新初始化 nativeExpress 的方法
    private void reinitializeNativeExpress() {
        // A new loader is created only when the field is null, so calling this while one exists
        // keeps the current loader.
        try {
            if (nativeExpress == null) {
                nativeExpress = new CJNativeExpress();
                Log.e("ly_ad", "Reinitialized nativeExpress");
            }
        } catch (Exception e) {
            Log.e("ly_ad", "Failed to reinitialize nativeExpress: " + e.getMessage());
        }
    }

    // 清理方法
    public void destroy() {
        try {
            // Dropping the reference makes the next setCodeId or reattach build a fresh loader
            // through reinitializeNativeExpress. The container is emptied so no old ad view stays
            // on screen.
            if (nativeExpress != null) {
                // 清理广告资源
                nativeExpress = null;
            }
            if (flNative != null) {
                flNative.removeAllViews();
            }
        } catch (Exception e) {
            Log.e("ly_ad", "destroy error: " + e.getMessage());
        }
    }
}
