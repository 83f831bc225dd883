/*
 * Declares the weekly stats receiver by handing a new WeeklyStatsWidget instance to
 * BaseWidgetReceiver.
 */
package com.bradelix.widgets.weeklystats

import com.bradelix.widgets.BaseWidgetReceiver

class WeeklyStatsWidgetReceiver : BaseWidgetReceiver(WeeklyStatsWidget())
