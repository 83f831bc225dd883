// Stand-in for react-native-gesture-handler's GestureHandler (the library is not served): the
// handler state that its gesture events copy when they are built.
package com.swmansion.gesturehandler.core

open class GestureHandler {
  var tag = 0
  var state = 0
  var numberOfPointers = 0
  var pointerType = 0
}
