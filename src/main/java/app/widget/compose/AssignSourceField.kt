/*
 * Copies the element's a value into the grid state's source field.
 */
package app.widget.compose

object AssignSourceField : Function2<GridState, Z1.a_2.a_3, Unit> {
    override fun invoke(state: GridState, element: Z1.a_2.a_3) {
        state.source = element.a
    }
}
