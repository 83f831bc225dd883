/*
 * Orders blob fetcher items by a delegate comparator first and breaks ties by sequence number.
 */
package remoteconfig;

import app.purchase.info.ProductComparator;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PriorityOrderComparator<T> implements Comparator {
    public final ProductComparator delegate;

    public PriorityOrderComparator(ProductComparator productComparator) {
        this.delegate = productComparator;
    }

    @Override
    public final int compare(Object t, Object t2) {
        int iCompare = this.delegate.compare(t, t2);
        // When the delegate reports a tie, the lower sequence comes first. For example, two
        // equal-priority items with sequences 2 and 5 are ordered 2, then 5. Elements must be
        // RemoteConfigBlobFetcher.Item.
        return iCompare != 0 ? iCompare : ComparisonsKt.compareValues(((RemoteConfigBlobFetcher.Item) t).sequence, ((RemoteConfigBlobFetcher.Item) t2).sequence);
    }
}
