/*
 * Gives React Native JavaScript, under the module name "Sounds", a synchronous query of the device
 * ringer mode and an asynchronous call that plays a sound and vibrates.
 * playSystemSoundWithVibration checks its argument map, picks a sound URI that prefers a
 * downloaded file path over a bundled raw resource, and tests that URI by opening a stream on it.
 * Sound plays only in normal ringer mode unless ignoreSilentMode is set. Vibration runs in normal
 * or vibrate mode, or when ignoreSilentMode is set. The promise resolves with null once both steps
 * have run, or rejects at the first failure.
 */
package com.bradelix;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class SoundsModule extends ReactContextBaseJavaModule {

  public SoundsModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "Sounds";
  }

  /**
   * Blocking synchronous, so JavaScript gets the string back directly. The AudioManager constants
   * map to lowercase names, and any other value gives "unknown".
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getRingerMode() {
    ReactApplicationContext context = this.getReactApplicationContext();
    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    int ringerMode = audioManager.getRingerMode();
    switch (ringerMode) {
      case AudioManager.RINGER_MODE_NORMAL:
        return "normal";
      case AudioManager.RINGER_MODE_VIBRATE:
        return "vibrate";
      case AudioManager.RINGER_MODE_SILENT:
        return "silent";
      default:
        return "unknown";
    }
  }

  @ReactMethod
  public void playSystemSoundWithVibration(ReadableMap data, Promise promise) {
    ReactApplicationContext reactContext = this.getReactApplicationContext();
    if (!data.hasKey("soundFile")) {
      // Missing required `soundFile` argument
      promise.reject(new IllegalArgumentException("Missing `soundFile` argument"));
      return;
    }
    // The key must be present but may hold an explicit null. A null soundFile means no sound is
    // played, while vibration still runs.
    if (data.getType("soundFile") != ReadableType.String && data.getType("soundFile") != ReadableType.Null) {
      promise.reject(new IllegalArgumentException("`soundFile` must be string or null"));
      return;
    }

    // True only when the key is present, is a boolean and is true. A value of the wrong type
    // counts as false and does not reject.
    boolean ignoreSilentMode =
      data.hasKey("ignoreSilentMode") && data.getType("ignoreSilentMode") == ReadableType.Boolean && data.getBoolean("ignoreSilentMode");
    // Defaults to full volume 1. A non-number value is ignored, and the result is applied to both
    // channels.
    float volume =
      data.hasKey("volume") && data.getType("volume") == ReadableType.Number ? (float) data.getDouble("volume") : 1;
    String soundFile = data.getString("soundFile");
    String downloadedSoundPath = data.hasKey("downloadedSoundPath") ? data.getString("downloadedSoundPath") : null;
    // The default pattern waits 0 ms and then vibrates 500 ms. A supplied array replaces it, and
    // an empty array turns vibration off through the length check further down.
    long[] vibrationPattern = new long[] { 0, 500 };
    if (data.hasKey("vibrationPattern")) {
      ReadableArray maybeArray = data.getArray("vibrationPattern");
      if (maybeArray != null) {
        vibrationPattern = new long[maybeArray.size()];
        for (int i = 0; i < maybeArray.size(); i++) {
          // Entries are alternating off and on durations in milliseconds, the format
          // Vibrator.vibrate expects.
          vibrationPattern[i] = maybeArray.getInt(i);
        }
      }
    }

    AudioManager audioManager = (AudioManager) reactContext.getSystemService(Context.AUDIO_SERVICE);
    int ringerMode = audioManager.getRingerMode();

    Uri soundUri = soundFile == null ? null : Uri.parse("android.resource://com.bradelix/raw/" + soundFile);
    // The downloaded path wins when it is given. For example, soundFile "bell" with
    // downloadedSoundPath "/data/x.mp3" tries the file URI first.
    Uri candidateUri = downloadedSoundPath == null ? soundUri : Uri.fromFile(new File(downloadedSoundPath));

    if (candidateUri != null) {
      try {
        // The stream is opened only to prove the URI resolves, then closed at once.
        InputStream inputStream = reactContext.getContentResolver().openInputStream(candidateUri);
        if (inputStream != null) {
          inputStream.close();
        }
        soundUri = candidateUri;
      } catch (FileNotFoundException e) {
        // With a downloaded path, soundUri keeps the bundled resource URI, which is null when
        // soundFile was null. Without one, a missing bundled resource rejects.
        if (downloadedSoundPath == null) {
          promise.reject(new FileNotFoundException("Invalid sound: " + soundFile));
          return;
        }
        // A missing downloaded file falls back to the bundled sound
      } catch (Exception e) {
        // Other errors are ignored and the sound is still played
        soundUri = candidateUri;
      }
    }

    try {
      if (soundUri != null && (ringerMode == AudioManager.RINGER_MODE_NORMAL || ignoreSilentMode)) {
        MediaPlayer mediaPlayer = MediaPlayer.create(reactContext, soundUri);
        // MediaPlayer.create returns null when the URI can't be prepared. In that case nothing
        // plays and no error is raised.
        if (mediaPlayer != null) {
          mediaPlayer.setOnCompletionListener(new ReleasePlayerListener());
          mediaPlayer.setVolume(volume, volume);
          mediaPlayer.start();
        }
      }
    } catch (Exception e) {
      promise.reject(e);
      return;
    }
    try {
      if (
        vibrationPattern.length > 0 &&
        (
          ringerMode == AudioManager.RINGER_MODE_NORMAL ||
          ringerMode == AudioManager.RINGER_MODE_VIBRATE ||
          ignoreSilentMode
        )
      ) {
        Vibrator v = (Vibrator) reactContext.getSystemService(Context.VIBRATOR_SERVICE);
        // A repeat index of -1 plays the pattern once.
        v.vibrate(vibrationPattern, -1);
      }
    } catch (Exception e) {
      promise.reject(e);
      return;
    }

    promise.resolve(null);
  }
}
