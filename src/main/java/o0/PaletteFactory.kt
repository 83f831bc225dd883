/*
 * Expands six base colours into every Palette role, so a palette holds at most six distinct
 * colours, and changing one base colour moves every role mapped to it.
 */
package o0

import androidx.compose.ui.graphics.Color

/**
 * Builds a whole palette from six base roles: page and border colour the surfaces, onAccent the
 * main text, onPrimary the secondary text, primary and accent the highlights.
 */
object PaletteFactory {
    /**
     * Named arguments keep the mapping independent of Palette's parameter order. For example,
     * border also fills surfaceSecondary, surfaceTertiary, negativeSecondary, positiveSecondary,
     * primarySecondary, surfaceAccent and onAccentBorder. Page also serves as surface,
     * onDestructive, onNegative, onHint and textSidebarInvert. Accent also supplies negative,
     * textError, destructiveSecondary and accentTertiary.
     */
    fun create(
        primary: Color,
        accent: Color,
        border: Color,
        page: Color,
        onAccent: Color,
        onPrimary: Color,
    ): Palette = Palette(
        primary = primary,
        accentPrimary = primary,
        destructiveSecondary = accent,
        accent = accent,
        textSidebar = onAccent,
        negative = accent,
        page = page,
        positive = primary,
        onAccent = onAccent,
        onPrimary = onPrimary,
        text = onAccent,
        border = border,
        onAccentSecondary = onPrimary,
        surface = page,
        onAccentTertiary = onAccent,
        onDestructive = page,
        hint = onPrimary,
        onNegative = page,
        onPositive = onPrimary,
        surfaceTertiary = border,
        onPrimarySecondary = onPrimary,
        textError = accent,
        surfaceSecondary = border,
        onSurface = onAccent,
        onSurfaceSecondary = onPrimary,
        onSurfaceTertiary = onPrimary,
        onHint = page,
        accentTertiary = accent,
        textSidebarInvert = page,
        negativeSecondary = border,
        positiveSecondary = border,
        primarySecondary = border,
        surfaceAccent = border,
        onAccentBorder = border,
        onDestructiveSecondary = onPrimary,
        progress = primary,
    )
}
