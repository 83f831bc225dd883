/*
 * Reads one value from its target on demand: kind 0 a GalleryButton's measured width, kind 1 a
 * font's image sources, and any other kind a TrimSlider's LoadState.
 */
package app.gallery

import app.text.fonts.AllisonFont
import kotlin.jvm.internal.Lambda
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.ui.activity.widgets.buttons.GalleryButton
import ly.img.android.pesdk.ui.widgets.TrimSlider

/**
 * Supplies a value read from [target]; [kind] selects which one.
 */
class ValueSupplier(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? =
        when (kind) {
            0 -> (target as GalleryButton).measuredWidth
            1 -> (target as AllisonFont).imageSources
            else -> (target as TrimSlider).stateHandler.g(LoadState::class.java)
        }
}
