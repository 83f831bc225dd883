/*
 * Exposes two React Native methods for media files on disk. limitVideoSize reads a video's width
 * and height with MediaMetadataRetriever and passes them to getVideoOutputDimensions to fit them
 * within a long-edge and a short-edge limit. Only when the video is larger than that does it
 * transcode with Mp4Composer to a sibling file, which replaces the original once the listener
 * reports completion. rotateImageToMatchSensorOrientation rewrites an image in place with a
 * rotation applied, through the ContentResolver taken from the app context at construction.
 */
package com.bradelix;

import app.dispatch.Logger;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.io.File;
import java.io.OutputStream;

import com.daasuu.mp4compose.composer.Mp4Composer;

public class MediaUtils extends ReactContextBaseJavaModule {
  /**
   * Set once in the constructor and used only by the image rotation, to read and write the content
   * uri.
   */
  ContentResolver contentResolver;

  public MediaUtils(ReactApplicationContext appContext) {
    super(appContext);
    contentResolver = appContext.getContentResolver();
  }

  /**
   * Scales both sides by one ratio, keeping the aspect, so the longer side fits maxLongDimension
   * and the shorter side fits maxShortDimension. A square goes down the landscape branch. Example
   * with limits 1920 and 1080: 2000x1001 is landscape, the ratio 0.96 gives 1920x960.96, rounding
   * gives 1920x961, and the even step makes it 1920x960. Sizes already inside the limits come back
   * unchanged apart from the even step.
   */
  private Rect getVideoOutputDimensions(int videoWidth, int videoHeight, int maxLongDimension, int maxShortDimension) {
    double width = videoWidth;
    double height = videoHeight;
    if (width < height) {
      if (height > maxLongDimension) {
        double ratio = 1d * maxLongDimension / height;
        height = height * ratio;
        width = width * ratio;
      }
      if (width > maxShortDimension) {
        double ratio = 1d * maxShortDimension / width;
        width = width * ratio;
        height = height * ratio;
      }
    } else {
      if (width > maxLongDimension) {
        double ratio = 1d * maxLongDimension / width;
        width = width * ratio;
        height = height * ratio;
      }
      if (height > maxShortDimension) {
        double ratio = 1d * maxShortDimension / height;
        height = height * ratio;
        width = width * ratio;
      }
    }

    int outputWidth = (int)Math.round(width);
    int outputHeight = (int)Math.round(height);

    // Takes one pixel off any odd side so both output sides are even, e.g. 961 becomes 960.
    outputWidth = outputWidth - (outputWidth % 2);
    outputHeight = outputHeight - (outputHeight % 2);

    return new Rect(0, 0, outputWidth, outputHeight);
  }

  @Override
  public String getName() {
    return "MediaUtils";
  }

  /**
   * Resolves with null both when nothing needs doing and after a successful transcode, because the
   * result is always the file at filePath itself. The limits default to 1920 by 1080 when the
   * options omit them.
   */
  @ReactMethod
  public void limitVideoSize(ReadableMap options, Promise promise) {
    String filePath = null;
    int maxLongDimension = 1920;
    int maxShortDimension = 1080;

    if (options.hasKey("filePath")) {
      filePath = options.getString("filePath");
    }
    if (options.hasKey("maxLongDimension")) {
      maxLongDimension = options.getInt("maxLongDimension");
    }
    if (options.hasKey("maxShortDimension")) {
      maxShortDimension = options.getInt("maxShortDimension");
    }

    // you have to specify filePath it can't be null
    if (filePath == null) {
      promise.reject(new Error("MediaUtils: limitVideoSize: filePath cannot be null"));
      return;
    }

    // Each stays 0 when the metadata lacks that dimension; a 0x0 input maps to a 0x0 output, which
    // then passes the no-transcode check below.
    int videoWidth = 0;
    int videoHeight = 0;
    // find video width and height
    try {
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      retriever.setDataSource(filePath);

      // get video dimensions
      String widthString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
      if (widthString != null) {
        videoWidth = Integer.parseInt(widthString);
      }
      String heightString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
      if (heightString != null) {
        videoHeight = Integer.parseInt(heightString);
      }

      // ensure retriever is released
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        Logger.release(retriever);
      }
    } catch (Exception e) {
      promise.reject(new Error("MediaMetadataRetriever: Exception: " + e));
      return;
    }

    Rect outputRect = getVideoOutputDimensions(videoWidth, videoHeight, maxLongDimension, maxShortDimension);
    int outputWidth = outputRect.right;
    int outputHeight = outputRect.bottom;

    // avoid altering file, if video doesn't need transcoding
    if (videoWidth <= outputWidth && videoHeight <= outputHeight) {
      promise.resolve(null);
      return;
    }

    final String destPath = filePath;
    try {
      // The transcode writes beside the source, e.g. clip.mp4 becomes clip.mp4.scaled.mp4, and
      // onCompleted renames it over the source so the caller's path stays valid.
      String outPath = filePath + ".scaled.mp4";

      Mp4Composer mp4Composer = new Mp4Composer(filePath, outPath);

      // output size
      mp4Composer.size(outputWidth, outputHeight);

      // transcode listener
      mp4Composer.listener(new Mp4Composer.Listener() {
          @Override
          public void onProgress(double progress) {
            // no-op
          }

          @Override
          public void onCurrentWrittenVideoTime(long timeUs) {
            // no-op
          }

          @Override
          public void onCompleted() {
            // move to the original file location
            File outFile = new File(outPath);
            File destFile = new File(destPath);
            outFile.renameTo(destFile);

            // resolve the promise
            promise.resolve(null);
          }

          public void onCanceled() {
            promise.reject(new Error("Mp4Composer: Transcode Cancelled"));
          }

          @Override
          public void onFailed(Exception exception) {
            promise.reject(new Error("Mp4Composer: Transcode Failed: " + exception));
          }
        });

      // Transcoding runs asynchronously, so one of the listener callbacks settles the promise
      // later; the catch below covers only failures while setting up or starting.
      mp4Composer.start();
    } catch (Exception e) {
      promise.reject(new Error("Mp4Composer: Exception: " + e));
    }
  }

  /**
   * Rotates the image at the given uri by the given degrees and saves it in place
   */
  @ReactMethod
  public void rotateImageToMatchSensorOrientation(String filePath, float degrees) {
    // Any failure, including an unreadable uri, is swallowed, and JavaScript gets no result
    // because the method takes no promise.
    try {
      Uri uri = Uri.parse(filePath);

      Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);

      Matrix matrix = new Matrix();
      matrix.postRotate(degrees);

      // Applying the rotation matrix while copying swaps the bitmap's width and height for 90 or
      // 270 degrees; the true flag turns on filtering.
      Bitmap scaledBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
      OutputStream outStream = contentResolver.openOutputStream(uri);
      // Re-encodes as JPEG at quality 100 over the original content, whatever format it had
      // before.
      scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
    } catch (Exception e) {
      // ignored
    }
  }
}
