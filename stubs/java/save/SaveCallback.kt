// Stand-in for the editor SDK's SaveCallback (SDK core, served by no registry): once the export's
// permissions are answered, starts the export with the holder's flag (export or not).
package save

import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.ui.activity.EditorActivity
import permission.PermissionHelper

class SaveCallback(
  private val activity: EditorActivity,
  private val state: EditorSaveState,
  private val holder: Ref.BooleanRef
) : PermissionHelper.Callback {
  override fun onGranted() = EditorActivity.startExport(activity, state, holder.element)

  /** The export's notification is optional: the export starts all the same. */
  override fun onDenied() = EditorActivity.startExport(activity, state, holder.element)
}
