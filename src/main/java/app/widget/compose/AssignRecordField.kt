/*
 * Stores the given holder as the grid state's state holder.
 */
package app.widget.compose

object AssignRecordField : Function2<GridState, R1.r_2, Unit> {
    override fun invoke(state: GridState, holder: R1.r_2) {
        state.stateHolder = holder
    }
}
