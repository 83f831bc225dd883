/*
 * Holds a value together with a version number. A write takes effect only when its version is at
 * least the current one, so a late write from an older version cannot replace newer data.
 */
package remoteconfig;

import kotlin.Unit;

public final class VersionedValue<T> {
    public final Object lock = new Object();
    /**
     * Starting at -1 lets the first write with any non-negative version take effect.
     */
    public int version = -1;
    /**
     * Volatile so that readers outside the lock see the latest value.
     */
    public volatile T value;

    public final void clearIfNewer(int v) {
        synchronized (this.lock) {
            // Equal versions also apply. For example, at version 5 a clear with 4 is ignored,
            // while a clear with 5 resets the value to null.
            if (v >= this.version) {
                this.version = v;
                this.value = null;
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    public final void setIfNewer(int v, T value) {
        synchronized (this.lock) {
            // At version 5, setIfNewer(4, x) is ignored, and setIfNewer(5, x) or setIfNewer(6, x)
            // stores x and records that version.
            if (v >= this.version) {
                this.version = v;
                this.value = value;
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
