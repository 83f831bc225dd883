/*
 * Maps a requested a_3 state onto play, pause or stop on panel.h, and ignores the request entirely
 * while no audio source is set.
 */
package ly.img.android.pesdk.ui.panels

import Dk.a_2

class PlayStateChangeHandler(val panel: AudioGalleryToolPanel) : Function1<a_2.a_3, Unit> {
    override fun invoke(newState: a_2.a_3) {
        val player = panel.h
        if (player.audioSource != null) {
            when (newState) {
                a_2.a_3.PLAY -> player.play()
                a_2.a_3.PAUSED -> player.pause()
                a_2.a_3.STOPPED -> player.stop()
            }
        }
    }
}
