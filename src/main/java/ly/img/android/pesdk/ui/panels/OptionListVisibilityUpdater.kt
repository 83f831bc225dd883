/*
 * Callback that, on each dispatched update, shows the given TextOptionToolPanel's quick option
 * list only while UiStateMenu names that same panel instance as current.
 */
package ly.img.android.pesdk.ui.panels

import android.view.View
import app.state.ChangeDispatcher
import ly.img.android.pesdk.ui.model.state.UiStateMenu

class OptionListVisibilityUpdater : ChangeDispatcher.Callback {
    override fun onUpdate(dispatcher: ChangeDispatcher, child: Any?) {
        // The child must be a TextOptionToolPanel; any other type makes this cast throw.
        val panel = child as TextOptionToolPanel
        val menuState = dispatcher.stateHandler.getStateModel(UiStateMenu::class.java)
        // INVISIBLE hides the list but keeps its layout space.
        panel.quickOptionListView.visibility = if (menuState.currentPanel === panel) View.VISIBLE else View.INVISIBLE
    }

}
