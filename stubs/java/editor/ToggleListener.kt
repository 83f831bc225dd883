// Stand-in for the editor SDK's expand toggle listener of the camera screen (SDK core, served by no
// registry): the checked toggle expands the screen's expandable container (the filter list), the
// unchecked one collapses it.
package editor

import android.widget.CompoundButton
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity

class ToggleListener(private val activity: CameraPreviewActivity) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    activity.expandableContainer?.setExpanded(isChecked)
  }
}
