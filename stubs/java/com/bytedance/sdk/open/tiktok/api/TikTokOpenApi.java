// Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), which no registry here serves.
// share() hands the request to the installed TikTok app (its share activity); the app answers by
// starting the caller's tiktokapi.TikTokEntryActivity, whose intent handleIntent parses.
package com.bytedance.sdk.open.tiktok.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.bytedance.sdk.open.tiktok.common.model.Keys;
import com.bytedance.sdk.open.tiktok.share.Share;

public class TikTokOpenApi {
    /** The TikTok apps (global and Asian builds) and their share activity. */
    private static final String[] TIKTOK_PACKAGES = { "com.zhiliaoapp.musically", "com.ss.android.ugc.trill" };
    private static final String SHARE_ACTIVITY = "com.ss.android.ugc.aweme.share.SystemShareActivity";

    private final Activity activity;
    private final String clientKey;

    public TikTokOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    /** False when no TikTok app is installed; else starts its share activity and returns true. */
    public boolean share(Share.Request request) {
        String tiktok = installedTikTok();
        if (tiktok == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        request.toBundle(bundle);
        bundle.putString(Keys.CLIENT_KEY, clientKey);
        bundle.putString(Keys.CALLER_PACKAGE, activity.getPackageName());
        bundle.putString(Keys.CALLER_LOCAL_ENTRY, activity.getPackageName() + ".tiktokapi.TikTokEntryActivity");
        Intent intent = new Intent().setComponent(new ComponentName(tiktok, SHARE_ACTIVITY)).putExtras(bundle);
        activity.startActivity(intent);
        return true;
    }

    /** Parses TikTok's answer into a response for the handler; an intent without one goes to onErrorIntent. */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        int type = extras == null ? 0 : extras.getInt(Keys.TYPE);
        BaseResp resp;
        if (type == Keys.TYPE_AUTH_RESPONSE) {
            resp = new Authorization.Response();
        } else if (type == Keys.TYPE_SHARE_RESPONSE) {
            resp = new Share.Response();
        } else {
            handler.onErrorIntent(intent);
            return false;
        }
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }

    private String installedTikTok() {
        for (String name : TIKTOK_PACKAGES) {
            try {
                activity.getPackageManager().getPackageInfo(name, 0);
                return name;
            } catch (PackageManager.NameNotFoundException e) {
                // not this one
            }
        }
        return null;
    }
}
