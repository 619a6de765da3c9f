// Stand-in for the LingYe (cj.mobile) ad SDK, which no registry serves.
package cj.mobile.listener;

public interface CJSplashListener {
    void onShow();

    void onError(String code, String message);

    void onLoad();

    void onClick();

    void onClose();
}
