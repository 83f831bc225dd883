/*
 * Binds a label, two flags and an index so that a two-argument callback can later call
 * ComponentsKt.invokeDayContainer, casting its first argument to k_2 and unboxing its second from
 * Integer.
 */
package com.bradelix.widgets;

import kotlin.jvm.functions.Function2;

import q0.k_2;

public final class WidgetComponentsInvoker implements Function2 {
    public final String label;
    public final boolean enabled;
    public final boolean compact;
    public final int index;

    /**
     * The index comes first here, but invoke passes it after the two booleans, following the
     * parameter order of invokeDayContainer.
     */
    public WidgetComponentsInvoker(int index, String label, boolean enabled, boolean compact) {
        this.label = label;
        this.enabled = enabled;
        this.compact = compact;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        k_2 composer = (k_2) p1;
        int intValue = ((Integer) p2).intValue();
        String str = this.label;
        boolean isEnabled = this.enabled;
        boolean isCompact = this.compact;
        int i = this.index;
        return ComponentsKt.invokeDayContainer(str, isEnabled, isCompact, i, composer, intValue);
    }
}
