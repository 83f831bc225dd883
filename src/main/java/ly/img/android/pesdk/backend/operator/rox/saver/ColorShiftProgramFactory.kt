/*
 * Supplies a new PNG-preparation GL program each time the factory is invoked.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import programs.GlProgramPreparePNGData

internal object ColorShiftProgramFactory : () -> GlProgramPreparePNGData {
    override fun invoke(): GlProgramPreparePNGData = GlProgramPreparePNGData()
}
