/*
 * Holds ad settings as mutable statics that the ad code reads. AdSdkManager passes channelId as
 * the SDK app id, AdActivity reads the banner code id and AdManager the full-screen one.
 */
package com.quabemex.picture.vsix.ad;

/**
 * 广告配置：渠道 id、广告位 id 及广告开关
 */
public class AdConfig {
    /**
     * 友盟 appKey
     */
    public static String appId = "umeng_app_key";
    /**
     * AdActivity checks this before any banner or full-screen ad; when true, banners are skipped
     * and saves run without an ad.
     */
    public static boolean adsDisabled = false;
    /**
     * AdSdkManager adds directDownloadNetworkType to the SDK config when this is 0 and leaves it
     * out for any other value.
     */
    public static int adMode;

    /**
     * Passed as the appId when AdSdkManager builds its SDK config, so it must be set before init
     * for the value to take effect.
     */
    private static String channelId = "1";
    private static String splashCodeId;
    private static String fullScreenCodeId;
    private static String videoCodeId;
    private static String bannerCodeId;
    private static String three;

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId) {
        AdConfig.channelId = channelId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        AdConfig.splashCodeId = splashCodeId;
    }

    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }

    public static void setFullScreenCodeId(String fullScreenCodeId) {
        AdConfig.fullScreenCodeId = fullScreenCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        AdConfig.videoCodeId = videoCodeId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    /**
     * 用配置中的 "three" 值替换之前的值（可为 null）
     */
    public static void reset(String three) {
        AdConfig.three = three;
    }
}
