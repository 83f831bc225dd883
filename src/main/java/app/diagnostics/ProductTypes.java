/*
 * Maps each of the three product type constants to the string label used for it, with SUBS and
 * INAPP getting subscription and non-subscription labels.
 */
package app.diagnostics;

import Hd.i1_2;

public final class ProductTypes {

    public static final String productTypeToString(i1_2 productType) {
        switch (productType) {
            case SUBS:
                return "AUTO_RENEWABLE_SUBSCRIPTION";
            case INAPP:
                return "NON_SUBSCRIPTION";
            case UNKNOWN:
                return "UNKNOWN";
            // Any constant other than the three listed throws instead of returning a label.
            default:
                throw new Pl.i_2();
        }
    }
}
