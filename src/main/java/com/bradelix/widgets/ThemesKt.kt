@file:JvmName("ThemesKt")

package com.bradelix.widgets

import Ac.MiscUtils
import androidx.compose.runtime.Composable

/**
 * Makes HevyThemes.colors available to all content composed inside this wrapper.
 */
@Composable
fun HevyGlanceTheme(content: @Composable () -> Unit) {
    MiscUtils.provideLocalComposable(HevyThemes.colors) {
        content()
    }
}
