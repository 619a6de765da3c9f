// Stand-in for the UnionPay payment SDK (com.unionpay), which no registry serves: it starts the
// UnionPay payment app for a result (request code 10) and tells whether the wallet is installed.
package com.unionpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class UPPayAssistEx {
    static final String WALLET_PACKAGE = "com.unionpay";
    static final int REQUEST_CODE = 10;

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setPackage(WALLET_PACKAGE)
                .putExtra("tn", tn)
                .putExtra("mode", mode);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Log.w("UPPayAssistEx", "UnionPay app not installed");
        }
    }

    public static boolean checkWalletInstalled(Context context, String seName, String seType) {
        try {
            context.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
