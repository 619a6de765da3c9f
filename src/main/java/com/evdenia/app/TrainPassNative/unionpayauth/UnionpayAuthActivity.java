/*
 * Hosts the UnionPay signing flow started by UnionpayAuthModule. onCreate launches the plugin's
 * activities. The first activity result is parsed into a map that resolves the module's static
 * promise, and then this activity closes.
 */
package com.evdenia.app.TrainPassNative.unionpayauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.out.UPAuthStart;

import java.util.HashMap;

public class UnionpayAuthActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls use the module's static AppId and PlanId, which hold the values JS passed in,
        // and its ScopeNoSign.
        UPAuthStart.LaunchUPActivity(UnionpayAuthActivity.this, UnionpayAuthModule.AppId, UnionpayAuthModule.ScopeNoSign);
        UPAuthStart.nonSecertSigning(UnionpayAuthActivity.this, UnionpayAuthModule.AppId, UnionpayAuthModule.ScopeNoSign, UnionpayAuthModule.PlanId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 解析协议返回的数据
        HashMap<String, String> ret = UPAuthStart.UPAuthActivityResult(data);
        WritableMap response = Arguments.createMap();
        for(String key: ret.keySet()) {
            response.putString(key, ret.get(key));
        }

        // 将结果返回给JS
        UnionpayAuthModule.promise.resolve(response);

        // Finishing right after resolving keeps this intermediate activity from staying on the
        // back stack.
        finish();
    }

}
