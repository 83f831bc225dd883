/*
 * Defers a LazyGridItem call, keeping its key, modifier and content until it is invoked inside a
 * composition.
 */
package app.widget.compose

import androidx.compose.runtime.Composable

class ComposableCallWrapper(private val key: Long, private val modifier: Z1.a_2, private val content: @Composable Function0<Unit>) {
    @Composable
    operator fun invoke() {
        LazyGridItem(this.key, this.modifier, this.content)
    }
}
