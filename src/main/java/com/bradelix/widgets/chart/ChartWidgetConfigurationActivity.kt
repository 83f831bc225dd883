/*
 * Configuration activity that, after the base onCreate setup finishes, starts the shared
 * configuration flow with the chart widget's type value.
 */
package com.bradelix.widgets.chart

import android.os.Bundle
import com.bradelix.widgets.BaseWidgetActivity
import com.bradelix.widgets.WidgetConfigType

class ChartWidgetConfigurationActivity : BaseWidgetActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchConfigActivity(WidgetConfigType.CHART_WIDGET.value)
    }
}
