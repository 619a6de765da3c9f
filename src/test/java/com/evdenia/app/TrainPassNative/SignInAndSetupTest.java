/*
 * Calls the app's set-up, one-tap login, face verification, UnionPay authorisation and
 * secure-window modules through ReactHarness. It then checks their effects on the SDKs, on the
 * activity and on the emitted events. Where a third-party SDK would need a device or a network,
 * the tests mock its statics, spy on its helper, or call its stored listener directly by
 * reflection. Each test gets a fresh harness from start and closes it in stop.
 */
package com.evdenia.app.TrainPassNative;

import static com.evdenia.app.TrainPassNative.ReactHarness.call;
import static com.evdenia.app.TrainPassNative.ReactHarness.field;
import static com.evdenia.app.TrainPassNative.ReactHarness.setField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;

import com.chinaums.face.sdk.UmsFaceSdk;
import com.chinaums.face.sdk.activity.FaceDetectActivity;
import com.chinaums.face.sdk.callback.ResultCallback;
import com.evdenia.app.TrainPassNative.unionpayauth.UnionpayAuthActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** SDK set-up, one-tap login, face verification, authorisation, screen security. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SignInAndSetupTest {
    private ReactHarness harness;

    @Before
    public void start() {
        harness = new ReactHarness();
    }

    @After
    public void stop() {
        harness.close();
    }

    @Test
    public void sdkInitSetsUpAdsPushAnalyticsAndShareKeys() throws Exception {
        Application app = harness.activity.getApplication();
        // Reads Application's private list of lifecycle callbacks before register runs, so the
        // test can check that register adds exactly one.
        int callbacks = ((List<?>) field(app, Application.class, "mActivityLifecycleCallbacks")).size();
        harness.context.onHostDestroy(); // JS may call register while no activity is attached
        call(harness.module("SDKInit"), "register");
        assertEquals(1, ShadowLog.getLogsForTag("11111").size());
        assertEquals(callbacks + 1, ((List<?>) field(app, Application.class, "mActivityLifecycleCallbacks")).size());
        assertTrue(UMConfigure.getInitStatus());
        // The WeChat id handed to the share SDK's PlatformConfig is the literal
        // YOUR_WEIXIN_APP_ID, read from its static weixinId field.
        assertEquals("YOUR_WEIXIN_APP_ID", field(null, com.umeng.socialize.PlatformConfig.class, "weixinId"));
    }

    /**
     * Each callback receives the module's arguments as an array: index 0 is the result map and
     * index 1 the status string.
     */
    private List<Object[]> loginAnswers(NativeModule verify) {
        List<Object[]> answers = new ArrayList<>();
        Callback callback = args -> answers.add(args);
        call(verify, "LoginVerify", callback);
        return answers;
    }

    @Test
    public void loginVerifyReportsErrorWithoutCarrierNetwork() {
        List<Object[]> answers = loginAnswers(harness.module("UMVerifyModule"));
        // Robolectric has no carrier network, so after one idle the module has answered once, with
        // status error and the SDK's no-carrier code.
        ReactHarness.idle();
        assertEquals(1, answers.size());
        assertEquals("error", answers.get(0)[1]);
        assertEquals(UMVerifyHelper.CODE_NO_CARRIER, ((ReadableMap) answers.get(0)[0]).getString("resultCode"));
    }

    @Test
    public void loginVerifyHandsOnOnlyTheSuccessToken() throws Exception {
        NativeModule verify = harness.module("UMVerifyModule");
        List<Object[]> answers = loginAnswers(verify);
        // Replaces the module's helper with a spy so that quitLoginPage can be verified; the
        // module's token listener is then called directly with the JSON the SDK would pass.
        UMVerifyHelper helper = spy((UMVerifyHelper) field(verify, verify.getClass(), "umVerifyHelper"));
        setField(verify, "umVerifyHelper", helper);
        UMTokenResultListener listener = (UMTokenResultListener) field(verify, verify.getClass(), "mTokenListener");
        // Code 600001 produces no answer. Only 600000 closes the login page and answers success,
        // with token, resultCode and msg taken from the JSON.
        listener.onTokenSuccess("{\"code\":\"600001\",\"msg\":\"page shown\"}");
        assertTrue(answers.isEmpty());

        listener.onTokenSuccess("{\"code\":\"600000\",\"msg\":\"ok\",\"token\":\"tk-1\"}");
        verify(helper).quitLoginPage();
        assertEquals("success", answers.get(0)[1]);
        ReadableMap map = (ReadableMap) answers.get(0)[0];
        assertEquals("tk-1", map.getString("token"));
        assertEquals("600000", map.getString("resultCode"));
        assertEquals("ok", map.getString("msg"));
    }

    @Test
    public void faceRegistrationSignsWithHmacSha256AndResolvesSdkAnswer() {
        NativeModule face = harness.module("UMSFaceSDK");
        Promise promise = mock(Promise.class);
        try (MockedStatic<UmsFaceSdk> sdk = mockStatic(UmsFaceSdk.class)) {
            // The static mock records regist instead of running the SDK, so its callback can be
            // captured and fired by hand. The three parts are joined in order before signing, as
            // the expected value shows.
            call(face, "registerUMSFace", "The quick brown ", "fox jumps over ", "the lazy dog", "key", promise);
            ArgumentCaptor<ResultCallback> answer = ArgumentCaptor.forClass(ResultCallback.class);
            // HMAC-SHA256("key", "The quick brown fox jumps over the lazy dog"), Base64
            sdk.verify(() -> UmsFaceSdk.regist(eq(harness.activity), eq("The quick brown "), eq("fox jumps over "),
                    eq("the lazy dog"), eq("97yD9DBThCSxMpjmqm+xQ+9NWaFJRhdZl0edvC0aPNg="), answer.capture()));
            answer.getValue().onResult("0000", "registered");
        }
        ArgumentCaptor<ReadableMap> result = ArgumentCaptor.forClass(ReadableMap.class);
        verify(promise).resolve(result.capture());
        // The SDK's code and message come back as respCode and respInfo.
        assertEquals("0000", result.getValue().getString("respCode"));
        assertEquals("registered", result.getValue().getString("respInfo"));
    }

    @Test
    public void faceCollectStartsScannerAndResolvesOnItsResult() {
        Promise promise = mock(Promise.class);
        // With true as the third argument, the scanner intent's actionType is
        // UMS_FACE_ACTION_BIND.
        call(harness.module("UMSFaceSDK"), "startCollect", "user-1", "token-1", true, promise);
        ShadowActivity.IntentForResult started = shadowOf(harness.activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(FaceDetectActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("user-1", started.intent.getStringExtra("userId"));
        assertEquals("token-1", started.intent.getStringExtra("token"));
        assertEquals("UMS_FACE_ACTION_BIND", started.intent.getStringExtra("actionType"));

        // A result for request code 99 is ignored, while an OK result for 100 resolves even with
        // no data intent.
        harness.context.onActivityResult(harness.activity, 99, Activity.RESULT_OK, null);
        verifyNoInteractions(promise);
        harness.context.onActivityResult(harness.activity, 100, Activity.RESULT_OK, null);
        verify(promise).resolve(any(ReadableMap.class));

        Promise cancelled = mock(Promise.class);
        call(harness.module("UMSFaceSDK"), "startCollect", "user-1", "token-1", true, cancelled);
        // A fresh promise is needed because the first one is already settled. A cancelled result
        // rejects with code 0 and never resolves.
        harness.context.onActivityResult(harness.activity, 100, Activity.RESULT_CANCELED, null);
        verify(cancelled).reject(eq("0"), anyString());
        verify(cancelled, never()).resolve(any());
    }

    @Test
    public void unionpayAuthResolvesWithTheAuthorisingAppsAnswer() {
        Promise promise = mock(Promise.class);
        // The module only starts UnionpayAuthActivity. That activity then requests a result from
        // the authorising app, with scope upapi_contract and with appId and planId taken from the
        // two arguments.
        call(harness.module("UnionpayAuth"), "nonSecretSigningWithAppId", "app", "schema", promise);
        Intent started = shadowOf(harness.activity.getApplication()).getNextStartedActivity();
        assertEquals(UnionpayAuthActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<UnionpayAuthActivity> auth = Robolectric.buildActivity(UnionpayAuthActivity.class, started).setup();
        ShadowActivity.IntentForResult request = shadowOf(auth.get()).getNextStartedActivityForResult();
        assertEquals("upapi_contract", request.intent.getStringExtra("scope"));
        assertEquals("app", request.intent.getStringExtra("appId"));
        assertEquals("schema", request.intent.getStringExtra("planId"));

        // receiveResult hands the authorising app's answer to the auth activity, which resolves
        // the original promise with its extras and finishes.
        shadowOf(auth.get()).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("respCode", "00").putExtra("openId", "o-1"));
        ArgumentCaptor<ReadableMap> result = ArgumentCaptor.forClass(ReadableMap.class);
        verify(promise).resolve(result.capture());
        assertEquals("00", result.getValue().getString("respCode"));
        assertEquals("o-1", result.getValue().getString("openId"));
        assertTrue(auth.get().isFinishing());
    }

    private static boolean secure(Activity activity) {
        // True when FLAG_SECURE is set in the window's attributes.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /** What the system does on a screenshot: tells the activity's screen-capture observer. */
    private void screenshot() throws Exception {
        // Reads Activity's private screen-capture handler; when it is null, no observer is
        // registered and the simulated screenshot does nothing.
        Object handler = field(harness.activity, Activity.class, "mScreenCaptureCallbackHandler");
        if (handler != null) {
            Object observer = field(handler, handler.getClass(), "mObserver");
            // Calls the observer as the system would when a screenshot is taken.
            observer.getClass().getMethod("onScreenCaptured").invoke(observer);
        }
        // Idles so that anything the observer posted to the main looper runs before the events are
        // checked.
        ReactHarness.idle();
    }

    @Test
    public void setSecureTogglesFlagAndScreenshotEvents() throws Exception {
        NativeModule secure = harness.module("SecureWindowModule");
        call(secure, "setSecure", true);
        // Each setSecure is followed by an idle so that any change posted to the main looper has
        // landed before the check.
        ReactHarness.idle();
        assertTrue(secure(harness.activity));
        screenshot();
        assertEquals(1, harness.events("ScreenshotTaken").size());

        // Turning it off clears the flag and stops ScreenshotTaken events, so the count stays at
        // one after the second screenshot.
        call(secure, "setSecure", false);
        ReactHarness.idle();
        assertFalse(secure(harness.activity));
        screenshot();
        assertEquals(1, harness.events("ScreenshotTaken").size());

        // With no current activity after onHostDestroy, setSecure(true) leaves the old activity's
        // flag cleared.
        harness.context.onHostDestroy();
        call(secure, "setSecure", true);
        ReactHarness.idle();
        assertFalse(secure(harness.activity));
    }
}
