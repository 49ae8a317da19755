package com.quabemex.picture.vsix.utils;

import com.quabemex.picture.vsix.App;
import com.quabemex.picture.vsix.entity.ApiConfig;

import k.f.i.p;

public class AppInitializer {
    /**
     * Hands the HTTP client its base URL: the system property api.base.url when it is set, else
     * ApiConfig.baseUrl.
     */
    public static void init(App app) {
        p.setBaseUrl(System.getProperty("api.base.url", ApiConfig.baseUrl));
    }
}
