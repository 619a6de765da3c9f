// Stand-in for the LingYe (cj.mobile) ad SDK, which no registry serves: set-up only.
package cj.mobile;

import android.content.Context;

import cj.mobile.listener.CJInitListener;

public class CJMobileAd {
    private static boolean privacyCompliance;

    public static void privacyCompliance(Context context, boolean agreed) {
        privacyCompliance = agreed;
    }

    /** The stand-in reads no app list either way. */
    public static void isCanUseAppList(boolean canUse) {
    }

    /** A blank app id fails; otherwise the SDK is ready. */
    public static void init(Context context, String appId, CJInitListener listener) {
        if (appId == null || appId.trim().isEmpty()) {
            listener.initFailed("app id is empty");
        } else if (!privacyCompliance) {
            listener.initFailed("privacy compliance not agreed");
        } else {
            listener.initSuccess();
        }
    }
}
