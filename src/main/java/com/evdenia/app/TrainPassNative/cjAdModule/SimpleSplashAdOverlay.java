/*
 * Shows a splash ad on top of an existing activity instead of in a separate screen. A transparent
 * FrameLayout that fills the activity's content root is added, an ad sized to the display metrics
 * is loaded, and once it loads the ad is shown inside that overlay. On error or close the overlay
 * is removed before the caller's listener is notified, and every listener callback is delivered on
 * the UI thread. The isShowing flag blocks a second show while an overlay is attached and controls
 * whether removal does anything.
 */
package com.evdenia.app.TrainPassNative.cjAdModule;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;

public class SimpleSplashAdOverlay {
    private CJSplash splash;
    private Activity activity;
    private View overlayView;
    /**
     * Becomes true only after the overlay has actually been added on the UI thread, and becomes
     * false once removeOverlay detaches it.
     */
    private boolean isShowing = false;

    public SimpleSplashAdOverlay(Activity activity) {
        this.activity = activity;
        this.splash = new CJSplash();
    }

    public void showSplashAd(String adPosId, CJSplashListener listener) {
        // While an overlay is attached, a second call returns silently, without adding another
        // layer or loading another ad.
        if (isShowing) {
            return;
        }

        // 创建透明的覆盖层
        overlayView = new FrameLayout(activity);
        overlayView.setBackgroundColor(Color.TRANSPARENT); // 透明背景

        // 获取根视图，直接添加到根视图上
        final ViewGroup rootView = activity.findViewById(android.R.id.content);
        // Without a content root, nothing is added and no ad is loaded.
        if (rootView == null) {
            return;
        }

        // 在UI线程中添加覆盖层
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    // If adding fails, the flag stays false, so removeOverlay later does nothing.
                    rootView.addView(overlayView, params);
                    isShowing = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 获取屏幕尺寸
        DisplayMetrics metric = new DisplayMetrics();
        // The load request uses the full display size in pixels rather than the overlay's measured
        // size.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;

        splash.loadAd(activity, adPosId, width, height, new CJSplashListener() {
            @Override
            public void onShow() {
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
            public void onError(String code, String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This already runs on the UI thread, so removeOverlay's own runOnUiThread
                        // runs at once and the overlay is detached before the caller's onError
                        // runs.
                        removeOverlay();
                        if (listener != null) {
                            listener.onError(code, error);
                        }
                    }
                });
            }

            @Override
            public void onLoad() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If showing the ad fails, the error is only printed and the caller still
                        // receives onLoad.
                        try {
                            // 确保在UI线程中显示广告
                            splash.showAd(activity, (FrameLayout) overlayView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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
                        // As with onError, the overlay is detached right away on the UI thread
                        // before the caller hears onClose.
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
     * Does nothing unless an overlay is marked as showing. It detaches the overlay from whatever
     * parent it currently has and clears the flag, so a new show can start.
     */
    private void removeOverlay() {
        if (isShowing && overlayView != null) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ViewGroup parent = (ViewGroup) overlayView.getParent();
                            if (parent != null) {
                                parent.removeView(overlayView);
                            }
                            isShowing = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes any overlay first, then releases the splash loader.
     */
    public void destroy() {
        removeOverlay();
        if (splash != null) {
            splash.destroy();
        }
    }
}
