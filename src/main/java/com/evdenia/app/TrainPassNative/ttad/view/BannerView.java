/*
 * An Android view, hosted by React Native, that loads a banner express ad for a code id and shows
 * the rendered ad view inside its container. It reports each outcome to JavaScript as a
 * BANNER_AD_EVENT device event whose code is fail, success, show, click or close. The flow runs
 * from the constructor, which inflates the layout and creates the ad loader, to setCodeId, which
 * starts a load. A successful load keeps one ad, binds its listeners and renders it, and a
 * successful render places the ad view. The held ad in mTTAd is shared state, released on detach
 * or through destroy(), and every SDK callback hops to the UI thread before touching views or
 * sending events.
 */
package com.evdenia.app.TrainPassNative.ttad.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.evdenia.app.TrainPassNative.R;
import com.evdenia.app.TrainPassNative.ttad.config.TTAdManagerHolder;
import com.evdenia.app.TrainPassNative.ttad.dialog.DislikeDialog;
import com.evdenia.app.TrainPassNative.ttad.utils.UIUtils;

import java.util.List;

public class BannerView extends RelativeLayout {
    private String TAG = "BannerView";
    protected Context mContext;
    /**
     * The inflated view with id banner_container; rendered ad views are added to it and removed
     * from it, and it is assigned only after inflate has attached the layout.
     */
    protected final FrameLayout mContainer;
    private String _isExpress = "true";
    private String _codeId = null;

    // 使用原生组件
    private TTNativeExpressAd mTTAd;
    private boolean adShowing = false;

    private AdSlot adSlot;

    private TTAdNative mTTAdNative;
    private TTAdDislike mTTAdDislike;
    /**
     * Set just before render is called, so both render callbacks can log the milliseconds that
     * rendering took.
     */
    private long startTime = 0;
    /**
     * Only ever set to true, on the first onDownloadActive call; nothing in this view clears it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Kept as the React context so events can be emitted to JavaScript and the current activity
     * and dialog context can be reached.
     */
    protected ReactContext reactContext;
    private FrameLayout mBannerContainer;

    private LoadMoreRecyclerView mListView;
    private Button mCreativeButton;

    private Button mButtonDownload;

