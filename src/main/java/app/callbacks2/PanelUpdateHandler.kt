/*
 * Updates one of two panel targets after a state change, chosen by kind. Kind 0 shows or hides an
 * accept button based on its menu state's current panel. Any other kind saves a text option
 * panel's local state when the menu's current tool class is that panel's class.
 */
package app.callbacks2

import android.view.View
import app.state.ChangeDispatcher
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel

class PanelUpdateHandler(val kind: Int) : ChangeDispatcher.Callback {
  override fun onUpdate(changeDispatcher: ChangeDispatcher, hvConfig: Any?) {
    when (kind) {
      0 -> (hvConfig as AcceptSaveButton).run {
        val panel =
            menuState?.p()
        // A null menu state, a null panel or a detached panel leaves the button untouched.
        if(panel?.isAttached == true) {
          setVisibility(
            if (panel.isAcceptable) View.VISIBLE
            else View.GONE
          )
          if (menuState!!.q() == menuState!!.n().id) {
            setText(0)
          } else {
            setText(0)
          }
        }
      }

      else -> {
        val toolPanel = hvConfig as TextOptionToolPanel
        if(changeDispatcher.stateHandler.getStateModel(
                UiStateMenu::class.java
            ).n().a == toolPanel.javaClass
        ) {
          toolPanel.saveLocalState()
        }
      }
    }
  }
}
