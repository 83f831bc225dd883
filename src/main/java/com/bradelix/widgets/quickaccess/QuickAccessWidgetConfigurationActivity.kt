/*
 * Serves as the configuration activity for the quick-access widget: once the base activity is
 * created, it hands off to the shared configuration flow with the quick-access type.
 */
package com.bradelix.widgets.quickaccess

import android.os.Bundle
import com.bradelix.widgets.BaseWidgetActivity
import com.bradelix.widgets.WidgetConfigType

class QuickAccessWidgetConfigurationActivity : BaseWidgetActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The call has to come after super.onCreate so the base activity is set up before it
        // launches.
        launchConfigActivity(WidgetConfigType.QUICK_ACCESS_WIDGET.value)
    }
}
