/*
 * Builds one Glance color set for the widgets by pairing each color role in the light palette from
 * Themes with the same role in the dark palette, so Glance can choose between them for the current
 * system mode. The set is computed once, when HevyThemes is first used. HevyGlanceTheme then hands
 * it to GlanceTheme.
 */
package com.bradelix.widgets

import androidx.glance.color.ColorProvider as ColorPair
import androidx.glance.color.ColorProviders as ThemeColors
import androidx.glance.color.colorProviders as DefaultThemeColors
import pa.ColorContrast

/**
 * Light/dark color pairs for the widgets, built from the [Themes] palettes.
 */
object HevyThemes {
    /**
     * The let receiver is never used; the block only gives light and dark a local scope while the
     * color set is built.
     */
    val colors: ThemeColors = let {
        val light = Themes.lightColors
        val dark = Themes.darkColors
        // Arguments are passed by position, so each pair fills the color slot at its place in the
        // list. Moving or removing one line shifts every later pair into a different role.
        DefaultThemeColors(
            ColorPair(light.primary, dark.primary),
            ColorPair(light.accentPrimary, dark.accentPrimary),
            ColorPair(light.destructiveSecondary, dark.destructiveSecondary),
            ColorPair(light.accent, dark.accent),
            ColorPair(light.negative, dark.negative),
            ColorPair(light.page, dark.page),
            ColorPair(light.positive, dark.positive),
            ColorPair(light.onAccent, dark.onAccent),
            ColorPair(light.onPrimary, dark.onPrimary),
            ColorPair(light.text, dark.text),
            ColorPair(light.border, dark.border),
            ColorPair(light.onAccentSecondary, dark.onAccentSecondary),
            ColorPair(light.surfaceSecondary, dark.surfaceSecondary),
            ColorPair(light.onSurfaceSecondary, dark.onSurfaceSecondary),
            ColorPair(light.onSurface, dark.onSurface),
            ColorPair(light.onSurfaceTertiary, dark.onSurfaceTertiary),
            ColorPair(light.surface, dark.surface),
            ColorPair(light.onAccentTertiary, dark.onAccentTertiary),
            ColorPair(light.onDestructive, dark.onDestructive),
            ColorPair(light.hint, dark.hint),
            ColorPair(light.onNegative, dark.onNegative),
            ColorPair(light.onPositive, dark.onPositive),
            ColorPair(light.onHint, dark.onHint),
            ColorPair(light.textError, dark.textError),
            ColorPair(light.onPrimarySecondary, dark.onPrimarySecondary),
            ColorPair(light.textSidebar, dark.textSidebar),
            // Last pair is derived from the positive color of each palette
            ColorPair(
                ColorContrast.onColor(light.positive),
                ColorContrast.onColor(dark.positive),
            ),
        )
    }
}
