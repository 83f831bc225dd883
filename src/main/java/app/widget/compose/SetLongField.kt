/*
 * Writes the number, converted to a Long via toLong, into the list state's key.
 */
package app.widget.compose

object SetLongField : Function2<LazyListState, Number, Unit> {
    override fun invoke(state: LazyListState, value: Number) {
        state.key = value.toLong()
    }
}
