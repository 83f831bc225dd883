/*
 * Holds a widget, two untyped values and an int, and invoke dispatches on kind. With 0 it renders
 * through CalendarStatsWidget.renderContent; with any other value it renders through
 * QuickAccessWidget.invokeQuickAccessWidgetViewLambda. Which types second and third must hold
 * depends on kind, and a mismatch throws ClassCastException when invoke runs.
 */
package com.bradelix.widgets.calendarstats;

import T1.P_2;

import com.bradelix.widgets.QuickAccessWidgetConfig;
import com.bradelix.widgets.WidgetData;
import com.bradelix.widgets.quickaccess.QuickAccessWidget;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;

import q0.k_2;

public final class CalendarStatsInvokerB implements Function2 {
    public final int kind;
    public final P_2 first;
    public final Object second;
    public final Object third;
    public final int used;

    public CalendarStatsInvokerB(P_2 widget, Object second, Object third, int used, int kind) {
        this.kind = kind;
        this.first = widget;
        this.second = second;
        this.third = third;
        this.used = used;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                k_2 composer = (k_2) p1;
                // Unlike CalendarStatsInvokerA, kind 0 here takes second as the WidgetData and
                // third as the Map.
                return CalendarStatsWidget.renderContent((CalendarStatsWidget) this.first, (WidgetData) this.second, (Map) this.third, this.used, composer, ((Integer) p2).intValue());
            default:
                k_2 composer2 = (k_2) p1;
                return QuickAccessWidget.invokeQuickAccessWidgetViewLambda((QuickAccessWidget) this.first, (QuickAccessWidgetConfig) this.second, (List) this.third, this.used, composer2, ((Integer) p2).intValue());
        }
    }
}
