/*
 * Holds a closed range of floats that counts as empty when start exceeds end, and the getters box
 * the primitive fields.
 */
package com.prirato.strategy.base.ranges;

@kotlin.Metadata
final class FloatRange implements ComparableRange<Float> {
    private float startValue;
    private float endValue;

    public Float getEndInclusive() {
        return (Float)getEndValue();
    }

    public Float getStart() {
        return getStartValue();
    }

    public Float getStartValue() {
        return Float.valueOf(this.startValue);
    }

    public Float getEndValue() {
        return Float.valueOf(this.endValue);
    }

    public boolean isEmpty() {
        // The negated comparison also makes a range empty when either bound is NaN.
        return !(this.startValue <= this.endValue);
    }

    public boolean equals(Object object) {
        if (!(object instanceof FloatRange)) return false;
        // Bounds are compared only if at least one side is non-empty, so any two empty ranges are
        // equal, e.g. 3..1 equals 5..2.
        if (!isEmpty() || !((FloatRange)object).isEmpty()) {
            if (this.startValue != ((FloatRange)object).startValue) return false;
            if (this.endValue != ((FloatRange)object).endValue) return false;
        }
        return true;
    }

    public int hashCode() {
        // All empty ranges share -1, which keeps hashCode consistent with equals.
        if (isEmpty()) {
            return -1;
        }
        return Float.valueOf(this.startValue).hashCode() * 31 + Float.valueOf(this.endValue).hashCode();
    }

    public String toString() {
        return this.startValue + ".." + this.endValue;
    }
}
