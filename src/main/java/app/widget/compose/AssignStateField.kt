/*
 * Replaces the grid state's cell layout with the given cells.
 */
package app.widget.compose

object AssignStateField : Function2<GridState, GridCells, Unit> {
    override fun invoke(state: GridState, cells: GridCells) {
        state.cells = cells
    }
}
