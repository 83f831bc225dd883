/*
 * Weight units, which Gson serializes as "kg" or "lbs".
 */
package com.bradelix.widgets

import com.google.gson.annotations.SerializedName as JsonValue

enum class UserWeightUnit {
    @JsonValue("kg")
    KG,

    @JsonValue("lbs")
    LBS,
}
