/*
 * Configuration screen for the day-routine widget, which on creation hands off to the base
 * launcher with the DAY_ROUTINE_WIDGET type value.
 */
package com.bradelix.widgets.dayroutine

import android.os.Bundle
import com.bradelix.widgets.BaseWidgetActivity
import com.bradelix.widgets.WidgetConfigType

class DayRoutineWidgetConfigurationActivity : BaseWidgetActivity() {
    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        launchConfigActivity(WidgetConfigType.DAY_ROUTINE_WIDGET.value)
    }
}
