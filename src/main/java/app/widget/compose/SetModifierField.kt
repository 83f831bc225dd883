/*
 * Stores the given modifier on the list state, replacing any previous one.
 */
package app.widget.compose

object SetModifierField : Function2<LazyListState, Z1.a_2, Unit> {
    override fun invoke(state: LazyListState, modifier: Z1.a_2) {
        state.modifier = modifier
    }
}
