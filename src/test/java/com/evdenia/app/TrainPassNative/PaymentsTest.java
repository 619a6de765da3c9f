/*
 * Drives the app's UnionPay, WeChat and Alipay native modules through ReactHarness the way
 * JavaScript would, and then plays the paying app. For UnionPay it fakes activity results. For
 * WeChat it installs a fake WeChat package and delivers WeChat's answers through the app's wxapi
 * entry activities. For Alipay it waits for the SDK call to settle. Each test builds a fresh
 * harness in start and closes it in stop, and start also clears WxpayModule's static registration
 * flag before any test calls registerApp. Results are read back from mocked Promise objects with
 * resolved, which captures the single value passed to resolve.
 */
package com.evdenia.app.TrainPassNative;

import static com.evdenia.app.TrainPassNative.ReactHarness.call;
import static com.evdenia.app.TrainPassNative.ReactHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.evdenia.app.TrainPassNative.wxapi.WXEntryActivity;
import com.evdenia.app.TrainPassNative.wxapi.WXPayEntryActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** UnionPay, WeChat and Alipay, with the test playing the paying app. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentsTest {
    /**
     * Package name of WeChat: installWeChat installs it, sentToWeChat checks that started intents
     * target it, and the fake context in weChatSends reports it as the sender.
     */
    private static final String WECHAT = "com.tencent.mm";
    /**
     * Recreated for each test by start; it holds the launched MainActivity and the React context
     * that the modules run on.
     */
    private ReactHarness harness;

    @Before
    public void start() throws Exception {
        harness = new ReactHarness();
        // WxpayModule keeps its registration in statics, which outlive one test here.
        Field hasRegister = Class.forName("com.evdenia.app.TrainPassNative.wxapi.WxpayModule").getDeclaredField("hasRegister");
        hasRegister.setAccessible(true);
        // The field is static, so the target is null. Resetting it makes each test start
        // unregistered, which weChatShareRejectsEachBadCase needs when it first shares without
        // calling registerApp.
        hasRegister.set(null, false);
    }

    @After
    public void stop() {
        // Releases the static mock of Arguments that the harness opened; if it were left open, the
        // next test's harness could not mock Arguments again on the same thread.
        harness.close();
    }

    /**
     * verify without a mode checks for exactly one resolve call, so this fails if the promise was
     * never resolved or was resolved more than once; the cast fails if the value is not a
     * ReadableMap.
     */
    private static ReadableMap resolved(Promise promise) {
        ArgumentCaptor<Object> result = ArgumentCaptor.forClass(Object.class);
        verify(promise).resolve(result.capture());
        return (ReadableMap) result.getValue();
    }

    // UnionPay

    private ReadableMap unionpayAnswers(Intent data) {
        NativeModule unionpay = harness.module("Unionpay");
        Promise promise = mock(Promise.class);
        call(unionpay, "startPay", "tn-1", "00", promise);
        ShadowActivity.IntentForResult started = shadowOf(harness.activity).getNextStartedActivityForResult();
        assertEquals(10, started.requestCode);
        assertEquals("tn-1", started.intent.getStringExtra("tn"));
        // Delivered through the React context, which passes activity results on to the modules'
        // activity event listeners as the host activity would.
        harness.context.onActivityResult(harness.activity, 10, Activity.RESULT_OK, data);
        return resolved(promise);
    }

    @Test
    public void unionpaySuccessResolvesWithSignAndData() {
        // result_data is JSON whose sign and data fields the module copies into the resolved map
        // next to code.
        ReadableMap result = unionpayAnswers(new Intent().putExtra("pay_result", "success")
                .putExtra("result_data", "{\"sign\":\"s1\",\"data\":\"d1\"}"));
        assertEquals("success", result.getString("code"));
        assertEquals("s1", result.getString("sign"));
        assertEquals("d1", result.getString("data"));
    }

    @Test
    public void unionpayFailAndCancelResolveWithTheirCode() {
        assertEquals("fail", unionpayAnswers(new Intent().putExtra("pay_result", "fail")).getString("code"));
        // Upper-case CANCEL still resolves with code cancel, and with no result_data the map
        // carries no sign key.
        ReadableMap cancel = unionpayAnswers(new Intent().putExtra("pay_result", "CANCEL"));
        assertEquals("cancel", cancel.getString("code"));
        assertTrue(!cancel.hasKey("sign"));
    }

    @Test
    public void unionpayRejectsUnknownCodeAndMissingDataIgnoresOtherRequests() {
        NativeModule unionpay = harness.module("Unionpay");
        Promise unknown = mock(Promise.class);
        call(unionpay, "startPay", "tn-2", "00", unknown);
        // Request code 11 is not the module's, and an intent without pay_result gets no answer, so
        // neither touches the pending promise. Only the unrecognised pay_result value odd then
        // rejects it.
        harness.context.onActivityResult(harness.activity, 11, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        harness.context.onActivityResult(harness.activity, 10, Activity.RESULT_OK, new Intent().putExtra("other", "x"));
        verifyNoInteractions(unknown);
        harness.context.onActivityResult(harness.activity, 10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "odd"));
        verify(unknown).reject(any(Exception.class));

        Promise noData = mock(Promise.class);
        call(unionpay, "startPay", "tn-3", "00", noData);
        // A result with no intent at all also rejects rather than resolving.
        harness.context.onActivityResult(harness.activity, 10, Activity.RESULT_CANCELED, null);
        verify(noData).reject(any(Exception.class));
    }

    @Test
    public void unionpayCheckInstalledAnswersFalseWithoutWallet() {
        List<Object> answers = new ArrayList<>();
        // checkInstalled answers through a callback with the string false, not a boolean, because
        // Robolectric's package manager has no UnionPay wallet installed.
        Callback callback = args -> answers.add(args[0]);
        call(harness.module("Unionpay"), "checkInstalled", callback);
        assertEquals(List.of("false"), answers);
    }

    // WeChat

    /** As on a phone with WeChat: its package, signature, and the build info that the OpenSDK reads. */
    private void installWeChat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT;
        // The signature is read by reflection from the OpenSDK's own signature constant, so the
        // fake package carries exactly the signature the SDK compares against.
        wechat.signatures = new Signature[] {new Signature((String) field(null, Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = WECHAT;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WECHAT + ".pay.EntryUI");
        shadowOf(harness.activity.getPackageManager()).installPackage(wechat);
        // Registers a launcher activity with a MAIN/LAUNCHER intent filter, so that Robolectric's
        // package manager can resolve an intent for WeChat's main activity.
        ComponentName launcher = new ComponentName(WECHAT, WECHAT + ".ui.LauncherUI");
        shadowOf(harness.activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(harness.activity.getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    /** What the OpenSDK sent to WeChat last. */
    private Bundle sentToWeChat() {
        // Takes the next started activity recorded on the application's shadow, so each call
        // consumes one intent; with nothing started, the null intent fails at getComponent.
        Intent sent = shadowOf(harness.activity.getApplication()).getNextStartedActivity();
        assertEquals(WECHAT, sent.getComponent().getPackageName());
        return sent.getExtras();
    }

    /** WeChat answers the app through one of its wxapi activities; returns whether it finished. */
    private boolean weChatSends(Class<? extends Activity> entry, Bundle message) {
        // Builds the message as WeChat would send it, addressed to the app's own package and to
        // the given entry activity class.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = harness.activity.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = message;
        // A context that reports WeChat's package name, so the message goes out as if sent from
        // WeChat.
        ContextWrapper wechat = new ContextWrapper(harness.activity.getApplication()) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        };
        // send starts the target activity through this context; the started intent is then taken
        // from the application shadow.
        assertTrue(MMessageActV2.send(wechat, args));
        // Adds the OpenSDK's message token extra to the captured intent before the entry activity
        // is built from it.
        Intent intent = shadowOf(harness.activity.getApplication()).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // Robolectric runs the entry activity through create, start and resume with that intent;
        // isFinishing tells whether the activity called finish while handling the message.
        return Robolectric.buildActivity(entry, intent).setup().get().isFinishing();
    }

    /**
     * Serialises a response with the OpenSDK's own toBundle, which gives the extras WeChat would
     * deliver.
     */
    private static Bundle bundleOf(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return bundle;
    }

    @Test
    public void weChatLaunchWaitsForRegistration() throws Exception {
        NativeModule wxpay = harness.module("Wxpay");
        ShowMessageFromWX.Req launch = new ShowMessageFromWX.Req();
        launch.message = new WXMediaMessage();
        launch.message.messageExt = "page=/home";
        Bundle bundle = new Bundle();
        launch.toBundle(bundle);
        installWeChat();
        assertTrue(weChatSends(WXEntryActivity.class, bundle));
        // The launch message arrives before registerApp, so no WXLaunch event is emitted yet.
        assertTrue(harness.events("WXLaunch").isEmpty());

        // Registering replays the held launch exactly once, as a WXLaunch event whose extMsg is
        // the message's messageExt.
        call(wxpay, "registerApp", "wx-app");
        List<Object> launches = harness.events("WXLaunch");
        assertEquals(1, launches.size());
        assertEquals("page=/home", ((ReadableMap) launches.get(0)).getString("extMsg"));
    }

    @Test
    public void weChatPaySendsPayReqAndResolvesWithAnswer() throws Exception {
        installWeChat();
        NativeModule wxpay = harness.module("Wxpay");
        call(wxpay, "registerApp", "wx-app");
        Promise promise = mock(Promise.class);
        // The timestamp is passed as a number, yet the request WeChat receives carries it as the
        // string 1700000000. packagevalue is filled in as Sign=WXPay even though the map supplies
        // none.
        call(wxpay, "pay", JavaOnlyMap.of("appid", "wx-app", "partnerid", "p1", "prepayid", "pp1",
                "noncestr", "n1", "timestamp", 1700000000, "sign", "sg"), promise);
        Bundle req = sentToWeChat();
        assertEquals("1700000000", req.getString("_wxapi_payreq_timestamp"));
        assertEquals("pp1", req.getString("_wxapi_payreq_prepayid"));
        assertEquals("Sign=WXPay", req.getString("_wxapi_payreq_packagevalue"));

        // A user-cancel answer from WeChat still resolves the promise, with errCode and errStr
        // copied over, rather than rejecting it.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "cancelled";
        assertTrue(weChatSends(WXPayEntryActivity.class, bundleOf(resp)));
        ReadableMap answer = resolved(promise);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, answer.getInt("errCode"));
        assertEquals("cancelled", answer.getString("errStr"));
    }

    @Test
    public void weChatAuthAndMiniProgramResolveWithTheirAnswers() throws Exception {
        installWeChat();
        NativeModule wxpay = harness.module("Wxpay");
        call(wxpay, "registerApp", "wx-app");
        Promise auth = mock(Promise.class);
        // The scope is checked on the request sent to WeChat, and the state comes back unchanged
        // in the response the promise resolves with.
        call(wxpay, "sendAuthRequest", "snsapi_userinfo", "st", auth);
        assertEquals("snsapi_userinfo", sentToWeChat().getString("_wxapi_sendauth_req_scope"));
        SendAuth.Resp authResp = new SendAuth.Resp();
        authResp.code = "c0de";
        authResp.state = "st";
        weChatSends(WXEntryActivity.class, bundleOf(authResp));
        assertEquals("c0de", resolved(auth).getString("code"));
        // resolved can be called twice on the same promise, because each verify checks the same
        // single resolve call.
        assertEquals("st", resolved(auth).getString("state"));

        Promise mini = mock(Promise.class);
        call(wxpay, "goWxMiniProgram", "wx-app", "gh_1", "pages/index", mini);
        // Only checks that the mini-program launch request went to WeChat, and consumes that
        // intent.
        sentToWeChat();
        WXLaunchMiniProgram.Resp miniResp = new WXLaunchMiniProgram.Resp();
        miniResp.extMsg = "from-mini";
        weChatSends(WXEntryActivity.class, bundleOf(miniResp));
        assertEquals("from-mini", resolved(mini).getString("extMsg"));
        // errCode is 0 on a freshly built response, and the module passes that value on.
        assertEquals(0, resolved(mini).getInt("errCode"));
    }

    @Test
    public void weChatIsSupportedResolvesFalseWithoutWeChat() {
        // Without installWeChat the package manager has no WeChat, so isSupported resolves with
        // the boolean false.
        Promise promise = mock(Promise.class);
        call(harness.module("Wxpay"), "isSupported", promise);
        verify(promise).resolve(false);
    }

    /**
     * Passes the image URI, a title and null as the third argument. The share may finish off the
     * main thread, so the helper waits until the promise is settled before returning it.
     */
    private Promise share(String uri) {
        Promise promise = mock(Promise.class);
        call(harness.module("Wxpay"), "shareImageToWeChat", uri, "title", null, promise);
        ReactHarness.awaitSettled(promise);
        return promise;
    }

    @Test
    public void weChatShareSendsScaledJpegWithThumbnail() throws Exception {
        installWeChat();
        call(harness.module("Wxpay"), "registerApp", "wx-app");
        // A 4000 by 3000 PNG in the cache directory. It is sent as 1920 by 1440, a factor of 0.48
        // that keeps the 4:3 ratio, with a 200 by 150 thumbnail, a factor of 0.05.
        File image = new File(harness.activity.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Promise promise = share("file://" + image.getPath());
        verify(promise).resolve(true);

        SendMessageToWX.Req req = new SendMessageToWX.Req(sentToWeChat());
        byte[] jpeg = ((WXImageObject) req.message.mediaObject).imageData;
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(1920, sent.getWidth());
        assertEquals(1440, sent.getHeight());
        // FF D8 is the JPEG start-of-image marker, so the PNG was re-encoded as JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(200, thumb.getWidth());
        assertEquals(150, thumb.getHeight());
        assertEquals("title", req.message.title);
        // With null passed as the third argument, the message description is a single space.
        assertEquals(" ", req.message.description);
    }

    @Test
    public void weChatShareRejectsEachBadCase() throws Exception {
        // Before registerApp, a share of any path, even one that does not exist, rejects with
        // not_registered.
        verify(share("/x.png")).reject(eq("not_registered"), any(String.class));
        installWeChat();
        call(harness.module("Wxpay"), "registerApp", "wx-app");
        // A blank URI rejects with bad_uri.
        verify(share(" ")).reject(eq("bad_uri"), any(String.class));
        File junk = new File(harness.activity.getCacheDir(), "junk.jpg");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write("not an image".getBytes());
        }
        verify(share(junk.getPath())).reject(eq("decode_failed"), any(String.class));
        shadowOf(harness.activity.getPackageManager()).deletePackage(WECHAT);
        // Removing WeChat after registration turns the same file's share into not_installed, so
        // the installed check comes before decoding.
        verify(share(junk.getPath())).reject(eq("not_installed"), any(String.class));
    }

    // Alipay

    @Test
    public void alipayResolvesWithSdkResult() {
        Promise promise = mock(Promise.class);
        // Nothing answers this order string, so the test checks only that whatever the SDK returns
        // is resolved as a map with resultStatus and memo keys.
        call(harness.module("Alipay"), "pay", "app_id=1&method=alipay.trade.app.pay", promise);
        ReactHarness.awaitSettled(promise);
        ReadableMap result = resolved(promise);
        assertTrue(result.hasKey("resultStatus"));
        assertTrue(result.hasKey("memo"));
    }
}
