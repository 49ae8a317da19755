/*
 * Shared singleton that loads and shows the full-screen video ad. A caller first sets the activity
 * with withActivity. showFullScreenAd then shows a preloaded ad, or loads one with show set to
 * true. The stored onFinished runs when the ad closes or when a load with show set to true fails.
 * Each loaded ad is shown once and then dropped.
 */
package com.quabemex.picture.vsix.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 全屏视频广告：预加载与展示
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    /**
     * The static singleton keeps this reference until release clears it or the next withActivity
     * call replaces it.
     */
    private Activity activity;
    private TTFullScreenVideoAd fullScreenAd;
    private Runnable onFinished;

    public static AdManager getInstance() {
        return instance;
    }

    public AdManager withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * show 为 true 时加载完成立即展示，失败时回调结束
     */
    public void loadFullScreenAd(boolean show) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getFullScreenCodeId()).build();
        AdSdkManager.requireAdManager().createAdNative(activity)
                .loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        if (show) {
                            // showFullScreenAd must have set onFinished before a load with show
                            // set to true. A failed preload with show false does nothing.
                            onFinished.run();
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // A preload leaves the ad here, so the next showFullScreenAd call can show
                        // it without waiting for a load.
                        fullScreenAd = ad;
                        if (show) {
                            showLoadedAd();
                        }
                    }
                });
    }

    /**
     * 展示全屏广告（没有预加载的则先加载），广告关闭或失败时调用 onFinished
     */
    public void showFullScreenAd(Runnable onFinished) {
        this.onFinished = onFinished;
        if (fullScreenAd != null) {
            showLoadedAd();
        } else {
            loadFullScreenAd(true);
        }
    }

    private void showLoadedAd() {
        TTFullScreenVideoAd ad = fullScreenAd;
        // The field is cleared before showing, so the same ad is never shown twice and the next
        // call has to load a fresh one.
        fullScreenAd = null;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClose() {
                onFinished.run();
            }
        });
        // The ad shows on the activity passed by the most recent withActivity call.
        ad.showFullScreenVideoAd(activity);
    }

    public void release() {
        activity = null;
        fullScreenAd = null;
    }
}
