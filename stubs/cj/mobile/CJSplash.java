// Stand-in for the LingYe (cj.mobile) ad SDK, which no registry serves: a splash ad that loads a
// placeholder, shows it in the given container, reports a tap, and closes itself after a few seconds.
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import adplaceholder.PlaceholderAdView;
import cj.mobile.listener.CJSplashListener;

public class CJSplash {
    static final long SHOW_MILLIS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CJSplashListener listener;
    private int width;
    private int height;
    private PlaceholderAdView adView;

    public void loadAd(Activity activity, String posId, int width, int height, CJSplashListener listener) {
        this.listener = listener;
        this.width = width;
        this.height = height;
        handler.post(() -> {
            if (posId == null || posId.trim().isEmpty()) {
                listener.onError("-1", "position id is empty");
            } else {
                listener.onLoad();
            }
        });
    }

    public void showAd(Activity activity, ViewGroup container) {
        if (listener == null || adView != null) {
            return;
        }
        adView = new PlaceholderAdView(activity, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, null);
        adView.setOnClickListener(v -> listener.onClick());
        container.addView(adView);
        final CJSplashListener shown = listener;
        handler.post(shown::onShow);
        handler.postDelayed(this::close, SHOW_MILLIS);
    }

    private void close() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        if (listener != null) {
            listener.onClose();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
