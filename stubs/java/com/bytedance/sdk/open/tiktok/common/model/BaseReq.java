// Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), which no registry here serves.
package com.bytedance.sdk.open.tiktok.common.model;

import android.os.Bundle;

public abstract class BaseReq {
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(Keys.TYPE, getType());
    }
}
