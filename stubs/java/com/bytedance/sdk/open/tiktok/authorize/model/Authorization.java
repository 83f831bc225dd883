// Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), which no registry here serves.
package com.bytedance.sdk.open.tiktok.authorize.model;

import android.os.Bundle;

import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.bytedance.sdk.open.tiktok.common.model.Keys;

public class Authorization {
    public static class Response extends BaseResp {
        public String authCode;

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            authCode = bundle.getString(Keys.AUTH_CODE);
        }
    }
}
