/*
 * A Kotlin Function0 singleton: each invoke() returns SharedInstance.instance.getValue(), cast to
 * SharedInstance.
 */
package app.providers;

import kotlin.jvm.functions.Function0;
import shared.SharedInstance;

public final class SharedInstanceProvider implements Function0 {
    public static final SharedInstanceProvider INSTANCE = new SharedInstanceProvider();

    @Override
    public final Object invoke() {
        SharedInstanceHolder holder = SharedInstanceHolder.INSTANCE;
        return (SharedInstance) SharedInstance.instance.getValue();
    }
}
