/*
 * Time ranges a widget can cover, written in JSON as hyphenated strings.
 */
package com.bradelix.widgets

import com.google.gson.annotations.SerializedName as JsonName

enum class WidgetTimeConfig {

    @JsonName("last-7-days") LAST7DAYS,
    @JsonName("last-3-months") LAST3MONTHS
}
