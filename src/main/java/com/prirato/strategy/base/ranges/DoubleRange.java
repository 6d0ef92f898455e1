/*
 * Holds a closed range of doubles that counts as empty when start exceeds end, and the getters box
 * the primitive fields.
 */
package com.prirato.strategy.base.ranges;

@kotlin.Metadata
final class DoubleRange implements ComparableRange<Double> {
    private double startValue;
    private double endValue;

    public Double getEndInclusive() {
        return (Double)getEndValue();
    }

    public Double getStart() {
        return getStartValue();
    }

    public Double getStartValue() {
        return this.startValue;
    }

    public Double getEndValue() {
        return this.endValue;
    }

    public boolean isEmpty() {
        // The negated comparison also makes a range empty when either bound is NaN.
        return !(this.startValue <= this.endValue);
    }

    public boolean equals(Object object) {
        if (!(object instanceof DoubleRange)) return false;
        // Bounds are compared only if at least one side is non-empty, so any two empty ranges are
        // equal, e.g. 3..1 equals 5..2.
        if (!isEmpty() || !((DoubleRange)object).isEmpty()) {
            if (this.startValue != ((DoubleRange)object).startValue) return false;
            if (this.endValue != ((DoubleRange)object).endValue) return false;
        }
        return true;
    }

    public int hashCode() {
        // All empty ranges share -1, which keeps hashCode consistent with equals.
        if (isEmpty()) {
            return -1;
        }
        return Double.valueOf(this.startValue).hashCode() * 31 + Double.valueOf(this.endValue).hashCode();
    }

    public String toString() {
        return this.startValue + ".." + this.endValue;
    }
}
