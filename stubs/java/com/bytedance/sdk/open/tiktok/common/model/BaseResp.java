// Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), which no registry here serves.
package com.bytedance.sdk.open.tiktok.common.model;

import android.os.Bundle;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public void fromBundle(Bundle bundle) {
        errorCode = bundle.getInt(Keys.ERROR_CODE);
        errorMsg = bundle.getString(Keys.ERROR_MSG);
    }
}
