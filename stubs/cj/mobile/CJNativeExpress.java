// Stand-in for the LingYe (cj.mobile) ad SDK, which no registry serves: a native express (banner)
// ad that loads a placeholder of the asked width, reports show once it is on screen, a tap as a
// click, and its close control as close.
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adplaceholder.PlaceholderAdView;
import cj.mobile.listener.CJNativeExpressListener;

public class CJNativeExpress {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** A height of 0 lets the ad keep its own 16:9 shape. */
    public void loadAd(Activity activity, int width, int height, String codeId, CJNativeExpressListener listener) {
        handler.post(() -> {
            if (codeId == null || codeId.trim().isEmpty() || width <= 0) {
                listener.onError("-1", "code id is empty");
                return;
            }
            PlaceholderAdView[] ad = new PlaceholderAdView[1];
            ad[0] = new PlaceholderAdView(activity, width, height > 0 ? height : width * 9 / 16,
                    () -> listener.onClose(ad[0]));
            ad[0].setOnClickListener(v -> listener.onClick(ad[0]));
            ad[0].addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onShow(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.loadSuccess(ad[0]);
        });
    }
}
