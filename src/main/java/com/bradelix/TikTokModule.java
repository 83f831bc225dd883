/*
 * React Native module named "Tiktok" that exposes TikTok SDK setup and video sharing to
 * JavaScript. init registers a client key with the SDK factory. share turns a local file path into
 * a granted content URI through getFileUri, wraps it in a video share request, and hands the
 * request to the SDK.
 */
package com.bradelix;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.base.MediaContent;
import com.bytedance.sdk.open.tiktok.base.VideoObject;
import com.bytedance.sdk.open.tiktok.share.Share;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import java.io.File;
import java.util.ArrayList;

@ReactModule(name = TikTokModule.NAME)
public class TikTokModule extends ReactContextBaseJavaModule {
  public static final String NAME = "Tiktok";

  /**
   * Builds a content URI from the app's FileProvider, whose authority is the package name plus
   * ".fileprovider". getUriForFile throws if the path lies outside that provider's configured
   * roots.
   */
  public String getFileUri(String filepath) {
    ReactContext context = getReactApplicationContext();
    File file = new File(filepath);
    Uri content_uri = FileProvider.getUriForFile(context,
            context.getPackageName() + ".fileprovider",
            file);
    // Read access is granted separately to each of the two listed packages, so either receiver can
    // open the URI.
    context.grantUriPermission("com.zhiliaoapp.musically", content_uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    context.grantUriPermission("com.ss.android.ugc.trill", content_uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    return content_uri.toString();
  }

  public TikTokModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void init(String clientKey, Promise promise) {
    promise.resolve(TikTokOpenApiFactory.init(new TikTokOpenConfig(clientKey)));
  }

  @ReactMethod
  public void share(String filepath, Promise promise) {
    TikTokOpenApi ttOpenApi = TikTokOpenApiFactory.create(getCurrentActivity());
    Share.Request request = new Share.Request();
    ArrayList<String> uris = new ArrayList<>();
    // The request carries exactly one entry, the content URI string rather than the raw filepath.
    uris.add(this.getFileUri(filepath));
    VideoObject videoObject = new VideoObject();
    videoObject.mVideoPaths = uris;
    MediaContent mediaContent = new MediaContent();
    mediaContent.mMediaObject = videoObject;
    request.mMediaContent = mediaContent;
    request.mShareFormat = Share.Format.DEFAULT;
    // Resolves with the value share returns. The final share outcome arrives later, when
    // TikTokEntryActivity emits it as an onShareCompleted event.
    promise.resolve(ttOpenApi.share(request));
  }
}
