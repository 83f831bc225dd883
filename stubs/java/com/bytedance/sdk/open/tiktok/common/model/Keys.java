// Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), which no registry here serves.
// The keys of the bundle that TikTok and the app exchange, as the SDK writes them.
package com.bytedance.sdk.open.tiktok.common.model;

public final class Keys {
    public static final String TYPE = "_bytedance_params_type";
    public static final String CLIENT_KEY = "_bytedance_params_client_key";
    public static final String ERROR_CODE = "_bytedance_params_error_code";
    public static final String ERROR_MSG = "_bytedance_params_error_msg";
    public static final String AUTH_CODE = "_bytedance_params_authcode";
    public static final String SUB_ERROR_CODE = "_aweme_open_sdk_params_sub_error_code";
    public static final String CALLER_PACKAGE = "_aweme_open_sdk_params_caller_package";
    public static final String CALLER_LOCAL_ENTRY = "_aweme_open_sdk_params_caller_local_entry";
    public static final String VIDEO_PATHS = "_aweme_open_sdk_params_video_path";
    public static final String SHARE_FORMAT = "_aweme_open_sdk_params_share_format";

    /** Bundle types: an authorization answer and a share answer. */
    public static final int TYPE_AUTH_RESPONSE = 2;
    public static final int TYPE_SHARE_REQUEST = 3;
    public static final int TYPE_SHARE_RESPONSE = 4;

    private Keys() {}
}
