/*
 * Base for screens that carry ads. showBanners loads one express banner into each non-null
 * container unless ads are disabled. callSaveAction limits the full-screen ad with the shared
 * static lastAdTime and intervalMillis. Both its branches lead to onAdFinished, which a subclass
 * overrides to do the actual save.
 */
package com.quabemex.picture.vsix.ad;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quabemex.picture.vsix.base.BaseActivity;

/**
 * 带广告的页面基类：横幅广告与保存前的全屏广告
 */
public abstract class AdActivity extends BaseActivity {
    /**
     * These are static, so the interval and the time of the last ad are shared by all ad screens.
     * With intervalMillis 60000 and lastAdTime 0, the first save is due for an ad.
     */
    public static long intervalMillis;
    public static long lastAdTime;
    public static boolean interstitialEnabled;

    protected void showBanners(ViewGroup top, ViewGroup bottom) {
        if (AdConfig.adsDisabled) {
            return;
        }
        // requireAdManager throws if AdSdkManager.init has not run, so the SDK must be initialised
        // before any banner is requested.
        TTAdNative adNative = AdSdkManager.requireAdManager().createAdNative(this);
        for (ViewGroup container : new ViewGroup[]{top, bottom}) {
            if (container != null) {
                loadBanner(adNative, container);
            }
        }
    }

    private void loadBanner(TTAdNative adNative, ViewGroup container) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getBannerCodeId()).build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                // A dislike pick removes only this banner's view and destroys its ad; a banner in
                // the other container stays.
                DislikeDialog dialog = new DislikeDialog(AdActivity.this, ad.getDislikeInfo());
                dialog.setListener(filterWord -> {
                    container.removeView(ad.getExpressAdView());
                    ad.destroy();
                });
                ad.setDislikeDialog(dialog);
                // The container is cleared before adding, so a second load replaces the banner
                // instead of stacking another one.
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                ad.render();
            }
        });
    }

    /**
     * 保存前按间隔展示全屏广告，广告结束后调用 onAdFinished
     */
    protected void callSaveAction() {
        long now = System.currentTimeMillis();
        // Example: with intervalMillis 60000, a save 30000 ms after the last ad goes straight to
        // onAdFinished.
        if (AdConfig.adsDisabled || !interstitialEnabled || now - lastAdTime < intervalMillis) {
            onAdFinished();
            return;
        }
        // lastAdTime is stamped before the ad is requested, so a load that then fails still starts
        // a new interval.
        lastAdTime = now;
        AdManager.getInstance().withActivity(this).showFullScreenAd(this::onAdFinished);
    }

    protected void onAdFinished() {
    }
}
