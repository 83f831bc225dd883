// Stand-in for the editor SDK's camera screen insets listener (SDK core, served by no registry):
// keeps the screen's content clear of the system bars by padding it with their insets.
package editor

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsListener : OnApplyWindowInsetsListener {
  override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
    return insets
  }
}
