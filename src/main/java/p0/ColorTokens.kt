/*
 * Named colour constants for the dark palette, each a Color built from a 32-bit ARGB literal. Some
 * tokens share a value (A0, D2 and D16; A4 and F4; C1 and H0; C2 and H2; E1 and H3), yet they stay
 * separate names, so changing one leaves the others as they are. As vals of an object, they are
 * created when ColorTokens is first used.
 */
package p0

import androidx.compose.ui.graphics.Color

/**
 * The dark palette's colour tokens. The app's design tokens are not in the tree: these are plain
 * placeholder values of the same kind (dark surfaces, light text, blue accents).
 */
object ColorTokens {
    val A0 = Color(0xFFFFFFFF)
    val A1 = Color(0xFFF5F5F5)
    val A3 = Color(0xFF2A2A2E)
    val A4 = Color(0xFF2E7DF6)
    val A5 = Color(0xFF5A9BFF)
    val B4 = Color(0xFF1D3A66)
    val B5 = Color(0xFF3A5A8C)
    val B7 = Color(0xFF34C759)
    val B9 = Color(0xFFB0C8F0)
    val C1 = Color(0xFFF2F2F2)
    val C2 = Color(0xFF8E8E93)
    val C3 = Color(0xFF3A3A3C)
    val CMyRoutine = Color(0xFF9A9AA0)
    val D2 = Color(0xFFFFFFFF)
    val D16 = Color(0xFFFFFFFF)
    val E1 = Color(0xFF000000)
    val E2 = Color(0xFF121212)
    val E3 = Color(0xFFFF453A)
    val E4 = Color(0xFF5C1F1F)
    val F1 = Color(0xFF1F2F4F)
    val F3 = Color(0xFFB0B0B0)
    val F4 = Color(0xFF2E7DF6)
    val G5 = Color(0xFF4F2A1A)
    val H0 = Color(0xFFF2F2F2)
    val H1 = Color(0xFFB0B0B5)
    val H2 = Color(0xFF8E8E93)
    val H3 = Color(0xFF000000)
    val H4 = Color(0xFF7FB2FF)
    val H5 = Color(0xFF1F4F2A)
}
