/*
 * Binds a target, a WidgetData and an index, and invoke dispatches on kind. With 0 it calls
 * ComponentsKt.invokeCalendar with the target cast to Map; with any other value it calls
 * StreakWidget.recomposeContent with the target cast to StreakWidget.
 */
package com.bradelix.widgets;

import com.bradelix.widgets.streak.StreakWidget;

import java.util.Map;

import kotlin.jvm.functions.Function2;

import q0.k_2;

public final class WidgetStreakInvoker implements Function2 {
    public final int kind;
    public final int index;
    public final WidgetData source;
    /**
     * Its runtime type must match kind, or the cast in invoke throws ClassCastException.
     */
    public final Object target;

    public WidgetStreakInvoker(Object target, WidgetData widgetData, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = widgetData;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                k_2 composer = (k_2) p1;
                return ComponentsKt.invokeCalendar((Map) this.target, this.source, this.index, composer, ((Integer) p2).intValue());
            default:
                k_2 composer2 = (k_2) p1;
                return StreakWidget.recomposeContent((StreakWidget) this.target,
                        this.source, this.index, composer2,
                        ((Integer) p2).intValue());
        }
    }
}
