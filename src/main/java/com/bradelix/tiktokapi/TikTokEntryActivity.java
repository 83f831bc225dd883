package com.bradelix.tiktokapi;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.bytedance.sdk.open.tiktok.share.Share;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class TikTokEntryActivity extends ReactActivity implements IApiEventHandler {

    TikTokOpenApi ttOpenApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 建议放在 onCreate 方法中创建 TikTokOpenApi 对象
        ttOpenApi = TikTokOpenApiFactory.create(this);

        // 这行代码不能遗漏，获取 Intent 参数并调用 handleIntent 方法处理
        ttOpenApi.handleIntent(getIntent(), this);
    }

    /**
     * If TikTokOpenApiHandler parses the Intent normally,
     * trigger the onReq or onResp method of this interface,
     * and you can choose different action based on ret.getType().
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * If the call to TikTokOpenApiHandler fails to parse the Intent,
     * the onErrorIntent method will be invoked back to you.
     */
    @Override
    public void onErrorIntent(Intent intent) {
        // The Intent held nothing the SDK could parse, so this activity has nothing to show and
        // closes.
        finish();
    }
    
    /**
     * Forwards authorization and share results to JS as events, then closes the activity.
     */
    @Override
    public void onResp(BaseResp resp) {

        // Only authorization and share responses are handled. Any other response type leaves this
        // activity open.
        if (resp instanceof Authorization.Response) {
            Authorization.Response authResp = (Authorization.Response) resp;
            WritableMap params = Arguments.createMap();
            // JS listeners read these keys by name, so renaming them breaks the receiving side.
            params.putInt("errorCode", authResp.errorCode);
            params.putString("authCode", authResp.authCode);
            // Events go to whichever React context is current. The event names must match what the
            // JS side subscribes to.
            getReactNativeHost()
                    .getReactInstanceManager()
                    .getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onAuthCompleted", params);
            // Closed only after the event is emitted, so the result reaches JS before this
            // activity ends.
            finish();
        } else if (resp instanceof Share.Response) {
            Share.Response shareResp = (Share.Response) resp;
            WritableMap params = Arguments.createMap();
            params.putInt("errorCode", shareResp.errorCode);
            params.putString("errorMsg", shareResp.errorMsg);
            params.putInt("subErrorCode", shareResp.subErrorCode);
            getReactNativeHost()
                    .getReactInstanceManager()
                    .getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onShareCompleted", params);
            finish();
        }
    }
}
