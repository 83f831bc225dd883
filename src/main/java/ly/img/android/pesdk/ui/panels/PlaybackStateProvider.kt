/*
 * Reports panel.h as an a_3 state: PLAY while a set source is playing, STOPPED when no source is
 * set or it is stopped, and PAUSED in every other case.
 */
package ly.img.android.pesdk.ui.panels

import Dk.a_2

class PlaybackStateProvider(val panel: AudioGalleryToolPanel) : Function0<a_2.a_3> {
    override fun invoke(): a_2.a_3 {
        val player = panel.h
        val hasSource = player.audioSource != null
        return if (hasSource && player.isPlaying()) a_2.a_3.PLAY
        else if (hasSource && player.isStopped() || !hasSource) a_2.a_3.STOPPED
        else a_2.a_3.PAUSED
    }
}
