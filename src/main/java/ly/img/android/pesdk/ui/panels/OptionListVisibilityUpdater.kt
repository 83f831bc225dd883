package ly.img.android.pesdk.ui.panels

import android.view.View
import ly.img.android.pesdk.ui.model.state.UiStateMenu

class OptionListVisibilityUpdater : Qj.g_2.a_2 {
    override fun a(dispatcher: Wj.a_2, child: Any?) {
        // The child must be a TextOptionToolPanel, otherwise this throws ClassCastException.
        val panel = child as TextOptionToolPanel
        val menuState = dispatcher.b.f(UiStateMenu::class.java)
        // INVISIBLE keeps the list's layout space while hidden.
        panel.quickOptionListView.visibility = if (menuState.p() === panel) View.VISIBLE else View.INVISIBLE
    }

}
