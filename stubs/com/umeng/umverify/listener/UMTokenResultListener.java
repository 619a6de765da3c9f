// Stand-in for the Umeng one-tap login SDK (com.umeng.umverify), a sign-in service that no
// registry serves.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
