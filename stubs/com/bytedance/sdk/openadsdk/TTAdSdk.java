// Stand-in for the Pangle ad SDK entry point (not served by any registry): keeps the config and hands out the ad manager; it shows no real ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager adManager = new TTAdManager();
    private static TTAdConfig adConfig;
    private static boolean initSuccess;

    /** Reports on the main looper, after init has returned, as the SDK's own start does. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(config.getAppId())) {
            main.post(() -> callback.fail(4000, "appId is empty"));
            return;
        }
        adConfig = config;
        initSuccess = true;
        main.post(callback::success);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public static TTAdConfig getAdConfig() {
        return adConfig;
    }

    public static void updateAdConfig(TTAdConfig config) {
        if (adConfig == null) {
            adConfig = config;
        } else {
            adConfig.data = config.getData();
        }
    }
}
