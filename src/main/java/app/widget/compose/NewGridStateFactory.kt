/*
 * Creates a new GridState instance on every call and never reuses one.
 */
package app.widget.compose

object NewGridStateFactory : Function0<GridState> {
    override fun invoke(): GridState = GridState()
}
