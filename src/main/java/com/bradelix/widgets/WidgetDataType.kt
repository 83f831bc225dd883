/*
 * Metrics a widget can chart; SerializedName maps each constant to its lowercase JSON string.
 */
package com.bradelix.widgets

import com.google.gson.annotations.SerializedName as JsonName

enum class WidgetDataType {

    @JsonName("volume_kg") VOLUME_KG,
    @JsonName("sets") SETS,
    @JsonName("workout_count") WORKOUT_COUNT,
    @JsonName("duration") DURATION,
    @JsonName("reps") REPS
}
