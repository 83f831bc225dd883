// Stand-in for expo-modules-core's ReactActivityDelegateWrapper, which no registry here serves.
// Expo's wrapper lets its modules hook the activity's lifecycle; with no Expo lifecycle listeners
// here it is the wrapped delegate's main component and renderer choice, as React Native's own
// delegate.
package expo.modules

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint

class ReactActivityDelegateWrapper(activity: ReactActivity, delegate: ReactActivityDelegate) :
  ReactActivityDelegate(activity, delegate.mainComponentName) {
  /**
   * Expo's wrapper asks the wrapped delegate; this reads the global flag.
   */
  override fun isFabricEnabled(): Boolean = DefaultNewArchitectureEntryPoint.fabricEnabled
}
