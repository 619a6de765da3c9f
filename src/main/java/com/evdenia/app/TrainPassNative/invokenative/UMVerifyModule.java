/*
 * Requests a login token for JavaScript. LoginVerify builds a token listener, passes it to
 * UMVerifyHelper.getInstance, sets the SDK info and an authorization page style, and then calls
 * getLoginToken. The listener closes the login page and reports to the single JavaScript callback.
 * On success the callback gets a map with token, resultCode and msg plus "success"; on failure it
 * gets a map with resultCode and msg plus "error". Each LoginVerify call reassigns both the helper
 * and listener fields.
 */
package com.evdenia.app.TrainPassNative.invokenative;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyModule extends ReactContextBaseJavaModule {

    private static final String TAG = "UM_VERIFY_MODULE";
    private static Activity mActivity;

    private static Handler mSDKHandler = new Handler(Looper.getMainLooper());
    private UMVerifyHelper umVerifyHelper;
    private ReactApplicationContext context;
    private UMTokenResultListener mTokenListener;


    public UMVerifyModule(ReactApplicationContext reactContext) {

        super(reactContext);
        context = reactContext;
    }

    public static void initSocialSDK(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String getName() {
        return "UMVerifyModule";
    }

    /**
     * Posting with zero delay queues the runnable behind messages already waiting on the main
     * looper, rather than running it at once, even when called from the main thread.
     */
    private static void runOnMainThread(Runnable runnable) {
        mSDKHandler.postDelayed(runnable, 0);
    }


    @ReactMethod
    public void LoginVerify(final Callback successCallback){

        // The listener is built before getInstance so the helper receives it; which JavaScript
        // result is sent depends on which of its two methods the SDK calls.
        mTokenListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                WritableMap map;
                UMTokenRet tokenRet = null;
                try {
                    tokenRet = UMTokenRet.fromJson(s);

                    // Only a result whose code equals "600000" is reported. Any other code, or a
                    // parse failure caught below, leaves the login page open and invokes no
                    // callback.
                    if("600000".equals(tokenRet.getCode())){
                        Log.i("TAG","获取token成功");
                        map = Arguments.createMap();
                        map.putString("token",tokenRet.getToken());
                        map.putString("resultCode",tokenRet.getCode());
                        map.putString("msg",tokenRet.getMsg());
                        umVerifyHelper.quitLoginPage();
                        // The second argument tells JavaScript which map shape it received:
                        // "success" means the map holds token, resultCode and msg.
                        successCallback.invoke(map,"success");
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                }
            }

            @Override
            public void onTokenFailed(String s) {
                // The page is closed before parsing, so it closes even when the failure JSON
                // cannot be parsed; in that case JavaScript gets no callback.
                umVerifyHelper.quitLoginPage();

                UMTokenRet tokenRet = null;
                try {
                    tokenRet = UMTokenRet.fromJson(s);
                    WritableMap map = Arguments.createMap();
                    map.putString("resultCode",tokenRet.getCode());
                    map.putString("msg",tokenRet.getMsg());
                    successCallback.invoke(map,"error");
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        };

        umVerifyHelper = UMVerifyHelper.getInstance(context, mTokenListener);

        umVerifyHelper.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_INFO");



        umVerifyHelper.checkEnvAvailable(2);

//设置授权页面主题样式
        umVerifyHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setLogoImgPath("logo_no_outline")
                .setPrivacyOffsetY_B(60)
                .setNavColor(Color.rgb(255,198,26))
                .setNavHidden(false)
                .setLogBtnBackgroundDrawable(new ColorDrawable(Color.rgb(255,198,26)))
                //设置状态栏是否隐藏
                .setStatusBarHidden(true)
                //设置登录按钮文字颜色
                .setLogBtnTextColor(Color.rgb(0,0,0))
                //设置导航栏标题文字颜色
                .setNavTextColor(Color.rgb(0,0,0))
                .create());
        // The token is requested only after the listener, SDK info and UI config are set, so the
        // authorization page uses the style above and the results reach mTokenListener.
        umVerifyHelper.getLoginToken(context,5000);
    }
}
