/*
 * Bridges JS to the UnionPay payment plugin. startPay keeps the caller's promise in a static field
 * and launches payment from the current Activity. This module is registered as an activity
 * listener and handles request code 10 by reading the pay_result extra. It resolves with that code
 * lowercased and, on success, adds the sign and data from result_data. checkInstalled reports
 * whether the wallet is present through a plain callback.
 */
package com.evdenia.app.TrainPassNative.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionpayModule extends ReactContextBaseJavaModule
    implements ActivityEventListener {

    Activity mCurrentActivity;
    /**
     * Shared across instances; each startPay replaces it, and onActivityResult ignores results
     * while it is still null.
     */
    static Promise promise;

    public UnionpayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return "Unionpay";
    }

    @ReactMethod
    public void startPay(String mTn, String mMode, Promise inPromise) {
        UnionpayModule.promise = inPromise;
        UPPayAssistEx.startPay(this.getCurrentActivity(), null, null, mTn, mMode);
    }


    @ReactMethod
    public void checkInstalled(Callback callback) {
        Boolean res = UPPayAssistEx.checkWalletInstalled(this.getReactApplicationContext(), "", "");
        // The callback receives the string "true" or "false", not a boolean.
        callback.invoke(res ? "true" : "false");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        // Results for other request codes, including other modules' activities, pass through
        // untouched.
        if(requestCode != 10) {
            return;
        }

        if (UnionpayModule.promise == null) {
            return;
        }

        try {
            String str = "";      //设置返回码
            if (null == data) {
                // A null Intent becomes a rejection through the catch block below.
                throw new Exception("无数据非银联支付窗体返回码");
            } else {
                //获取返回码
                str = data.getExtras().getString("pay_result");
            }

            // A missing or empty pay_result returns without resolving or rejecting, so the promise
            // stays pending.
            if (str == null || str.equals("") || str.length() == 0) {
                return;
            }

            WritableMap resData = Arguments.createMap();

            // Lowercased so JS sees one spelling, e.g. "SUCCESS" becomes "success".
            resData.putString("code", str.toLowerCase());   //支付结果码

            if (str.equalsIgnoreCase("success")) {
                // 支付成功后，extra中如果存在result_data，取出sign和data
                if (data.hasExtra("result_data")) {
                    String result = data.getExtras().getString("result_data");
                    try {
                        // If result_data is not valid JSON or lacks sign or data, the exception is
                        // swallowed and the map keeps only code, because both entries are put
                        // after both reads.
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                        resData.putString("sign", sign);
                        resData.putString("data", dataOrg);
                    } catch (JSONException e) {
                    }
                }
            } else if (str.equalsIgnoreCase("fail")) {
            } else if (str.equalsIgnoreCase("cancel")) {
            }

            // Fail and cancel resolve just like success and differ only in code; any other value,
            // e.g. "unknown", goes to the catch and rejects.
            if (str.equalsIgnoreCase("success") || str.equalsIgnoreCase("fail") || str.equalsIgnoreCase("cancel")) {
                UnionpayModule.promise.resolve(resData);
            } else {
                throw new Exception("unknown error");
            }
        } catch (Exception err) {
            UnionpayModule.promise.reject(err);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
    }
}
