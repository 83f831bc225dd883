// Stand-in for the editor SDK's EditorBaseView (SDK core, served by no registry; the preview's
// stand-in preview.PreviewView is a plain View, while this base is a SurfaceView, whose holder
// BaseSurfaceView uses): a SurfaceView in an editor's context that gives its subclasses the
// session's EditorShowState, the UI density, and a redraw of their UI.
package glthread

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class EditorBaseView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    SurfaceView(context, attrs, defStyleAttr) {
  var uiDensity = resources.displayMetrics.density

  val showState: EditorShowState
    get() = StateHandler.findInViewContext(context)[EditorShowState::class.java]

  /** Draws the view's UI again (from any thread): at once when forced, else with the next frame. */
  open fun invalidateUi(force: Boolean) {
    if (force) postInvalidate() else postInvalidateOnAnimation()
  }
}
