/*
 * Captures a CalendarWidget, its WidgetData, a Map and an index, then forwards them with the
 * invoke arguments to CalendarWidget.renderContent. The first invoke argument is cast to k_2 and
 * the second is unboxed from Integer.
 */
package com.bradelix.widgets.calendar;

import com.bradelix.widgets.WidgetData;

import java.util.Map;

import kotlin.jvm.functions.Function2;

import q0.k_2;

public final class CalendarWidgetInvokerA implements Function2 {
    public final CalendarWidget calendarWidget;
    public final int index;
    public final Map dataMap;
    public final WidgetData widgetData;

    public CalendarWidgetInvokerA(int index, WidgetData widgetData, CalendarWidget calendarWidget, Map map) {
        this.calendarWidget = calendarWidget;
        this.widgetData = widgetData;
        this.dataMap = map;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        k_2 composer = (k_2) p1;
        return CalendarWidget.renderContent(this.calendarWidget, this.widgetData, this.dataMap, this.index, composer, ((Integer) p2).intValue());
    }
}
