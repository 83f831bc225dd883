/*
 * Outcome is a sealed result type. Failure wraps a Transform and compares by that value.
 */
package app.result

import app.util2.Transform

sealed class Outcome {
    class Failure(@JvmField val value: Transform) : Outcome() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Failure) {
                return false
            }
            // Two failures are equal exactly when their wrapped values are equal, matching
            // hashCode below.
            if (value != other.value) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = value.hashCode()
    }
}
