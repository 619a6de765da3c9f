/*
 * Lets JavaScript turn FLAG_SECURE on or off for the current activity's window, which keeps the
 * window's content out of screenshots. On UPSIDE_DOWN_CAKE and above, turning it on also registers
 * a screen-capture callback through a lazily created SecureWindowScreenCaptureCompat, and turning
 * it off unregisters that callback. All window changes run on the UI thread.
 */
package com.evdenia.app.TrainPassNative.securewindow;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SecureWindowModule extends ReactContextBaseJavaModule {

    /**
     * Held as Object and cast only inside the UPSIDE_DOWN_CAKE checks, so below that level it
     * stays null.
     */
    private Object screenCaptureHelper;

    public SecureWindowModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SecureWindowModule";
    }

    @ReactMethod
    public void setSecure(final boolean secure) {
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            // With no current activity the request is dropped and JavaScript is not told.
            return;
        }

        currentActivity.runOnUiThread(() -> {
            if (secure) {
                currentActivity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                );
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (screenCaptureHelper == null) {
                        // Created once and reused. register first unregisters any earlier
                        // activity, so repeated setSecure(true) calls leave a single callback on
                        // the latest activity.
                        screenCaptureHelper = new SecureWindowScreenCaptureCompat(getReactApplicationContext());
                    }
                    ((SecureWindowScreenCaptureCompat) screenCaptureHelper).register(currentActivity);
                }
            } else {
                currentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && screenCaptureHelper != null) {
                    ((SecureWindowScreenCaptureCompat) screenCaptureHelper).unregister();
                }
            }
        });
    }
}
