/*
 * Bridges JS to the WeChat SDK through one IWXAPI that the constructor creates and registerApp
 * registers later. pay, goWxMiniProgram and sendAuthRequest store their promise in a static field
 * and only send a request. isSupported and shareImageToWeChat settle their own promise directly.
 * Sharing an image decodes, downsizes and JPEG-encodes it on a background thread and builds a
 * small thumbnail, then posts back to the main thread to send it into a chat. sendEvent emits to
 * JS once registration has succeeded and otherwise holds the latest payload until registerApp
 * replays it.
 */
package com.evdenia.app.TrainPassNative.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.UUID;

class WxpayModule extends ReactContextBaseJavaModule {

    static Promise promise;
    private ReactContext context;
    /**
     * Static so the static sendEvent can reach the JS event emitter; the last constructed module
     * wins.
     */
    public static ReactContext staticContext;

    private IWXAPI api;

    /**
     * Empty until registerApp runs, and shareImageToWeChat refuses to share while it is empty.
     */
    static String APP_ID = "";

    WxpayModule(ReactApplicationContext context) {
        super(context);

        this.context = context;
        WxpayModule.staticContext = this.context;
        // Created without an app id; registerApp supplies it later on this same object.
        this.api = WXAPIFactory.createWXAPI(context, null);
    }

    /**
     * True only after api.registerApp returned true; a later failed registerApp sets it back to
     * false, and events buffer again.
     */
    private static boolean hasRegister = false;
    /**
     * Holds a single payload: a second sendEvent before registration overwrites the first.
     */
    private static WritableMap pendingMessage;

