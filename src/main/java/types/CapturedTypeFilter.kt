/*
 * Predicate that is true when an element unwraps to a captured type.
 */
package types

import captured.CapturedType
import typesystem.TypeElement

internal object CapturedTypeFilter : (TypeElement) -> Boolean {

    override fun invoke(p1: TypeElement): Boolean {
        return p1.unwrap() is CapturedType
    }
}
