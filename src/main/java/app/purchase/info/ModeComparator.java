/*
 * Comparator whose mode, fixed at construction, picks what it compares: mode 0 orders dates
 * through Assert.compareValues, and any other mode orders scopes by the compareTo of their b
 * fields.
 */
package app.purchase.info;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;
import java.util.Date;

import checks.Assert;

public final class ModeComparator implements Comparator {
    public final int mode;

    public ModeComparator(int i) {
        this.mode = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Elements must match the mode's type, or the casts throw ClassCastException.
                return Assert.compareValues((Date) obj, (Date) obj2);
            default:
                Scope scope = (Scope) obj;
                Scope scope2 = (Scope) obj2;
                return scope.b.compareTo(scope2.b);
        }
    }
}
