// Stand-in for the editor SDK's GL surface of a texture view (SDK core, served by no registry; no
// file holds it): the window surface a BaseTextureView's frames are drawn into and swapped onto the
// view. No GL context exists here (the renderer is not rebuilt), so the surface is a frame buffer
// texture of the view's size (see GlTexture): it is ready, and draws go into it, while the view is
// attached and laid out; it becomes available (the view is told, to render) when the view is laid
// out at a new size; swap keeps the finished frame as the one the view shows.
package glthread

import android.graphics.Bitmap
import android.view.View
import ly.img.android.opengl.textures.GlFrameBufferTexture

class TextureViewSurface(private val view: View, onAvailable: () -> Unit) {
  private val buffer = GlFrameBufferTexture(1, 1)

  init {
    view.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
      val width = right - left
      val height = bottom - top
      if (width > 0 && height > 0 && (width != oldRight - oldLeft || height != oldBottom - oldTop)) onAvailable()
    }
  }

  /** The frame last swapped onto the view (none before the first, or once released). */
  @Volatile
  var frame: Bitmap? = null
    private set

  /** Makes the surface current, cleared, for the next frame when the view can show one. */
  fun isReady(): Boolean {
    if (!view.isAttachedToWindow || view.width <= 0 || view.height <= 0) return false
    buffer.setSize(view.width, view.height)
    buffer.startRecord(0, true)
    return true
  }

  /** Shows the frame drawn since [isReady]. */
  fun swap() {
    frame = buffer.bitmap?.copy(Bitmap.Config.ARGB_8888, false)
  }

  /** Ends the frame: draws no longer go into this surface. */
  fun finish() = buffer.stopRecord()

  /** The view left its window: the surface shows nothing until the next frame. */
  fun release() {
    buffer.stopRecord()
    frame = null
  }
}
