/*
 * Relays Firebase Cloud Messaging callbacks to the React Native JavaScript layer as device events.
 * An incoming message is converted to a ReadableMap and emitted as onMessageReceived. A refreshed
 * token is emitted as onAndroidPushTokenUpdate under a token key. Both paths use the static
 * reactContext, so they depend on it being set first. The deleted-message, sent and send-error
 * callbacks do nothing.
 */
package com.bradelix.notifications;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The FirebaseMessagingService that is responsible for interception and handling of incoming pushes.
 */
public class HevyFirebaseMessagingService extends FirebaseMessagingService {
  /**
   * Shared by every instance of the service; it stays null until other code assigns it, and while
   * it is null no event reaches JavaScript.
   */
  static ReactApplicationContext reactContext = null;

  @Override
  public void onDeletedMessages() {

  }

  @Override
  public void onMessageReceived(RemoteMessage message) {
    ReadableMap data = NotificationsModule.Companion.getDataFromRemoteMessage(message, null);

    // send event to js
    ReactContext context = reactContext;
    // The static field is copied into a local first, so the check and the emit see the same
    // context; a message that yields no map, or that arrives before the context is set, is
    // dropped.
    if (data != null && context != null) {
      try {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onMessageReceived", data);
      } catch (Exception e) {
      }
    }
  }

  @Override
  public void onMessageSent(String msgId) {

  }

  @Override
  public void onSendError(String msgId, Exception e) {

  }

  @Override
  public void onNewToken(String newToken) {
    try {
      WritableMap params = Arguments.createMap();
      params.putString("token", newToken);
      // When reactContext is still null this call throws, the catch below swallows the exception,
      // and the new token is not delivered.
      reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onAndroidPushTokenUpdate", params);
    } catch (Exception e) {
    }
  }
}
