// Stand-in for the editor SDK's FocusOptionItem (SDK code, served by no registry; no file of the
// project holds it): an entry of the focus tool's option list, by the index of its focus type
// (0 none, 1 radial, 2 mirrored, 3 linear, 4 gaussian).
package ly.img.android.pesdk.ui.panels.item

import ly.img.android.pesdk.backend.model.state.FocusSettings

class FocusOptionItem(id: Int) : PanelItem(id) {
  val focusType: FocusSettings.FocusType = FocusSettings.FocusType.values()[id]
}
