/*
 * Animator evaluator that interpolates any Number linearly as a double.
 */
package ly.img.android.pesdk.utils;

import android.animation.TypeEvaluator;

public final class NumberEvaluator implements TypeEvaluator {
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Number start = (Number) startValue;
        Number end = (Number) endValue;
        if (start == null) {
            // A null value falls back to the other one; if both are null the result is 0.0.
            return end != null ? end.doubleValue() : 0d;
        } else if (end == null) {
            return start.doubleValue();
        }
        // For example, start 10, end 20 and fraction 0.25 give 12.5.
        return start.doubleValue() + (end.doubleValue() - start.doubleValue()) * fraction;
    }
}
