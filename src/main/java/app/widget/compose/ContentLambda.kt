/*
 * Calls the stored item content with a fresh ListScope on each invocation.
 */
package app.widget.compose

import androidx.compose.runtime.Composable

class ContentLambda(private val content: @Composable Function1<ItemScope, Unit>) {
    @Composable
    operator fun invoke() {
        content(ListScope())
    }
}
