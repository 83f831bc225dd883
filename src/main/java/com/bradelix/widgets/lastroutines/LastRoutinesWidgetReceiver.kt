/*
 * Receiver that passes a new LastRoutinesWidget to BaseWidgetReceiver.
 */
package com.bradelix.widgets.lastroutines

import com.bradelix.widgets.BaseWidgetReceiver

class LastRoutinesWidgetReceiver : BaseWidgetReceiver(LastRoutinesWidget())
