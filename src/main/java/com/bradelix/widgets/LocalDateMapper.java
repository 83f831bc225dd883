package com.bradelix.widgets;

import java.time.LocalDate;

import formats.DateFormats;
import kotlin.jvm.functions.Function1;

public final class LocalDateMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        // The input must be a LocalDate, formatted as Utils formats its dates.
        return ((LocalDate) obj).format(DateFormats.INSTANCE.formatter());
    }
}
