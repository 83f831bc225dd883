// Stand-in for the editor SDK's ToolContainer (a widget no file of the tree holds; MenuStateCall,
// PanelEventDispatcher, ToolStackChangedTask and the activity layout name it): the view that shows
// the panels of UiStateMenu's tool stack. While on screen it observes the editor session, and on a
// tool stack change it attaches the top panel (the panels detach themselves when they leave). A panel
// on top again after another, as when its option tool leaves, is removed and added again as
// AbstractToolPanel.attach says: leaving the window clears its view, so attach inflates it anew on
// top and it shows as when first opened.
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.RelativeLayout
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.EditorContext
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

class ToolContainer(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

  private val stateHandler: StateHandler
    get() {
      var c: Context? = context
      while (c !is EditorContext && c is ContextWrapper) c = c.baseContext
      return (c as EditorContext).getStateHandler()
    }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    stateHandler.register(this)
  }

  override fun onDetachedFromWindow() {
    stateHandler.unregister(this)
    super.onDetachedFromWindow()
  }

  /** The panel last shown on top. */
  private var shown: AbstractToolPanel? = null

  fun onToolStackChanged(menu: UiStateMenu) {
    val panel = menu.currentPanel
    if (panel !== shown && panel.isAttached) removeView(panel.panelView)
    if (!panel.isAttached) panel.attach(this)
    shown = panel
  }
}
