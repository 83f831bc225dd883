// Stand-in for the editor SDK's input filter of its text fields (SDK core, served by no registry):
// keeps what the user types but drops characters a text layer cannot draw (control characters other
// than line breaks and tabs).
package typography

import android.text.InputFilter
import android.text.Spanned

class TextInputFilter : InputFilter {
  override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
    val kept = StringBuilder()
    var changed = false
    for (i in start until end) {
      val c = source[i]
      if (Character.isISOControl(c) && c != '\n' && c != '\t') changed = true else kept.append(c)
    }
    return if (changed) kept else null
  }
}
