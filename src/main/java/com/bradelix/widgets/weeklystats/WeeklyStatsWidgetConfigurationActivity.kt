/*
 * A configuration screen for weekly stats widgets: after the base setup, it starts the shared
 * config flow with the WEEKLY_STATS_WIDGET type value.
 */
package com.bradelix.widgets.weeklystats

import android.os.Bundle
import com.bradelix.widgets.BaseWidgetActivity
import com.bradelix.widgets.WidgetConfigType

class WeeklyStatsWidgetConfigurationActivity : BaseWidgetActivity() {
    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        this.launchConfigActivity(WidgetConfigType.WEEKLY_STATS_WIDGET.value)
    }
}
