/*
 * Opens configuration for the last-routines widget when the activity is created.
 */
package com.bradelix.widgets.lastroutines

import android.os.Bundle

import com.bradelix.widgets.BaseWidgetActivity
import com.bradelix.widgets.WidgetConfigType

class LastRoutinesWidgetConfigurationActivity: BaseWidgetActivity() {
  override fun onCreate(icicle: Bundle?) {
    super.onCreate(icicle)
    // Runs after super.onCreate, so the base activity setup happens first.
    launchConfigActivity(WidgetConfigType.LAST_ROUTINES_WIDGET.value)
  }
}
