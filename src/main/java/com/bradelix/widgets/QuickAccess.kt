/*
 * Actions a quick-access widget can offer; Gson stores them as the given snake_case strings.
 */
package com.bradelix.widgets

import com.google.gson.annotations.SerializedName as JsonValue

enum class QuickAccess {
    @JsonValue("log_workout")
    LOG_WORKOUT,

    @JsonValue("log_measurement")
    LOG_MEASUREMENT,

    @JsonValue("start_routine")
    START_ROUTINE,
}
