/*
 * Orders Map entries by their Integer keys, smallest first.
 */
package remoteconfig;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class EntryKeyComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        Integer num = (Integer) ((Map.Entry) t).getKey();
        Integer num2 = (Integer) ((Map.Entry) t2).getKey();
        // compareValues sorts a null key before any non-null key. An entry whose key is not an
        // Integer fails the cast.
        return ComparisonsKt.compareValues(num, num2);
    }
}
