// Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), which no registry here serves.
package com.bytedance.sdk.open.tiktok.base;

public class MediaContent {
    public VideoObject mMediaObject;
}
