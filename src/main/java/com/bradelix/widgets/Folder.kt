/*
 * Holds a folder's id, title and index for widget use.
 */
package com.bradelix.widgets

data class Folder(
    val id: String,
    val title: String,
    val index: Int,
)
