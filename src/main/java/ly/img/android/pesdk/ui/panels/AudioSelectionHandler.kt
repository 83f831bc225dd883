/*
 * Reacts to an audio gallery entry being selected or deselected. It clears the source on panel.h
 * when state.f already holds an asset, loads PCM data and plays or stops when isSelected is true,
 * calls panel.o(), stores the asset in state.f, and then calls k0 on every other a_2 fragment.
 */
package ly.img.android.pesdk.ui.panels

import Dk.a_2
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset

class AudioSelectionHandler(
        val panel: AudioGalleryToolPanel,
        val sourceFragment: a_2
) : Function2<AudioTrackAsset?, Boolean, Unit> {
    override fun invoke(assetItem: AudioTrackAsset?, isSelected: Boolean) {
        val state = panel.f
        val player = panel.h
        if (state.f != null) {
            player.audioSource = null
        }
        if (isSelected) {
            player.audioSource = assetItem?.audioSource?.createPCMAudioData()

            // A null asset, or one without an audioSource, leaves the source null, so playback is
            // stopped instead of started.
            if (player.audioSource != null) {
                player.play()
            } else {
                player.stop()
            }
        }

        panel.o()
        state.f = assetItem
        if (assetItem != null) {
            val fragments = panel.supportFragmentManager.fragments
            // Fragments are compared by identity, so only sourceFragment is skipped; nothing runs
            // here when assetItem is null.
            fragments.asSequence().filterIsInstance<a_2>().filter { it !== sourceFragment }.forEach { it.k0() }
        }
    }
}
