/*
 * Binds a fixed index to the content, so a caller that supplies only the scope still renders that
 * item's index.
 */
package app.widget.compose

import androidx.compose.runtime.Composable

class ItemLambda(
    private val content: @Composable Function2<ItemScope, Int, Unit>,
    private val index: Int
) {
    @Composable
    operator fun invoke(scope: ItemScope) {
        this.content(scope, this.index)
    }
}
