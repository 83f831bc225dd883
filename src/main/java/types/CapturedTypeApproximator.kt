/*
 * Maps captured types back to their projections: keys that are not captured yield null, ordinary
 * projections pass through unchanged, and star projections become out-projections of their type.
 */
package types

import captured.CapturedType
import typesystem.TypeKey
import typesystem.TypeMapper
import typesystem.TypeProjection
import typesystem.TypeProjectionImpl
import typesystem.Variance

internal class CapturedTypeApproximator : TypeMapper() {
    override fun approximateProjection(key: TypeKey): TypeProjection? {
        if (key !is CapturedType) return null

        if (!key.typeProjection.isStarProjection()) return key.typeProjection

        return TypeProjectionImpl(key.typeProjection.type, Variance.OUT_VARIANCE)
    }
}
