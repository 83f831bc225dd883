// Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), which no registry here serves.
package com.bytedance.sdk.open.tiktok.share;

import android.os.Bundle;

import com.bytedance.sdk.open.tiktok.base.MediaContent;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.bytedance.sdk.open.tiktok.common.model.Keys;

public class Share {
    public enum Format { DEFAULT, GREEN_SCREEN }

    public static class Request extends BaseReq {
        public MediaContent mMediaContent;
        public Format mShareFormat = Format.DEFAULT;

        @Override
        public int getType() {
            return Keys.TYPE_SHARE_REQUEST;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            // Only the type, the video paths and the share format go into the bundle in this stub,
            // while the SDK's request also writes its caller fields.
            bundle.putStringArrayList(Keys.VIDEO_PATHS, mMediaContent.mMediaObject.mVideoPaths);
            bundle.putInt(Keys.SHARE_FORMAT, mShareFormat.ordinal());
        }
    }

    public static class Response extends BaseResp {
        public int subErrorCode;

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            subErrorCode = bundle.getInt(Keys.SUB_ERROR_CODE);
        }
    }
}
