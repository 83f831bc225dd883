/*
 * Supplies the closed range 0 to 3 with step 1, four values in all.
 */
package app.text.fonts

object ThreeWordRangeProvider : () -> IntProgression {
    override fun invoke(): IntProgression = IntProgression.fromClosedRange(0, 3, 1)
}
