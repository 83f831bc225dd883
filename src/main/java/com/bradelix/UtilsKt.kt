package com.bradelix

import android.content.Context

/**
 * Exposes [getExternalAudioOutputs] through a companion object.
 */
class UtilsKt {
  companion object {
    /**
     * Delegates to the Context extension, which returns an empty list when there is no
     * AudioManager.
     */
    fun getExternalAudioOutputs(context: Context) = context.getExternalAudioOutputs()
  }
}
