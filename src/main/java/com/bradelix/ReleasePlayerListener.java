/*
 * Releases each MediaPlayer it is attached to once playback completes.
 */
package com.bradelix;

import android.media.MediaPlayer;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
   @Override
   public final void onCompletion(final MediaPlayer mediaPlayer) {
       mediaPlayer.release();
   }
}
