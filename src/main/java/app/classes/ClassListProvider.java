/*
 * Supplies a one-element class list containing only ClassListProvider itself, returned as a
 * singleton list on each call.
 */
package app.classes;

import registry.ClassProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClassListProvider implements ClassProvider {
    public final ArrayList entries = new ArrayList();

    @Override
    public final List<? extends Class> getClasses() {
        return Collections.singletonList(ClassListProvider.class);
    }
}