    private Button mButtonLandingPage;
    /**
     * Order matters: the layout must be inflated into this view before findViewById can find the
     * container, or mContainer would be null.
     */
    public BannerView(ReactContext context) {
        super(context);
        this.reactContext = context;
        this.mContext = context;
        inflate(this.mContext, R.layout.banner_view, this);
        initTTSDKConfig();
        mContainer = findViewById(R.id.banner_container);
        getResources().getDisplayMetrics();
        UIUtils.setupLayoutHack(this);
    }
    /**
     * Creates the loader that loadExpressAd uses, so it must run in the constructor before any
     * setCodeId call can trigger a load.
     */
    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
    }


    /**
     * Stores the code id, then on the UI thread either re-renders an ad already held or loads a
     * new one. While mTTAd is non-null no new load is made, even for a different code id.
     */
    public void setCodeId(String codeId) {
        this._codeId = codeId;
        UiThreadUtil.runOnUiThread(() -> {
            // 获取屏幕尺寸
            if (mTTAd != null) {
                mTTAd.render();
            } else {
                // Size comes from the screen width in dp: at 360 dp, width is (int)(360 × 0.91) =
                // (int)327.6 = 327 and height is (int)(360 × 0.6) = 216.
                double screenWidthDp = getResources().getConfiguration().screenWidthDp;
                int width = (int) (screenWidthDp * 0.91);
                int height = (int) (screenWidthDp * 0.6);
                // 加载广告
                loadExpressAd(codeId, width, height);
            }
        });
    }
    private void initView() {
        // 初始化广告容器
        mBannerContainer = findViewById(R.id.banner_container);
    }

    /**
     * 发送事件到 JavaScript
     */
    private void sendEvent(String eventName, WritableMap params) {
        // Any exception while emitting is caught and logged, so a failed send never escapes into
        // the ad callbacks that call this.
        try {
            // 检查 ReactContext 是否可用
            if (reactContext != null && !reactContext.hasActiveReactInstance()) {
                Log.e(TAG, "ReactContext is not active");
                return;
            }

            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        } catch (Exception e) {
            Log.e(TAG, "sendEvent error: " + e.getMessage());
        }
    }

    /**
     * Requests up to three banner ads at the accepted size. The listener's results are posted to
     * the UI thread because they change views and send events.
     */
    private void loadExpressAd(String codeId, int width, int height) {
        // 创建广告加载参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(3)
                .setExpressViewAcceptedSize(width, height)
                .build();

        // 加载广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int code, final String message) {
                Log.e(TAG, "load error : " + code + ", " + message);
                // Sends fail with the SDK message (the numeric code is only logged) and clears the
                // container so no earlier ad view stays on screen.
                UiThreadUtil.runOnUiThread(() -> {
                    try {
                        WritableMap params = Arguments.createMap();
                        params.putString("code", "fail");
                        params.putString("message", message);
                        sendEvent("BANNER_AD_EVENT", params);
                        if (mContainer != null) {
                            mContainer.removeAllViews();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onError callback error: " + e.getMessage());
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> ads) {
                UiThreadUtil.runOnUiThread(() -> {
                    try {
                        // An empty or null result only logs; no event reaches JavaScript, and any
                        // ad already held is left in place.
                        if (ads == null || ads.size() == 0) {
                            Log.e(TAG, "ads is null or empty");
                            return;
                        }
                        // Any ad held from an earlier load and the extra ads of this one are
                        // destroyed; only the first is kept.
                        if (mTTAd != null) {
                            mTTAd.destroy();
                        }
                        mTTAd = ads.get(0);
                        for (int i = 1; i < ads.size(); i++) {
                            ads.get(i).destroy();
                        }
                        if (mTTAd != null) {
                            // 30 × 500 = 15000 is passed as the slide interval.
                            mTTAd.setSlideIntervalTime(30 * 500);
                            // Listeners are bound before render so that the render success or
                            // failure callbacks have somewhere to go.
                            bindAdListener(mTTAd);
                            startTime = System.currentTimeMillis();
                            mTTAd.render();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onNativeExpressAdLoad error: " + e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Wires the ad's interaction callbacks to JavaScript events, attaches the dislike handling,
     * and adds a download listener only for the one interaction type checked below.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        if (ad == null) {
            Log.e(TAG, "ad is null in bindAdListener");
            return;
        }
        
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e(TAG, "广告被点击");
                UiThreadUtil.runOnUiThread(() -> {
                    try {
                        WritableMap params = Arguments.createMap();
                        params.putString("code", "click");
                        params.putString("message", "");
                        sendEvent("BANNER_AD_EVENT", params);
                    } catch (Exception e) {
                        Log.e(TAG, "onAdClicked error: " + e.getMessage());
                    }
                });
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e(TAG, "广告展示");
                UiThreadUtil.runOnUiThread(() -> {
                    try {
                        WritableMap params = Arguments.createMap();
                        params.putString("code", "show");
                        params.putString("message", "");
                        sendEvent("BANNER_AD_EVENT", params);
                    } catch (Exception e) {
                        Log.e(TAG, "onAdShow error: " + e.getMessage());
                    }
                });
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Reports fail with the render message but leaves the container as it is.
                Log.e(TAG, "render fail:" + (System.currentTimeMillis() - startTime));
                UiThreadUtil.runOnUiThread(() -> {
                    try {
                        WritableMap params = Arguments.createMap();
                        params.putString("code", "fail");
                        params.putString("message", msg);
                        sendEvent("BANNER_AD_EVENT", params);
                    } catch (Exception e) {
                        Log.e(TAG, "onRenderFail error: " + e.getMessage());
                    }
                });
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e(TAG, "render suc:" + (System.currentTimeMillis() - startTime));
                UiThreadUtil.runOnUiThread(() -> {
                    try {
                        // Clearing first keeps at most one ad view in the container; the success
                        // event is sent only when the view was actually added.
                        if (mContainer != null && view != null) {
                            mContainer.removeAllViews();
                            // Both dimensions are MATCH_PARENT, so the ad view fills the
                            // container.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            view.setLayoutParams(layoutParams);
                            mContainer.addView(view);
                            WritableMap params = Arguments.createMap();
                            params.putString("code", "success");
                            params.putString("message", "");
                            sendEvent("BANNER_AD_EVENT", params);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onRenderSuccess error: " + e.getMessage());
                    }
                });
            }
        });
        
        // Passing false takes the SDK dislike-callback path below; the custom DislikeDialog branch
        // is not reached from here.
        bindDislike(ad, false);
        // 仅下载类广告需要下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Records only the first active-download report; later ones change nothing.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }
    /**
     * With customStyle true, it installs a DislikeDialog built from the ad's filter words that
     * empties the container when a reason is picked. Otherwise it registers an SDK dislike
     * callback on the current activity.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            final DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // With no dislike info or no filter words, it returns without setting up any dislike
            // handling.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(reactContext, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    mContainer.removeAllViews();
                }
            });
            // The return after this keeps the custom dialog from also getting the SDK callback.
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        // The callback is bound to the activity current at bind time, not to this view.
        ad.setDislikeCallback(reactContext.getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.e(TAG, "dislike dialog show");
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.e(TAG, "点击 " + value);
                UiThreadUtil.runOnUiThread(() -> {
                    try {
                        //用户选择不喜欢原因后，移除广告展示
                        if (mContainer != null) {
                            mContainer.removeAllViews();
                        }
                        // Sends close with the chosen reason text as the message, right after the
                        // ad view is removed.
                        WritableMap params = Arguments.createMap();
                        params.putString("code", "close");
                        params.putString("message", value);
                        sendEvent("BANNER_AD_EVENT", params);
                        // The enforce flag only adds a log line; removal and the close event
                        // happen whether or not it is set.
                        if (enforce) {
                            Log.e(TAG, "模版Banner 穿山甲sdk强制将view关闭了");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onSelected error: " + e.getMessage());
                    }
                });
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "点击取消");
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (mTTAd != null) {
                mTTAd.destroy();
                mTTAd = null;
            }
            if (mContainer != null) {
                mContainer.removeAllViews();
            }
        } catch (Exception e) {
            Log.e(TAG, "onDetachedFromWindow error: " + e.getMessage());
        }
    }
    /**
     * Performs the same release as detaching, for an explicit call. Nulling mTTAd after destroy
     * makes repeated calls harmless, since the ad is destroyed only once.
     */
    public void destroy() {
        try {
            if (mTTAd != null) {
                mTTAd.destroy();
                mTTAd = null;
            }
            if (mContainer != null) {
                mContainer.removeAllViews();
            }
        } catch (Exception e) {
            Log.e(TAG, "destroy error: " + e.getMessage());
        }
    }
}
