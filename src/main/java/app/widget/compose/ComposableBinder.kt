/*
 * Captures grid arguments so that a later composable invocation renders LazyGrid with the same
 * cells, state, padding and content.
 */
package app.widget.compose

import androidx.compose.runtime.Composable

class ComposableBinder(
    private val cells: GridCells.Fixed,
    private val state: R1.r_2,
    private val contentPadding: Int,
    private val content: (GridScope) -> Unit
) {
    @Composable
    operator fun invoke() {
        LazyGrid(this.cells, this.state, this.contentPadding, this.content)
    }
}
