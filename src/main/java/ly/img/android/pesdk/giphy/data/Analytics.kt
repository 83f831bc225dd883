/*
 * Holds Giphy analytics read from JSON; any of the three event entries may be null.
 */
package ly.img.android.pesdk.giphy.data

import androidx.annotation.Keep

import json.JsonName

@Keep
data class Analytics(
    @JsonName("onclick")
    val onclick: Onclick?,
    @JsonName("onload")
    val onload: Onload?,
    @JsonName("onsent")
    val onsent: Onsent?
)
