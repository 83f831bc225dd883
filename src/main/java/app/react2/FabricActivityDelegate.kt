/*
 * Supplies a React activity delegate whose Fabric setting comes from the constructor flag.
 */
package app.react2

import com.bradelix.MainActivity
import com.facebook.react.ReactActivityDelegate

class FabricActivityDelegate(
    activity: MainActivity,
    mainComponentName: String,
    val fabricEnabled: Boolean,
) : ReactActivityDelegate(activity, mainComponentName) {

    override fun isFabricEnabled(): Boolean = fabricEnabled
}
