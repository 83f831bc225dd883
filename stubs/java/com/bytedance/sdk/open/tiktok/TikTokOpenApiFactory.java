// Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), which no registry here serves.
// Keeps the config from init and creates the API object for an activity.
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

public class TikTokOpenApiFactory {
    private static TikTokOpenConfig config;

    /** Returns false for a missing config or client key, as the SDK does. */
    public static boolean init(TikTokOpenConfig config) {
        if (config == null || config.clientKey == null || config.clientKey.isEmpty()) {
            return false;
        }
        TikTokOpenApiFactory.config = config;
        return true;
    }

    /** Null before init, as the SDK's factory. */
    public static TikTokOpenApi create(Activity activity) {
        return config == null ? null : new TikTokOpenApi(activity, config.clientKey);
    }
}
