package com.bradelix.widgets.chart

import com.bradelix.widgets.BaseWidgetReceiver

class ChartWidgetReceiver : BaseWidgetReceiver(ChartWidget())
