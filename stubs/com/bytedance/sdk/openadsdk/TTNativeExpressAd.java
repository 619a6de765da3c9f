// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves.
// An express ad: render() makes a placeholder view of the accepted size; it reports show once on
// screen, a tap as a click, and its close control as the dislike choice.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Arrays;

import adplaceholder.PlaceholderAdView;

public class TTNativeExpressAd {
    /** A plain landing-page ad, not a download (4). */
    static final int INTERACTION_TYPE_BROWSER = 2;

    private final Context context;
    private final AdSlot adSlot;
    private final DislikeInfo dislikeInfo = new DislikeInfo(Arrays.asList(
            new FilterWord("Not interested"), new FilterWord("Seen too often")));
    private ExpressAdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTDislikeDialogAbstract dislikeDialog;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The placeholder has a single slide. */
    public void setSlideIntervalTime(int millis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /**
     * This calls onRenderSuccess synchronously, inside render(). The Pangle SDK reports the render
     * result later, once its view is drawn.
     */
    public void render() {
        if (interactionListener == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        float width = adSlot.getExpressViewAcceptedWidth();
        float height = adSlot.getExpressViewAcceptedHeight();
        if (destroyed || width <= 0 || height <= 0) {
            interactionListener.onRenderFail(null, destroyed ? "ad destroyed" : "no accepted size", 107);
            return;
        }
        PlaceholderAdView view = new PlaceholderAdView(context, Math.round(width * density),
                Math.round(height * density), this::dislike);
        view.setOnClickListener(v -> interactionListener.onAdClicked(v, INTERACTION_TYPE_BROWSER));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                interactionListener.onAdShow(v, INTERACTION_TYPE_BROWSER);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        interactionListener.onRenderSuccess(view, width, height);
    }

    private void dislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            dislikeCallback.onShow();
            // This picks the first filter word at once. The Pangle SDK instead shows its own
            // dislike dialog and reports the word the user chooses.
            dislikeCallback.onSelected(0, dislikeInfo.getFilterWords().get(0).getName(), false);
        }
    }

    public void destroy() {
        destroyed = true;
        interactionListener = null;
        dislikeCallback = null;
    }
}
