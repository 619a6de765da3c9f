/*
 * Starts the app's SDKs when JavaScript calls register on the module named SDKInit. register runs,
 * in order: ad SDK setup through LingYeAdModule.cjSDKSetup with two callbacks that only log,
 * push-module registration on the application's activity lifecycle, and initOneKeyLogin.
 * initOneKeyLogin then initializes UMConfigure, sets the automatic page-collection mode, enables
 * process events and sets the setWeixin platform keys.
 */
package com.evdenia.app.TrainPassNative.sdkInit;

import android.app.Application;

import cn.jiguang.plugins.push.JPushModule;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.evdenia.app.TrainPassNative.cjAdModule.LingYeAdModule;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SDKInitModule extends ReactContextBaseJavaModule {
    private final static Log log = LogFactory.getLog(SDKInitModule.class);
    private ReactApplicationContext context;

    public SDKInitModule(ReactApplicationContext context) {
        super(context);

    }

    @Override
    public String getName() {

        return "SDKInit";
    }

    @ReactMethod
    public void register() {
        // Both callbacks only write to the error log, so setup results are never sent back to
        // JavaScript.
        LingYeAdModule.cjSDKSetup("YOUR_CJ_APP_ID", new Callback() {
            @Override
            public void invoke(Object... args) {
                android.util.Log.e("11111", "invoke: " + args.toString());
            }
        }, new Callback() {
            @Override
            public void invoke(Object... args) {
                android.util.Log.e("11111", "invoke: " + args.toString());
            }
        });
        // The Application comes from the context, so this also works while no activity is attached.
        JPushModule.registerActivityLifecycle((Application) getReactApplicationContext().getApplicationContext());
        initOneKeyLogin();

    }

    private void initOneKeyLogin(){
        // Uses the React application context, so the initialization does not need a current
        // activity; the later MobclickAgent and setProcessEvent settings follow it.
        UMConfigure.init(getReactApplicationContext(), "YOUR_UMENG_APP_KEY","android", UMConfigure.DEVICE_TYPE_PHONE,"");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);


        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");



    }


}
