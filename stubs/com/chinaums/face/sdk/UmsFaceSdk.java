// Stand-in for the ChinaUMS face verification SDK (com.chinaums.face.sdk), a sign-in service that
// no registry serves: regist answers from what it is given, as no verification server is here.
package com.chinaums.face.sdk;

import android.app.Activity;
import android.content.Context;

import com.chinaums.face.sdk.callback.ResultCallback;

public class UmsFaceSdk {
    public static final String CODE_SUCCESS = "0000";
    public static final String CODE_FAILED = "9999";
    private static String environment;

    public static void init(Context context, String env, String faceAppId) {
        environment = env;
    }

    public static void regist(Activity activity, String appKey, String registAppId, String userId, String sign,
                              ResultCallback callback) {
        if (environment == null) {
            callback.onResult(CODE_FAILED, "SDK not initialised");
        } else if (isBlank(appKey) || isBlank(registAppId) || isBlank(userId) || isBlank(sign)) {
            callback.onResult(CODE_FAILED, "appKey, appId, userId and sign are required");
        } else {
            callback.onResult(CODE_SUCCESS, "registered " + userId + " in " + environment);
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
