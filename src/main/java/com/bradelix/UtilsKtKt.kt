package com.bradelix

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build

/**
 * Addresses of output devices of type [AudioDeviceInfo.TYPE_BLUETOOTH_A2DP], and also
 * [AudioDeviceInfo.TYPE_BLE_HEADSET], [AudioDeviceInfo.TYPE_BLE_SPEAKER] and
 * [AudioDeviceInfo.TYPE_BLE_BROADCAST] if [Build.VERSION.SDK_INT] >= 33.
 */
fun Context.getExternalAudioOutputs(): List<String> {
  val audioManager = getSystemService(AudioManager::class.java)
  // A missing AudioManager yields an empty list, never null.
  return audioManager
      ?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
      ?.toList()
      ?.mapNotNull {
        // A2DP is matched on every API level. BLE types are considered only from API 33, where
        // those constants exist.
        when {
          it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> it.address

          // BLE audio types are only checked on api 33 and above.
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
              when (it.type) {
                AudioDeviceInfo.TYPE_BLE_HEADSET,
                AudioDeviceInfo.TYPE_BLE_SPEAKER,
                AudioDeviceInfo.TYPE_BLE_BROADCAST -> it.address

                else -> null
              }

          else -> null
        }
      }
      ?: listOf()
}
