/*
 * Predicate that is true only for a null Class reference and false for every real class.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Objects;
import java.util.function.Predicate;

public final class NullClassPredicate implements Predicate<Class<?>> {

    @Override
    public boolean test(Class<?> aClass) {
        return Objects.isNull(aClass);
    }
}
