/*
 * Supplies the closed range 0 to 2 with step 1, three values in all.
 */
package app.text.fonts

object TwoWordRangeProvider : () -> IntProgression {
    override fun invoke(): IntProgression = IntProgression.fromClosedRange(0, 2, 1)
}
