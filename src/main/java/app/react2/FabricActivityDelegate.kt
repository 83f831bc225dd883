package app.react2

import bridge.ActivityDelegate
import com.bradelix.MainActivity

class FabricActivityDelegate(
    activity: MainActivity,
    mainComponentName: String,
    val fabricEnabled: Boolean,
) : ActivityDelegate(activity, mainComponentName) {

    /**
     * Reports only the constructor flag, which cannot change after construction.
     */
    override fun isFabricEnabled(): Boolean = fabricEnabled
}
