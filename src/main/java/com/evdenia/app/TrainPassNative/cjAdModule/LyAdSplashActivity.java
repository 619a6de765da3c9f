/*
 * Shows a splash ad inside a dedicated activity and closes the activity when the ad ends. It reads
 * the position id from the splashId intent extra and waits until the fl_splash container has a
 * size. It then loads an ad at that size and shows it into the container once loaded, passing each
 * callback on to Common.splashListener when one is set. An error or close finishes the activity,
 * except that after a click that paused the activity, finishing is left to onResume.
 */
package com.evdenia.app.TrainPassNative.cjAdModule;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;

import com.evdenia.app.TrainPassNative.R;

public class LyAdSplashActivity extends Activity {
    private FrameLayout flSplash;
    private String splashPosId;
    CJSplash splash = new CJSplash();
    /**
     * Set in onPause only after a click. When it is set, onClose does not finish the activity and
     * leaves that to onResume.
     */
    private boolean isOpenOther;
    private boolean isclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_splash_activity);
        splashPosId = getIntent().getStringExtra("splashId");
        flSplash = findViewById(R.id.fl_splash);

        // Before the first layout the width is still 0, so loading waits for a layout pass. The
        // listener then unregisters itself so the ad loads only once.
        if (flSplash.getWidth() == 0) {
            flSplash.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    loadSplash(flSplash.getWidth(), flSplash.getHeight());
                    flSplash.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            // Even when a size already exists, loading waits 200 ms on a background thread and is
            // then run on the UI thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadSplash(flSplash.getWidth(), flSplash.getHeight());
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    /****
     * 按容器尺寸加载开屏广告，加载完成后展示
     *
     */
    private void loadSplash(int width, int height) {
        splash.loadAd(this, splashPosId, width, height, new CJSplashListener() {
            @Override
            public void onShow() {
                if (Common.splashListener != null) {
                    Common.splashListener.onShow();
                }
            }

            @Override
            public void onError(String code, String message) {
                if (Common.splashListener != null) {
                    Common.splashListener.onError(code, message);
                }
                finish();
            }

            @Override
            public void onLoad() {
                // The ad is shown into the container before the external listener is told about
                // onLoad.
                splash.showAd(LyAdSplashActivity.this, flSplash);
                if (Common.splashListener != null) {
                    Common.splashListener.onLoad();
                }
            }

            @Override
            public void onClick() {
                Log.e("aaaa", "onClick");
                isclick = true;
                if (Common.splashListener != null) {
                    Common.splashListener.onClick();
                }
            }

            @Override
            public void onClose() {
                if (Common.splashListener != null) {
                    Common.splashListener.onClose();
                }
                if (!isOpenOther) {
                    finish();
                }
                Log.e("aaaa", "onClose");
            }


        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // A pause that follows a click marks that the click opened something else, which stops
        // onClose from finishing the activity.
        if (isclick) {
            isOpenOther = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a click has happened, returning to this activity finishes it, whether or not
        // onClose has fired.
        if (isclick) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The splash loader is released whenever the activity is destroyed, including after finish
        // is called on error or close.
        splash.destroy();
    }
}
