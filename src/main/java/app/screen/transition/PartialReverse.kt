/*
 * Reverses in place only the drawing operations from index start to the end, and only once loaded
 * is set.
 */
package app.screen.transition

import java.util.ArrayList
import java.util.Collections

class PartialReverse(val start: Int) : AbstractItemsCallback() {
    override fun onItemsLoaded(drawingOperations: ArrayList<Any?>) {
        if (!loaded) {
            return
        }
        var min = start
        var max: Int = drawingOperations.lastIndex
        // Swaps inward from both ends; start 1 on a, b, c, d, e gives a, e, d, c, b, and a start
        // at or past the last index changes nothing.
        while (min < max) {
            Collections.swap(drawingOperations, min, max)
            min++
            max--
        }
    }
}
