/*
 * Supplies every corner decoration as the candidate set for decoration picks.
 */
package app.text.fonts

import particles.CornerDecoration

object DecorationsProvider : () -> Array<CornerDecoration> {
    override fun invoke(): Array<CornerDecoration> = CornerDecoration.all
}
