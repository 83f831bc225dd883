/*
 * Picks black when relative luminance exceeds 0.5 and white otherwise; a middle grey such as
 * 0xFF808080, with luminance about 0.22, gets white.
 */
package pa

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * Text colour that reads on a given background: black on light colours, white on dark ones.
 */
object ColorContrast {
    fun onColor(background: Color): Color = if (background.luminance() > 0.5f) Color.Black else Color.White
}
