// Stand-in for the editor SDK's TouchEvent (SDK utils, served by no registry): the touch a layer
// receives, wrapping the platform MotionEvent.
package ly.img.android.pesdk.utils

import android.view.MotionEvent

class TouchEvent(val motionEvent: MotionEvent)
