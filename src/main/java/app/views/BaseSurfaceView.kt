/*
 * A surface-backed editor view that tracks whether its surface exists and redraws its UI when a
 * surface is created. It adds itself as the holder's callback at construction. surfaceCreated
 * clears the destroyed flag and invalidates, and surfaceDestroyed sets the flag. invalidateUi also
 * dispatches the overlay-invalid event when willDrawUi is true.
 */
package app.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import glthread.EditorBaseView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The [BaseSurfaceView] is to check if the surface is valid
 */
abstract class BaseSurfaceView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : EditorBaseView(context, attrs, 0), SurfaceHolder.Callback {

  private val destroyed = AtomicBoolean(false)

  var willDrawUi: Boolean = true

  init {
    uiDensity = resources.displayMetrics.density
    // SurfaceView skips onDraw by default, and this turns drawing back on.
    setWillNotDraw(false)
    holder.addCallback(this)
  }

  @SuppressLint("WrongThread")
  fun invalidateUi() {
    super.invalidateUi(false)
    if (willDrawUi) {
      showState.dispatchEvent("EditorShowState.UI_OVERLAY_INVALID", false)
    }
  }

  final override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

  override fun surfaceCreated(holder: SurfaceHolder) {
    destroyed.set(false)
    invalidateUi(true)
  }

  final override fun surfaceDestroyed(holder: SurfaceHolder) {
    destroyed.set(true)
  }

}
