/*
 * Broadcast receiver that hands a CalendarStatsWidget instance to the shared BaseWidgetReceiver.
 */
package com.bradelix.widgets.calendarstats

import com.bradelix.widgets.BaseWidgetReceiver

class CalendarStatsWidgetReceiver : BaseWidgetReceiver(CalendarStatsWidget())
