// Stand-in for a dev-support button's handler (react-android holds no such class and no file does; the
// merged click listener devsupport ClickDispatcher kind 0 names it): a click is handed to its delegate.
package com.facebook.react.devsupport

class DevButtonHandler(val delegate: Delegate) {
  fun interface Delegate {
    fun handleClick()
  }
}
