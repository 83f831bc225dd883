package o0

import androidx.compose.ui.graphics.Color

/**
 * The app's colour roles for one mode (light or dark).
 */
data class Palette(
    val primary: Color,
    val accentPrimary: Color,
    val destructiveSecondary: Color,
    val accent: Color,
    val textSidebar: Color,
    val negative: Color,
    val page: Color,
    val positive: Color,
    val onAccent: Color,
    val onPrimary: Color,
    val text: Color,
    val border: Color,
    val onAccentSecondary: Color,
    val surface: Color,
    val onAccentTertiary: Color,
    val onDestructive: Color,
    val hint: Color,
    val onNegative: Color,
    val onPositive: Color,
    val surfaceTertiary: Color,
    val onPrimarySecondary: Color,
    val textError: Color,
    val surfaceSecondary: Color,
    val onSurface: Color,
    val onSurfaceSecondary: Color,
    val onSurfaceTertiary: Color,
    val onHint: Color,
    val accentTertiary: Color,
    val textSidebarInvert: Color,
    val negativeSecondary: Color,
    val positiveSecondary: Color,
    val primarySecondary: Color,
    val surfaceAccent: Color,
    val onAccentBorder: Color,
    val onDestructiveSecondary: Color,
    val progress: Color,
)
