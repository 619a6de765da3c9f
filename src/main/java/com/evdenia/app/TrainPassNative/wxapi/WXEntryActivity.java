/*
 * WeChat's results arrive here as intents: the activity builds an IWXAPI with WxpayModule.APP_ID
 * and lets it dispatch each intent, from onCreate or onNewIntent, to onReq or onResp. A response
 * becomes a map of errCode and errStr, plus code and state for a login or extMsg for a mini
 * program, which resolves the pending WxpayModule.promise once and then clears it.
 */
package com.evdenia.app.TrainPassNative.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers the app through this activity (and WXPayEntryActivity). A response settles
 * WxpayModule.promise; a launch request from WeChat goes to JS as "WXLaunch". It finishes after
 * handling.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be built before handle runs, since handle dispatches through it.
        api = WXAPIFactory.createWXAPI(this, WxpayModule.APP_ID);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery when the running activity is reused
        // instead of recreated.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // When the SDK does not accept the intent, neither callback runs, so the activity has to
        // close here.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        if (req instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req launch = (ShowMessageFromWX.Req) req;
            WritableMap params = Arguments.createMap();
            // A launch request without a message still sends the event, with extMsg null.
            params.putString("extMsg", launch.message == null ? null : launch.message.messageExt);
            params.putString("lang", launch.lang);
            params.putString("country", launch.country);
            WxpayModule.sendEvent("WXLaunch", params);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WritableMap params = Arguments.createMap();
        params.putInt("errCode", resp.errCode);
        params.putString("errStr", resp.errStr);
        // Only login and mini-program responses add fields; any other response, such as a payment,
        // carries only errCode and errStr.
        if (resp instanceof SendAuth.Resp) {
            params.putString("code", ((SendAuth.Resp) resp).code);
            params.putString("state", ((SendAuth.Resp) resp).state);
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            params.putString("extMsg", ((WXLaunchMiniProgram.Resp) resp).extMsg);
        }
        // Failures are resolved too, so JS tells them apart by errCode. A response with no pending
        // promise is dropped, and clearing the field makes a second response for the same call
        // drop as well.
        if (WxpayModule.promise != null) {
            WxpayModule.promise.resolve(params);
            WxpayModule.promise = null;
        }
        finish();
    }
}
