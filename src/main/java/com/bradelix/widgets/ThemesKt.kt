/*
 * Wraps widget content in GlanceTheme using the light/dark colors from HevyThemes.
 */
@file:JvmName("ThemesKt")

package com.bradelix.widgets

import androidx.compose.runtime.Composable
import androidx.glance.GlanceTheme

@Composable
fun HevyGlanceTheme(content: @Composable () -> Unit) {
    GlanceTheme(HevyThemes.colors) {
        content()
    }
}
