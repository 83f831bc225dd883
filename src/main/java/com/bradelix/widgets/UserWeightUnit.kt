package com.bradelix.widgets

import hc.JsonValue

/**
 * The stored form is "kg" or "lbs", independent of constant names.
 */
enum class UserWeightUnit {
    @JsonValue("kg")
    KG,

    @JsonValue("lbs")
    LBS,
}
