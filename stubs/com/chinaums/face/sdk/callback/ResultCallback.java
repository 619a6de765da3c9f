// Stand-in for the ChinaUMS face verification SDK (com.chinaums.face.sdk), which no registry serves.
package com.chinaums.face.sdk.callback;

public interface ResultCallback {
    void onResult(String resultCode, String resultMsg);
}
