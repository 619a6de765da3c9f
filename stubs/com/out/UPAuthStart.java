// Stand-in for the UnionPay authorisation SDK (com.out), a sign-in service that no registry
// serves: the launch calls start the authorising app for a result, and the result's string
// extras come back as a map.
package com.out;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

public class UPAuthStart {
    static final String AUTH_PACKAGE = "com.unionpay";
    static final int REQUEST_CODE = 1001;

    public static void LaunchUPActivity(Activity activity, String appId, String scope) {
        launch(activity, new Intent().putExtra("appId", appId).putExtra("scope", scope));
    }

    public static void nonSecertSigning(Activity activity, String appId, String scope, String planId) {
        launch(activity, new Intent().putExtra("appId", appId).putExtra("scope", scope).putExtra("planId", planId));
    }

    private static void launch(Activity activity, Intent intent) {
        try {
            activity.startActivityForResult(intent.setAction(Intent.ACTION_VIEW).setPackage(AUTH_PACKAGE), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Log.w("UPAuthStart", "UnionPay app not installed");
        }
    }

    public static HashMap<String, String> UPAuthActivityResult(Intent data) {
        HashMap<String, String> result = new HashMap<>();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    result.put(key, (String) value);
                }
            }
        }
        return result;
    }
}
