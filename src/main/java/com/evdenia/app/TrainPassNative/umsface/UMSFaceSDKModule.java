/*
 * Bridges JS to the UMS face SDK through two promise-returning calls that share one static
 * promise. registerUMSFace signs appKey+appId+userId with HmacSHA256 and registers with the SDK.
 * It passes the module itself as the callback, so onResult resolves with the code and message.
 * startCollect opens FaceDetectActivity for a result with request code 100, and the activity
 * listener added in the constructor settles the promise from that result. Both paths write the
 * same static field, so a call made before the previous one settles replaces its promise, and the
 * older promise is not settled here.
 */
package com.evdenia.app.TrainPassNative.umsface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.chinaums.face.sdk.UmsFaceSdk;
import com.chinaums.face.sdk.activity.FaceDetectActivity;
import com.chinaums.face.sdk.callback.ResultCallback;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class UMSFaceSDKModule extends ReactContextBaseJavaModule implements RegisterCallback {

    /**
     * Written by both React methods and read by both callbacks; it holds only the most recent
     * caller's promise.
     */
    static Promise promise;
    static View view;
    private ResultCallback registerCallback;
    public static Context staticContext;

    private static Handler mSDKHandler = new Handler(Looper.getMainLooper());

    private final ActivityEventListener mActivityListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // 100 is the request code startCollect passes to startActivityForResult. RESULT_OK
            // resolves with an empty map; a cancelled or failed scan rejects with its result code.
            if (requestCode == 100) {
                System.out.print(resultCode);
                if (resultCode != Activity.RESULT_OK) {
                    promise.reject(String.valueOf(resultCode), "face collection did not complete");
                    return;
                }
                WritableMap params = Arguments.createMap();
                promise.resolve(params);
            }
        }
    };

    /**
     * Posting with zero delay on the main looper runs the runnable on a later turn of the main
     * thread, never inline, even when called from it.
     */
    private static void runOnMainThread(Runnable r) {
        mSDKHandler.postDelayed(r, 0);
    }

    private Context context;

    UMSFaceSDKModule(ReactApplicationContext context) {
        super(context);
        // Without this registration the listener above never sees the result of startCollect's
        // activity.
        context.addActivityEventListener(mActivityListener);
        this.context = context;
        // A static copy of the context for code with no module instance; each new module instance
        // overwrites it.
        staticContext = context;
    }

    @Override
    public String getName() {
        return "UMSFaceSDK";
    }


    /**
     * @param content 加密内容
     * @param key     秘钥
     * @return Base64 编码的 HmacSHA256 结果
     * @throws Exception
     */
    public static String hmacSHA256(String content, String key) throws Exception {
        Mac m = Mac.getInstance("HmacSHA256");
        SecretKeySpec s = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
        m.init(s);
        byte[] digest = m.doFinal(content.getBytes("UTF-8"));
        // The 32-byte HmacSHA256 digest becomes a 44-character Base64 string, and NO_WRAP keeps it
        // free of line breaks.
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }

    /**
     * 初始化UMS人脸SDK，签名为 appKey+appId+userId 以 secretKey 计算的 HmacSHA256
     */
    @ReactMethod
    public void registerUMSFace(String appKey, String appId, String userId, String secretKey, Promise inPromise) throws Exception {
        UMSFaceSDKModule.promise = inPromise;
        // The three values are joined with no separator, so appKey "ab" with appId "c" signs the
        // same input as "a" with "bc".
        String input = appKey.concat(appId).concat(userId);
        String signFixed = hmacSHA256(input, secretKey);
        // regist gets the current Activity and the computed signature, and its result comes back
        // through onResult on this module.
        UmsFaceSdk.regist(this.getCurrentActivity(), appKey, appId, userId, signFixed, this);
    }

    @ReactMethod
    void startCollect(String userId, String token, Boolean promise, Promise inPromise) {
        UMSFaceSDKModule.promise = inPromise;
        Activity activity = this.getCurrentActivity();
        Intent intent = new Intent(activity, FaceDetectActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("token", token);
        intent.putExtra("actionType", "UMS_FACE_ACTION_BIND");
        activity.findViewById(android.R.id.content);
        // The listener only acts on this request code, so changing one without the other leaves
        // the promise pending.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void onResult(String resultCode, String resultMsg) {
        System.out.print(resultCode);
        System.out.print(resultMsg);
        WritableMap respInfo = Arguments.createMap();
        respInfo.putString("respCode", resultCode);
        respInfo.putString("respInfo", resultMsg);
        // Resolves and never rejects, whatever the code, so JS must read respCode to tell success
        // from failure.
        promise.resolve(respInfo);
    }
}
