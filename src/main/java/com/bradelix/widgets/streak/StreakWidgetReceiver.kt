/*
 * Hands a new StreakWidget to the shared base receiver for hosting.
 */
package com.bradelix.widgets.streak

import com.bradelix.widgets.BaseWidgetReceiver

class StreakWidgetReceiver : BaseWidgetReceiver(StreakWidget())
