/*
 * Gson reads and writes these constants as the lowercase strings given.
 */
package com.bradelix.widgets

import com.google.gson.annotations.SerializedName as JsonValue

enum class LastRoutinesWidgetDataType {
    @JsonValue("folder")
    FOLDER,

    @JsonValue("last-routines")
    LAST_ROUTINES,
}
