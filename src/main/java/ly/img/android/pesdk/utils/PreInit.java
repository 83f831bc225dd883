/*
 * Lazily computes a value once from initializer using double-checked locking.
 * Uninitialized.INSTANCE in the volatile field marks the unset state.
 */
package ly.img.android.pesdk.utils;

import kotlin.jvm.functions.Function0;

public final class PreInit<T> {
    public Function0<? extends T> initializer;
    public volatile Object value;

    public final T get() {
        Object value = this.value;
        if (value != Uninitialized.INSTANCE) {
            return (T) value;
        } else synchronized (this) {
            Object value1 = this.value;
            // Rechecked under the lock so that work a racing thread already finished is not
            // repeated.
            if (value1 != Uninitialized.INSTANCE)
                return (T) value1;

            this.value = Uninitialized.INSTANCE;
            T typedValue = this.initializer.invoke();
            this.value = typedValue;

            return typedValue;
        }
    }

    @Override
    public final String toString() {
        // Reports the value without running the initializer.
        return this.value != Uninitialized.INSTANCE ? String.valueOf(this.get()) : "PreInit value not initialized yet.";
    }
}