    /**
     * Before registration the eventName is dropped, so registerApp replays the stored payload as
     * "WXLaunch" whatever name it was sent with.
     */
    static void sendEvent(String eventName, WritableMap params) {
        if (hasRegister) {
            WxpayModule.staticContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
        }
        else {
            pendingMessage = params;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public String getName() {
        return "Wxpay";
    }

    @ReactMethod
    public void registerApp(String appid) {
        WxpayModule.APP_ID = appid;
        hasRegister = this.api.registerApp(appid);
        // The buffer is cleared only after a successful replay, so a failed registration keeps the
        // payload for the next attempt.
        if (hasRegister && pendingMessage != null) {
            WxpayModule.sendEvent("WXLaunch", pendingMessage);
            pendingMessage = null;
        }
    }

    @ReactMethod
    public void pay(ReadableMap params, Promise inPromise) {
        WxpayModule.promise = inPromise;
        PayReq req = new PayReq();
        req.appId = params.getString("appid");               // 应用APPID
        req.partnerId = params.getString("partnerid");       // 商户号
        req.prepayId = params.getString("prepayid");         // 预支付订单号
        req.packageValue = "Sign=WXPay";                     // 固定值Sign=WXPay
        req.nonceStr = params.getString("noncestr");         // 随机字符串
        // The int is turned into a string by concatenation, e.g. 1234567890 becomes "1234567890".
        req.timeStamp = "" + params.getInt("timestamp");     // 时间戳
        req.sign = params.getString("sign");                 // 签名

        this.api.sendReq(req);

    }

    @ReactMethod
    public void goWxMiniProgram(String appId, String gh, String url, Promise inPromise) {
        WxpayModule.promise = inPromise;
        // Uses a fresh IWXAPI bound to the given appId instead of the registered field, and
        // registerApp is never called on it.
        IWXAPI api = WXAPIFactory.createWXAPI(this.context, appId);
        WXLaunchMiniProgram.Req miniProgram = new WXLaunchMiniProgram.Req();
        miniProgram.userName = gh;
        miniProgram.path = url;
        miniProgram.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; //正式版:0，测试版:1，体验版:2
        api.sendReq(miniProgram);
    }

    @ReactMethod
    public void sendAuthRequest(String scope, String state, Promise inPromise) {
        WxpayModule.promise = inPromise;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        req.state = state;
        this.api.sendReq(req);
    }

    @ReactMethod
    public void isSupported(Promise promise) {
        // Resolves with the boolean from isWXAppInstalled and never rejects.
        promise.resolve(this.api.isWXAppInstalled());
    }

    @ReactMethod
    public void shareImageToWeChat(
        final String imageUri,
        @Nullable final String title,
        @Nullable final String description,
        final Promise promise
    ) {
        // The checks run in this order, so an unregistered module rejects with not_registered even
        // when WeChat is also missing.
        if (!hasRegister || APP_ID == null || APP_ID.isEmpty()) {
            promise.reject("not_registered", "registerApp required.");
            return;
        }
        if (!this.api.isWXAppInstalled()) {
            promise.reject("not_installed", "WeChat is not installed");
            return;
        }
        if (imageUri == null || imageUri.trim().isEmpty()) {
            promise.reject("bad_uri", "empty image uri");
            return;
        }

        final String uri = imageUri.trim();
        final Context appContext = getReactApplicationContext();

        // Decoding and compressing run on a named worker thread; every settling of the promise,
        // and the sendReq call, is posted to mainHandler.
        new Thread(() -> {
            try {
                Bitmap bitmap = decodeBitmapFromUri(appContext, uri);
                if (bitmap == null || bitmap.isRecycled()) {
                    mainHandler.post(() -> promise.reject("decode_failed", "cannot decode image"));
                    return;
                }

                // Caps the long edge at 1920 px, e.g. 4000x3000 becomes 1920x1440 at scale 0.48.
                Bitmap scaled = scaleDownLongEdge(bitmap, 1920);
                // The original is recycled only when scaling made a new bitmap, since
                // scaleDownLongEdge returns src itself when it already fits.
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
                // 0.9f becomes JPEG quality 90 inside compressJpeg.
                byte[] fileData = compressJpeg(bitmap, 0.9f);
                if (fileData == null || fileData.length == 0) {
                    bitmap.recycle();
                    mainHandler.post(() -> promise.reject("encode_failed", "jpeg encode failed"));
                    return;
                }
                // Recompress at lower quality when the image exceeds 10MB.
                if (fileData.length > (10 * 1024 * 1024)) {
                    fileData = compressJpeg(bitmap, 0.75f);
                    // Quality steps down 90, 75, then 60, and the 60-quality result is used
                    // whatever its size.
                    if (fileData.length > (10 * 1024 * 1024)) {
                        fileData = compressJpeg(bitmap, 0.6f);
                    }
                }
                // The thumbnail is built before recycling because it reads pixels from this
                // bitmap.
                byte[] thumbData = buildThumbData(bitmap);
                bitmap.recycle();
                // Copied into a local that is never reassigned so the lambda below can capture it.
                byte[] imageBytes = fileData;

                mainHandler.post(() -> {
                    try {
                        WXImageObject imageObject = new WXImageObject(imageBytes);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imageObject;
                        // Empty title/description are replaced by a single space.
                        msg.title = (title == null || title.isEmpty()) ? " " : title;
                        msg.description = (description == null || description.isEmpty()) ? " " : description;
                        if (thumbData != null && thumbData.length > 0) {
                            msg.thumbData = thumbData;
                        }

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.message = msg;
                        // WXSceneSession targets a chat conversation.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        // "img" followed by a random UUID gives each request its own transaction
                        // id.
                        req.transaction = "img" + UUID.randomUUID();

                        boolean sent = api.sendReq(req);
                        if (sent) {
                            promise.resolve(true);
                        } else {
                            promise.reject("send_failed", "WeChat API invoke returns false.");
                        }
                    } catch (Exception e) {
                        promise.reject("share_error", e.getMessage(), e);
                    }
                });
            } catch (Exception e) {
                // Any exception while loading, such as a content URI that cannot be opened,
                // rejects with load_failed on the main thread.
                mainHandler.post(() -> promise.reject("load_failed", e.getMessage(), e));
            }
        }, "wx-share-image").start();
    }

    @Nullable
    private static Bitmap decodeBitmapFromUri(Context ctx, String raw) throws Exception {
        if (raw.startsWith("content://")) {
            Uri u = Uri.parse(raw);
            try (InputStream is = ctx.getContentResolver().openInputStream(u)) {
                if (is == null) {
                    return null;
                }
                return BitmapFactory.decodeStream(is);
            }
        }
        String path = raw;
        if (raw.startsWith("file://")) {
            path = Uri.parse(raw).getPath();
        }
        if (path == null || path.isEmpty()) {
            return null;
        }
        File f = new File(path);
        // A missing, non-regular or unreadable file returns null, which the caller reports as
        // decode_failed.
        if (!f.isFile() || !f.canRead()) {
            return null;
        }
        try (InputStream is = new FileInputStream(f)) {
            return BitmapFactory.decodeStream(is);
        }
    }

    /** 长边不超过 maxLong */
    private static Bitmap scaleDownLongEdge(Bitmap src, int maxLong) {
        int w = src.getWidth();
        int h = src.getHeight();
        int longEdge = Math.max(w, h);
        if (longEdge <= maxLong) {
            return src;
        }
        float scale = (float) maxLong / longEdge;
        // Math.max(1, ...) keeps thin images from collapsing to zero, e.g. 10000x3 scales by
        // 0.192, and the short edge rounds 0.576 up to 1.
        int nw = Math.max(1, Math.round(w * scale));
        int nh = Math.max(1, Math.round(h * scale));
        return Bitmap.createScaledBitmap(src, nw, nh, true);
    }

    private static byte[] compressJpeg(Bitmap bitmap, float quality) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // quality is a 0–1 fraction mapped onto the 0–100 JPEG scale, e.g. 0.75 becomes 75; a
        // failed compress yields null.
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, Math.round(quality * 100), bos)) {
            return null;
        }
        return bos.toByteArray();
    }

    private static byte[] buildThumbData(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int thumbLongEdge = 200;
        // Fits the thumbnail inside 200x200 while keeping the aspect ratio, e.g. 1920x1440 takes
        // min(0.104, 0.139) and becomes 200x150; the cap at 1 stops small images from being
        // enlarged.
        float scale = Math.min((float) thumbLongEdge / w, (float) thumbLongEdge / h);
        if (scale > 1f) {
            scale = 1f;
        }
        int tw = Math.max(1, Math.round(w * scale));
        int th = Math.max(1, Math.round(h * scale));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, tw, th, true);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 85;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Lowers quality by 8 from 85 until the JPEG is at most 32 KB or quality drops to 35 or
        // below, so the steps are 85, 77, 69, 61, 53, 45, 37, 29, and the last may still exceed 32
        // KB.
        while (bos.size() > 32 * 1024 && quality > 35) {
            bos.reset();
            quality -= 8;
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        // createScaledBitmap can return the source when the size is unchanged, and the source
        // still belongs to the caller, so only a new thumbnail is recycled.
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return bos.toByteArray();
    }

}
