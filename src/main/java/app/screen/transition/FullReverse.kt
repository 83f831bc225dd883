/*
 * Reverses the whole list of drawing operations in place, but only once loaded is set.
 */
package app.screen.transition

import java.util.ArrayList
import java.util.Collections

class FullReverse : AbstractItemsCallback() {
    override fun onItemsLoaded(drawingOperations: ArrayList<Any?>) {
        if (!loaded) {
            return
        }
        Collections.reverse(drawingOperations)
    }
}
