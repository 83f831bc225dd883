// Stand for the project's ui/widgets InfoPanelView.kt and ActionPanelView.kt (the editor's alert
// panels), out of the build until the tool-panels issue builds the widgets with their layouts and
// click listeners (that issue deletes this file). Like them, each panel shows a title and a message
// over the editor, added to the given parent with a 300 ms fade-in; its buttons tell the listener
// (true for ok) and remove the panel. Here the views are made in code.
package ly.img.android.pesdk.ui.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.billing.ChangeListener

abstract class AlertPanelView(context: Context?) : RelativeLayout(context) {
  var parentGroup: ViewGroup? = null
  protected val titleView = TextView(context)
  protected val messageView = TextView(context)
  protected val buttons = LinearLayout(context)

  init {
    addView(LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      addView(titleView)
      addView(messageView)
      addView(buttons)
    })
  }

  protected abstract fun answer(ok: Boolean)

  protected fun button(text: String?, ok: Boolean): Button = Button(context).apply {
    this.text = text
    setOnClickListener { answer(ok) }
    buttons.addView(this)
  }

  protected fun dismiss() {
    parentGroup?.removeView(this)
    parentGroup = null
  }

  protected fun showIn(parent: View) {
    if (parentGroup != null) return
    val viewGroup = parent as ViewGroup
    viewGroup.addView(this)
    parentGroup = viewGroup
    alpha = 0f
    ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(300).start()
  }
}

class InfoPanelView(context: Context?) : AlertPanelView(context) {
  var overlayListener: ChangeListener<Boolean>? = null

  init {
    button("OK", true)
  }

  override fun answer(ok: Boolean) {
    overlayListener?.onChanged(ok)
    dismiss()
  }

  fun show(parent: View, title: String?, detailText: String?) {
    if (parentGroup != null) return
    titleView.text = title
    messageView.text = detailText
    showIn(parent)
  }
}

class ActionPanelView(context: Context?) : AlertPanelView(context) {
  var callback: ChangeListener<Boolean>? = null
  private val okButton = button(null, true)
  private val cancelButton = button(null, false)

  /** Cancel's listener, which back uses too. */
  val clickListener = View.OnClickListener { answer(false) }

  override fun answer(ok: Boolean) {
    callback?.onChanged(ok)
    dismiss()
  }

  fun show(parent: View, title: String?, detailText: String?, positiveBtnText: String?, negativeBtnText: String?) {
    title?.let { titleView.text = it }
    detailText?.let { messageView.text = it }
    positiveBtnText?.let { okButton.text = it }
    negativeBtnText?.let { cancelButton.text = it }
    showIn(parent)
  }
}
