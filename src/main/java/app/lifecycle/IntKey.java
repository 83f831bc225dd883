/*
 * Key wrapping one int, whose equality and hash depend only on that value.
 */
package app.lifecycle;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class IntKey {
    public final int value;

    public IntKey(int value2) {
        this.value = value2;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntKey)) {
            return false;
        }
        IntKey other = (IntKey) obj;
        // Both areEqual calls compare null with null and always pass, so equality reduces to
        // comparing value.
        if (!(this.value == other.value && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null))) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hashes value together with constant slots (false, null, null), so equal values give
        // equal hashes.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.value), false, null, null});
    }
}
