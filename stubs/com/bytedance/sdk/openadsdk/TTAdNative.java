// Stand-in for the Pangle ad SDK loader (not served by any registry): hands out placeholder ads on the main looper, or an error when the slot has no code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdNative {
    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(TTNativeExpressAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    private static final int NO_CODE_ID = 40006;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * timeoutMillis is ignored and onTimeout is never called here, while the Pangle SDK fetches
     * the ad over the network and reports a timeout when loading takes longer.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        if (TextUtils.isEmpty(slot.getCodeId())) {
            post(() -> listener.onError(NO_CODE_ID, "code id is empty"));
        } else {
            post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
        }
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (TextUtils.isEmpty(slot.getCodeId())) {
            post(() -> listener.onError(NO_CODE_ID, "code id is empty"));
        } else {
            post(() -> listener.onNativeExpressAdLoad(new TTNativeExpressAd(context)));
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (TextUtils.isEmpty(slot.getCodeId())) {
            post(() -> listener.onError(NO_CODE_ID, "code id is empty"));
        } else {
            post(() -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()));
        }
    }
}
