/*
 * Base for drawables painted onto a Canvas: subclasses supply calculateSize and draw. A
 * StateHandler is looked up from the context at construction, and assets and size are computed
 * lazily on first access.
 */
package ly.img.android.pesdk.backend.decoder.vector

import android.content.Context
import android.graphics.Canvas

import app.media3.ImageSize

import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.Stateful

abstract class CanvasDecoderDrawable(
  val context: Context? = null
) : Stateful {
  final override lateinit var stateHandler: StateHandler

  /**
   * With a null context or a failed lookup, stateHandler stays uninitialized, and reading it or
   * assets throws until it is set.
   */
  init {
    try {
      context?.let {
        stateHandler = StateHandler.findInViewContext(it)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  abstract fun calculateSize(): ImageSize

  abstract fun draw(canvas: Canvas)

  override fun bindStateHandler(stateHandler: StateHandler) {
    super.bindStateHandler(stateHandler)
  }

  val assets: AssetConfig by lazy {
    stateHandler.getStateModel(AssetConfig::class.java)
  }

  /**
   * Computed once; later changes that would affect calculateSize are not picked up.
   */
  val size: ImageSize by lazy {
    calculateSize()
  }

}
