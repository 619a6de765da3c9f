package com.evdenia.app.TrainPassNative.unionpayauth;

import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Exposed as "UnionpayAuth". It only stores the promise and the caller's app and plan ids, and starts
 * UnionpayAuthActivity, which signs with them and resolves the promise.
 */
class UnionpayAuthModule extends ReactContextBaseJavaModule {

    static String AppId = "YOUR_UNIONPAY_APP_ID";
    static String PlanId = "YOUR_UNIONPAY_PLAN_ID";
    static String ScopeNoSign = "upapi_contract";
    static Promise promise;
    private ReactApplicationContext context;

    UnionpayAuthModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @Override
    public String getName() {
        return "UnionpayAuth";
    }

    @ReactMethod
    public void nonSecretSigningWithAppId(String appId, String schemaId, Promise inPromise) {
        UnionpayAuthModule.promise = inPromise;
        UnionpayAuthModule.AppId = appId;
        UnionpayAuthModule.PlanId = schemaId;
        Intent intent = new Intent(this.context, UnionpayAuthActivity.class);
        // The context here is not an Activity, so starting an activity from it requires a new
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);

    }
}
