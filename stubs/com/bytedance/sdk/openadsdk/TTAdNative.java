// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves.
// Loads placeholder express ads: a blank code id fails through the listener.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        // Ads are built on the device with no ad request. The Pangle SDK fetches its ads from its
        // server.
        new Handler(Looper.getMainLooper()).post(() -> {
            String codeId = adSlot.getCodeId();
            if (codeId == null || codeId.trim().isEmpty()) {
                listener.onError(40006, "code id is empty");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                ads.add(new TTNativeExpressAd(context, adSlot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
