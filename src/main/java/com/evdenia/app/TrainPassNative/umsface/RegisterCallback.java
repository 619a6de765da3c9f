/*
 * Narrows the face SDK's ResultCallback so implementers receive a result code and message as
 * strings.
 */
package com.evdenia.app.TrainPassNative.umsface;

import com.chinaums.face.sdk.callback.ResultCallback;

public interface RegisterCallback extends ResultCallback {
    @Override
    void onResult(String resultCode, String resultMsg);
}
