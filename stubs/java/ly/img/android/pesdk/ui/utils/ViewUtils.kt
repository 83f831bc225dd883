// Stand-in for the editor SDK's ViewUtils (SDK code, served by no registry; no file of the project
// holds it), with the one helper the option items call: an operation on each child view of a row.
package ly.img.android.pesdk.ui.utils

import android.view.View
import android.view.ViewGroup

object ViewUtils {
  /** Runs the operation on each direct child of the view (none for a view without children). */
  fun View.eachChild(operation: (View) -> Unit) {
    if (this is ViewGroup) for (i in 0 until childCount) operation(getChildAt(i))
  }
}
