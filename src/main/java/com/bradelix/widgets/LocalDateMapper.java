package com.bradelix.widgets;

import java.time.LocalDate;

import kotlin.jvm.functions.Function1;

public final class LocalDateMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        // The input must be a LocalDate, and Utils.formatDate produces the result.
        return Utils.formatDate((LocalDate) obj);
    }
}
