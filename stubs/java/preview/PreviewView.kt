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
    // The editor's preview holds the session's layers while it is shown (see below).
    stateHandler.register(this)
    refreshLayers()
  }

  // The layers (issues 12/13): while the preview is in the window it holds the layers of the session's
  // layer list (attached, so their settings' events reach them; those added later through the list's
  // events, see EventCalls), lays out the stage (the stage is the view, the image is shown fitted in
  // it, see EditorShowState) and hands its touches to the layer that takes them.
  private val attachedLayers = LinkedHashSet<ly.img.android.pesdk.backend.model.state.AbsLayerSettings>()
  private var touchedLayer: ly.img.android.pesdk.backend.layer.base.LayerCallback? = null

  private val layerList: ly.img.android.pesdk.backend.model.state.LayerListSettings
    get() = (context as EditorContext).getStateHandler()[ly.img.android.pesdk.backend.model.state.LayerListSettings::class.java]

  override fun onDetachedFromWindow() {
    (context as EditorContext).getStateHandler().unregister(this)
    attachedLayers.forEach { it.getLayer().onDetached() }
    attachedLayers.clear()
    touchedLayer = null
    // No stage is laid out while no preview shows it.
    showState.stageRect.setEmpty()
    showState.imageRect.setEmpty()
    super.onDetachedFromWindow()
  }

  /** Attaches the list's layers not attached yet, detaches those taken out of it. */
  fun refreshLayers() {
    if (!isAttachedToWindow) return
    val layers = layerList.layers
    attachedLayers.filter { it !in layers }.forEach {
      attachedLayers.remove(it)
      it.getLayer().onDetached()
    }
    for (settings in layers) {
      if (attachedLayers.add(settings)) {
        // A layer its tool attached already is not attached twice.
        if ((settings.getLayer() as? ly.img.android.pesdk.backend.layer.base.LayerBase)?.isAttached != true) settings.attachLayer()
        if (!showState.imageRect.isEmpty) {
          settings.getLayer().onSizeChanged(showState.stageRect.width(), showState.stageRect.height())
          settings.getLayer().setImageRect(showState.imageRect)
        }
      }
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    layoutStage()
  }

  /** The stage is the view; the image rect is the loaded source's size (fitted into the stage by
   *  EditorShowState's transformation); the attached layers are told both. A new image rect is
   *  announced (IMAGE_RECT: the editor opens its first tool), a resized stage only transformed. */
  fun layoutStage() {
    val size = (context as EditorContext).getStateHandler()[ly.img.android.pesdk.backend.model.state.LoadState::class.java].sourceSize
    if (width <= 0 || height <= 0 || size.width <= 0 || size.height <= 0) return
    showState.stageRect.set(0, 0, width, height)
    val imageRectChanged = showState.imageRect != android.graphics.Rect(0, 0, size.width, size.height)
    showState.imageRect.set(0, 0, size.width, size.height)
    for (settings in attachedLayers) {
      settings.getLayer().onSizeChanged(width, height)
      settings.getLayer().setImageRect(showState.imageRect)
    }
    showState.dispatchEvent("EditorShowState.TRANSFORMATION", false)
    if (imageRectChanged) showState.dispatchEvent("EditorShowState.IMAGE_RECT", false)
  }

  /** A touch goes to the selected layer (the UI layer first); with none selected, a down on the
   *  topmost selectable layer that answers the click selects it, and it takes the gesture. */
  @android.annotation.SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: android.view.MotionEvent): Boolean {
    val touch = ly.img.android.pesdk.utils.TouchEvent(event)
    if (event.actionMasked == android.view.MotionEvent.ACTION_DOWN) {
      val list = layerList
      val selected = list.activeUiLayer ?: list.activeLayer
      touchedLayer = if (selected != null) selected.getLayer() else list.layers.asReversed().firstOrNull {
        it.getLayer().isSelectable && it.getLayer().doRespondOnClick(touch)
      }?.let { it.setActive(true, true); it.getLayer() }
    }
    val layer = touchedLayer ?: return false
    layer.onMotionEvent(touch)
    if (event.actionMasked == android.view.MotionEvent.ACTION_UP || event.actionMasked == android.view.MotionEvent.ACTION_CANCEL) touchedLayer = null
    return true
  }
}
