/*
 * Hooks the rest widget up to the system by passing a new RestWidget instance to
 * BaseWidgetReceiver.
 */
package com.bradelix.widgets.rest

import com.bradelix.widgets.BaseWidgetReceiver

class RestWidgetReceiver: BaseWidgetReceiver(RestWidget())
