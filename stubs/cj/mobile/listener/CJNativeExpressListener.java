// Stand-in for the LingYe (cj.mobile) ad SDK, which no registry serves.
package cj.mobile.listener;

import android.view.View;

public interface CJNativeExpressListener {
    void onShow(View view);

    void onError(String code, String message);

    void onClick(View view);

    void onClose(View view);

    void loadSuccess(View view);
}
