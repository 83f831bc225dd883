/*
 * Hooks the last-workouts widget up to the system by passing a new LastWorkoutsWidget instance to
 * BaseWidgetReceiver.
 */
package com.bradelix.widgets.lastworkouts

import com.bradelix.widgets.BaseWidgetReceiver

class LastWorkoutsWidgetReceiver: BaseWidgetReceiver(LastWorkoutsWidget())
