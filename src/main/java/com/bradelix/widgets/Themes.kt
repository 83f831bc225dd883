/*
 * Defines the fixed widget colors and the two palettes, lightColors and darkColors, that
 * HevyThemes pairs role by role. A few private colors are built from packed ARGB Long values and
 * shared by both palettes, while the dark palette also takes many roles from ColorTokens. The
 * light palette comes from PaletteFactory.create with six colors. The dark one passes each role to
 * Palette directly.
 */
package com.bradelix.widgets

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import o0.Palette
import o0.PaletteFactory
import p0.ColorTokens

class Themes {
    companion object {
        val WIDGET_CONTAINER_CORNER_RADIUS = 16.dp
        /**
         * Companion properties are initialized in declaration order. These colors must stay above
         * lightColors and darkColors, which read them.
         */
        private val Primary = Color(4280713192)
        private val Black = Color(4278190080)
        private val White = Color(4294967295)
        private val Orange = Color(4293553437)
        private val Grey = Color(4286810511)
        private val GreyDark = Color(4280032286)
        private val GreyLight = Color(4294441467)
        private val GreyHyperDark = Color(4279637528)
        val lightColors = PaletteFactory.create(
            primary = Primary,
            accent = Orange,
            border = GreyLight,
            page = White,
            onAccent = Black,
            onPrimary = Grey,
        )
        /**
         * Every role HevyThemes reads must exist on both palettes, because each pair takes the
         * same property from light and dark.
         */
        val darkColors = Palette(
            primary = Primary,
            accentPrimary = ColorTokens.A5,
            destructiveSecondary = ColorTokens.E4,
            accent = ColorTokens.A4,
            textSidebar = ColorTokens.A1,
            negative = Orange,
            page = ColorTokens.E2,
            positive = ColorTokens.B7,
            onAccent = ColorTokens.E1,
            onPrimary = GreyDark,
            text = ColorTokens.C1,
            border = ColorTokens.C3,
            onAccentSecondary = ColorTokens.B9,
            surface = GreyHyperDark,
            onAccentTertiary = White,
            onDestructive = ColorTokens.D16,
            hint = ColorTokens.C2,
            onNegative = ColorTokens.D2,
            onPositive = Grey,
            surfaceTertiary = Primary,
            onPrimarySecondary = ColorTokens.CMyRoutine,
            textError = ColorTokens.E3,
            surfaceSecondary = ColorTokens.A3,
            onSurface = ColorTokens.H0,
            onSurfaceSecondary = ColorTokens.H1,
            onSurfaceTertiary = ColorTokens.H2,
            onHint = ColorTokens.H3,
            accentTertiary = ColorTokens.H4,
            textSidebarInvert = ColorTokens.A0,
            negativeSecondary = ColorTokens.G5,
            positiveSecondary = ColorTokens.H5,
            primarySecondary = ColorTokens.F1,
            surfaceAccent = ColorTokens.B4,
            onAccentBorder = ColorTokens.B5,
            onDestructiveSecondary = ColorTokens.F3,
            progress = ColorTokens.F4,
        )
    }
}
