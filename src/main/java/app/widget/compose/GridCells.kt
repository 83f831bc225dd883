/*
 * Grid column specifications with value equality: Fixed compares by count, while every Adaptive
 * equals every other Adaptive.
 */
package app.widget.compose

import androidx.compose.ui.unit.Dp

sealed class GridCells {
    class Adaptive : GridCells() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as Adaptive
            // Both sides are the constant Dp(0), so this is always true, and the hash below is
            // constant to match.
            return Dp(0.0f) == Dp(0.0f)
        }

        override fun hashCode(): Int = 0.0f.hashCode()
    }

    class Fixed(val count: Int) : GridCells() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as Fixed
            return count == other.count
        }

        override fun hashCode(): Int = count
    }
}
