/*
 * Combines a sorted set of value/factor samples into one BigDecimal. The samples are folded in
 * compareTo order, and the final division uses DECIMAL32 precision.
 */
package ly.img.android.pesdk.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.TreeSet;

public final class DecimalAverage {
    public static final MathContext MATH_CONTEXT = MathContext.DECIMAL32;
    public TreeSet<Sample> samples;

    public final synchronized BigDecimal average() {
        BigDecimal factor = BigDecimal.ONE;
        BigDecimal av = BigDecimal.ZERO;

        for (Sample sample : samples) {
            // Each step scales the running sum by the sample's factor and adds its value. Samples
            // (1,2) then (3,2) give av 1, then 5, with factor 4, so the result is 1.25. An empty
            // set yields 0/1 = 0.
            av = av.multiply(sample.factor).add(sample.value);
            factor = factor.multiply(sample.factor);
        }

        return av.divide(factor, MATH_CONTEXT);
    }

    public final class Sample implements Comparable {
        public BigDecimal value;
        public BigDecimal factor;

        @Override
        public final int compareTo(Object another) {
            Sample s2 = (Sample) another;
            int c = value.compareTo(s2.value);
            // Orders by value, then by factor. The TreeSet uses this comparison, so of two samples
            // equal in both, only one is kept.
            return c != 0 ? c : factor.compareTo(s2.factor);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Sample sample = (Sample) o;

            return true;
        }

        @Override
        public final int hashCode() {
            return 0;
        }
    }
}
