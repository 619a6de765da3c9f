/*
 * Each pay call gets its own thread, which blocks in PayTask.payV2 and then posts either the SDK's
 * string map or the thrown exception to one shared main-looper handler, so the promise is resolved
 * with the map or rejected with the exception on the main thread.
 */
package com.evdenia.app.TrainPassNative.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/**
 * Exposed as "Alipay". pay runs the Alipay SDK's payment off the UI thread, as the SDK requires,
 * and resolves on the main thread with its result map (resultStatus, result, memo).
 */
public class AlipayModule extends ReactContextBaseJavaModule {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AlipayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Alipay";
    }

    @ReactMethod
    public void pay(final String orderInfo, final Promise promise) {
        // The activity is read once on the calling thread, before the worker starts, so PayTask
        // gets whichever activity was current when JS called pay.
        final Activity activity = getCurrentActivity();
        new Thread(() -> {
            try {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                mainHandler.post(() -> {
                    WritableMap map = Arguments.createMap();
                    // Every key and value is copied as a string; an empty result map resolves an
                    // empty object.
                    for (Map.Entry<String, String> entry : result.entrySet()) {
                        map.putString(entry.getKey(), entry.getValue());
                    }
                    promise.resolve(map);
                });
            } catch (Exception e) {
                // Any exception from building PayTask or from payV2 becomes a rejection, posted to
                // the same main thread as a success.
                mainHandler.post(() -> promise.reject(e));
            }
        }, "alipay-pay").start();
    }
}
