/*
 * Hooks the quick-access widget up to the system by passing a new QuickAccessWidget instance to
 * BaseWidgetReceiver.
 */
package com.bradelix.widgets.quickaccess

import com.bradelix.widgets.BaseWidgetReceiver

class QuickAccessWidgetReceiver: BaseWidgetReceiver(QuickAccessWidget())
