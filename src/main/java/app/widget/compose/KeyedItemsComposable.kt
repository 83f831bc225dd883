/*
 * Emits one LazyGridItem per pair, keyed by its id, or by a generated negative id when none is
 * usable.
 */
package app.widget.compose

import androidx.compose.runtime.Composable
import java.util.ArrayList

class KeyedItemsComposable(
    private val items: ArrayList<Pair<Long?, @Composable Function1<ItemScope, Unit>>>,
    private val modifier: Z1.a_2
) {
    @Composable
    operator fun invoke() {
        this.items.forEachIndexed { index, item ->
            // Items without a usable id get implicit ids counting down from this base
            var key = item.component1()?.takeIf { it != Long.MIN_VALUE } ?: ((-4611686018427387904L) - index)
            if (key == Long.MIN_VALUE) {
                throw IllegalStateException("Implicit list item ids exhausted.")
            }
            LazyGridItem(key, this.modifier) { ContentLambda(item.component2())() }
        }
    }
}
