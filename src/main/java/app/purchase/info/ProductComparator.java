/*
 * Comparator whose mode picks the element type: mode 0 sorts recurring items by sortDate
 * ascending, and any other mode sorts config entries by priority descending.
 */
package app.purchase.info;

import java.util.Comparator;

import checks.Assert;
import recurrence.RecurringItem;
import remoteconfig.RemoteConfig;

public final class ProductComparator implements Comparator {
    public final int mode;

    public ProductComparator(int i) {
        this.mode = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return Assert.compareValues(((RecurringItem) obj).sortDate, ((RecurringItem) obj2).sortDate);
            default:
                RemoteConfig.Entry entry = (RemoteConfig.Entry) obj;
                RemoteConfig.Entry entry2 = (RemoteConfig.Entry) obj2;
                // Arguments are swapped to reverse the order: priorities 5 and 2 put the entry
                // with 5 first.
                return Assert.compareValues(entry2.priority, entry.priority);
        }
    }
}
