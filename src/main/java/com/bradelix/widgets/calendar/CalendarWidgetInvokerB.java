/*
 * Captures a CalendarWidget, its WidgetData, a Map and an index, then forwards them to
 * CalendarWidget.renderWidgetContent. The first invoke argument is cast to k_2 and the second is
 * unboxed from Integer before the call.
 */
package com.bradelix.widgets.calendar;

import com.bradelix.widgets.WidgetData;

import java.util.Map;

import kotlin.jvm.functions.Function2;

import q0.k_2;

public final class CalendarWidgetInvokerB implements Function2 {
    public final CalendarWidget calendarWidget;
    public final int index;
    public final Map dataMap;
    public final WidgetData widgetData;

    public CalendarWidgetInvokerB(int index, WidgetData widgetData, CalendarWidget calendarWidget, Map map) {
        this.calendarWidget = calendarWidget;
        this.dataMap = map;
        this.widgetData = widgetData;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        k_2 composer = (k_2) p1;
        int intValue = ((Integer) p2).intValue();
        return CalendarWidget.renderWidgetContent(this.calendarWidget, this.widgetData, this.dataMap, this.index, composer, intValue);
    }
}
