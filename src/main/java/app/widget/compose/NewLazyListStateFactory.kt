/*
 * Creates a new LazyListState on every call, for use as a state factory.
 */
package app.widget.compose

object NewLazyListStateFactory : Function0<LazyListState> {
    override fun invoke(): LazyListState {
        return LazyListState()
    }
}
