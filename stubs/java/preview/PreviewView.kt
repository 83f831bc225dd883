// Stand-in for the editor SDK's preview surface (SDK core, served by no registry; its GL renderer
// cannot run here): a plain view in the editor's context that gives its subclass the session's
// EditorShowState.
package preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.ui.activity.EditorContext

open class PreviewView(context: Context, attrs: AttributeSet?, defStyle: Int) : View(context, attrs, defStyle) {
  val showState: EditorShowState
    get() = (context as EditorContext).getStateHandler()[EditorShowState::class.java]

  // The filter tool's previews (FilterPreviewView, ThumbnailView): once shown, the preview's load
  // step runs on the GL thread and publishes the loaded image as their preview texture (the rest of
  // the preview chain does not render here).
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val stateHandler = (context as EditorContext).getStateHandler()
    ly.img.android.pesdk.utils.ThreadUtils.getInstance().add(Runnable {
      ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation().apply { bindStateHandler(stateHandler) }.publishPreview()
    })
  }
}
