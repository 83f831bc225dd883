package com.bradelix.widgets

import hc.JsonValue

/**
 * The JsonValue strings, not the constant names, are what serialization reads.
 */
enum class QuickAccess {
    @JsonValue("log_workout")
    LOG_WORKOUT,

    @JsonValue("log_measurement")
    LOG_MEASUREMENT,

    @JsonValue("start_routine")
    START_ROUTINE,
}
