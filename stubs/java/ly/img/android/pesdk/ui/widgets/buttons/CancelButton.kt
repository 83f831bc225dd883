// Stand-in for the editor SDK's cancel button (SDK widget, no file holds it, served by no
// registry): the members the call handlers use (MenuVisibilityHandler kind 0 reads its menu state
// and sets its visibility). While attached it observes the editor session and holds the session's
// UiStateMenu, as the tree's twin app/callbacks2/ApplyCancelButton does.
package ly.img.android.pesdk.ui.widgets.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiStateMenu

open class CancelButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageButton(context, attrs) {
  @JvmField var menuState: UiStateMenu? = null

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val stateHandler = StateHandler.findInViewContext(context)
    stateHandler.register(this)
    menuState = stateHandler[UiStateMenu::class]
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    StateHandler.findInViewContext(context).unregister(this)
    menuState = null
  }
}
