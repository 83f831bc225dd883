package com.bradelix.widgets.dayroutine

import com.bradelix.widgets.BaseWidgetReceiver

/**
 * Widget receiver for the day routine widget.
 */
class DayRoutineWidgetReceiver : BaseWidgetReceiver(DayRoutineWidget())
