/*
 * Shows a full-screen splash ad above the React Native UI by adding a separate black application
 * window through the activity's WindowManager, then loading a CJSplash ad sized to the display and
 * drawing it into that window's FrameLayout. showSplashAd adds the window and starts the load. The
 * CJSplashListener it passes to loadAd forwards each ad event to the caller's listener on the UI
 * thread. The isShowing flag is shared by the add, show and remove steps: it becomes true only
 * after addView succeeds and false only after removeView succeeds. Error and close remove the
 * window before the caller hears of them, and destroy removes it and then releases the ad object.
 */
package com.evdenia.app.TrainPassNative.cjAdModule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;

/**
 * 开屏广告覆盖层，使用 Window 绘制以覆盖 React Native 视图
 */
public class SplashAdOverlay {
    /**
     * Created once in the constructor and used by every showSplashAd call; destroy releases it.
     */
    private CJSplash splash;
    /**
     * Replaced by a new FrameLayout on each showSplashAd call that passes the isShowing check, so
     * the onLoad path can cast it back to FrameLayout to draw the ad into it.
     */
    private View overlayView;
    private Activity activity;
    private WindowManager windowManager;
    /**
     * Prevents a second overlay window from being stacked on the first, and lets onLoad tell
     * whether the window it draws into was actually attached.
     */
    private boolean isShowing = false;

    public SplashAdOverlay(Activity activity) {
        this.activity = activity;
        this.splash = new CJSplash();
        // The same window manager is used for both addView and removeView, so the overlay is
        // detached from the manager it was attached to.
        this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 显示开屏广告覆盖层
     *
     * @param adUnitId 广告位ID
     * @param listener 广告监听器
     */
    public void showSplashAd(String adUnitId, CJSplashListener listener) {
        // A call made while the overlay is attached is ignored, and no listener callback fires for
        // it.
        if (isShowing) {
            return;
        }

        // 创建覆盖层视图
        overlayView = new FrameLayout(activity);
        // The black background hides the React Native views until the ad draws over it.
        overlayView.setBackgroundColor(Color.BLACK);

        // 创建 Window 布局参数
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        // The flags make a full-screen application window that takes no key focus and lets touches
        // outside its bounds reach the windows behind it. The window is laid out over the whole
        // screen, and top-start gravity pins it to the screen origin.
        params.gravity = Gravity.TOP | Gravity.START;

        // 添加覆盖层到窗口
        try {
            // addView must run on the UI thread. The outer catch only covers posting the task;
            // failures inside addView are logged and leave isShowing false, so onLoad reports an
            // error instead of showing the ad.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        windowManager.addView(overlayView, params);
                        // When showSplashAd is called on the UI thread, runOnUiThread runs this
                        // task at once, so the flag is already set when loadAd starts; from any
                        // other thread it is set whenever the queued task runs.
                        isShowing = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // 获取屏幕尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        // The display size in pixels becomes the requested ad width and height passed to loadAd.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;

        // 加载开屏广告
        splash.loadAd(activity, adUnitId, width, height, new CJSplashListener() {
            @Override
            public void onShow() {
                // Each wrapped callback moves to the UI thread before touching the listener or the
                // overlay, so the caller's listener runs there whatever thread the SDK reports
                // from; the listener may be null, so every call is guarded.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onShow();
                        }
                    }
                });
            }

            @Override
            public void onError(final String code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The overlay goes before the caller hears of the error, so the React
                        // Native UI is uncovered while the error is handled.
                        removeOverlay();
                        if (listener != null) {
                            listener.onError(code, message);
                        }
                    }
                });
            }

            // showAd draws the ad into the overlay FrameLayout. If the overlay window was not added
            // or showAd throws, the overlay is removed and the caller hears an error, not onLoad.
            @Override
            public void onLoad() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!isShowing) {
                                throw new IllegalStateException("overlay window was not added");
                            }
                            // 显示广告到覆盖层
                            splash.showAd(activity, (FrameLayout) overlayView);
                        } catch (Exception e) {
                            e.printStackTrace();
                            removeOverlay();
                            if (listener != null) {
                                // String.valueOf turns a null exception message into the text
                                // "null"; when the window was not added, the caller gets
                                // onError("showAd", "overlay window was not added").
                                listener.onError("showAd", String.valueOf(e.getMessage()));
                            }
                            return;
                        }
                        // onLoad is forwarded only after showAd returns without throwing, so a
                        // caller never gets both onError and onLoad for one load.
                        if (listener != null) {
                            listener.onLoad();
                        }
                    }
                });
            }

            @Override
            public void onClick() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                });
            }

            @Override
            public void onClose() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This already runs on the UI thread, so removeOverlay's own runOnUiThread
                        // executes at once and the window is gone before onClose, unless
                        // removeView threw.
                        removeOverlay();
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                });
            }
        });
    }

    /**
     * 移除覆盖层
     */
    private void removeOverlay() {
        // Does nothing unless the window was added, so a call after a failed add, or after an
        // earlier removal has finished, has no effect.
        if (isShowing && overlayView != null) {
            try {
                // For a live activity the removal is posted to its UI thread; for a null or
                // finishing activity it is done directly on the calling thread.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                windowManager.removeView(overlayView);
                                // The flag is cleared only when removeView succeeds; if it throws,
                                // the flag stays true and later showSplashAd calls return early.
                                isShowing = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    try {
                        windowManager.removeView(overlayView);
                        isShowing = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        // The overlay is removed before the ad object is released.
        removeOverlay();
        if (splash != null) {
            splash.destroy();
        }
    }
}
