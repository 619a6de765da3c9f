// Stand-in for the Umeng one-tap login SDK (com.umeng.umverify), a sign-in service that no
// registry serves. A token needs the carrier's network, which is not here: getLoginToken reports
// failure through the listener.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {
    public static final String CODE_NO_CARRIER = "600008";
    private static UMVerifyHelper instance;
    private UMTokenResultListener listener;
    private String authSDKInfo;

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public void checkEnvAvailable(int type) {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    /**
     * The timeout and context are ignored here; the Umeng SDK uses the timeout to bound its token
     * request.
     */
    public void getLoginToken(Context context, int timeoutMillis) {
        final UMTokenResultListener target = listener;
        String msg = authSDKInfo == null || authSDKInfo.isEmpty() ? "auth SDK info not set" : "no carrier network";
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                target.onTokenFailed(new JSONObject().put("code", CODE_NO_CARRIER).put("msg", msg).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void quitLoginPage() {
    }
}
