/*
 * Initializes the TTAdSdk at most once per process and keeps its personalized-ads setting in line
 * with the "isOpen" flag in the "ADNotice" preferences, which defaults to true. init() must run
 * before requireAdManager(), which throws until then. The static flag is set as soon as
 * TTAdSdk.init returns, not when the callback reports success. setPersonalAdsEnabled writes the
 * preference first, so any later config build reads the same value, and then pushes it to the
 * running SDK.
 */
package com.quabemex.picture.vsix.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quabemex.picture.vsix.App;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告 SDK 初始化及个性化广告设置
 *
 */

public class AdSdkManager {

    private static boolean initialized = false; //标志是否初始化过

    private static TTAdConfig buildAdConfig() {
        TTAdConfig.Builder builder;
        // The two branches differ only in that adMode 0 also calls directDownloadNetworkType()
        // with no arguments; both end with multi-process support turned off.
        if (AdConfig.adMode == 0) {
            builder = new TTAdConfig.Builder()
                    .appId(AdConfig.getChannelId())
                    .directDownloadNetworkType()
                    .data(buildPersonalAdsData(isPersonalAdsEnabled()))
                    .useTextureView(true)
                    .allowShowNotify(true)
                    .debug(false);
        } else {
            builder = new TTAdConfig.Builder()
                    .appId(AdConfig.getChannelId())
                    .data(buildPersonalAdsData(isPersonalAdsEnabled()))
                    .useTextureView(true)
                    .allowShowNotify(true)
                    .debug(false);
        }
        return builder.supportMultiProcess(false).build();
    }

    private static void initOnce(TTAdSdk.InitCallback callback) {
        if (!initialized) {
            TTAdSdk.init(App.getContext(), buildAdConfig(), callback);
            // Set whatever the callback later reports, so after a failed init, later calls to init
            // do not retry.
            initialized = true;
        }
    }

    public static TTAdManager requireAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * For enabled = true this yields [{"name":"personal_ads_type","value":"1"}], and for false the
     * value is "0"; if building the JSON throws, an empty string is returned.
     */
    private static String buildPersonalAdsData(boolean enabled) {
        try {
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("name", "personal_ads_type");
            obj.put("value", enabled ? "1" : "0");
            array.put(obj);
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isPersonalAdsEnabled() {
        return App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true);
    }

    public static void init(TTAdSdk.InitCallback callback) {
        initOnce(callback);
    }

    public static void setPersonalAdsEnabled(boolean enabled) {
        App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).edit().putBoolean("isOpen", enabled).apply();
        // The update config carries only the data entry, so only the personalized-ads value is
        // changed in the running SDK.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(buildPersonalAdsData(enabled)).build());
    }
}
