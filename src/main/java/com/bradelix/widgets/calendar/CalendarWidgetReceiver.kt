/*
 * Supplies a CalendarWidget instance to the shared BaseWidgetReceiver base class.
 */
package com.bradelix.widgets.calendar

import com.bradelix.widgets.BaseWidgetReceiver

class CalendarWidgetReceiver() : BaseWidgetReceiver(
    CalendarWidget()
)
