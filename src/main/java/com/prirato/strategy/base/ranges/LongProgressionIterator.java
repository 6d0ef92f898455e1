/*
 * Walks an arithmetic sequence of longs from first towards last by step and stops after yielding
 * the element equal to last.
 */
package com.prirato.strategy.base.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

@kotlin.Metadata
public final class LongProgressionIterator extends LongIterator {
    private final long finalElement;
    private boolean hasMore;
    private final long step;
    private long next;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.finalElement = last;
        // A positive step needs first <= last and any other step needs first >= last, so (5, 1, 1)
        // is empty.
        boolean bl = step > 0 ? first <= last : first >= last;
        this.hasMore = bl;
        // When empty, next starts at finalElement, so the first nextLong sees hasMore false and
        // throws.
        this.next = this.hasMore ? first : this.finalElement;
    }

    public boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public long nextLong() {
        long value = this.next;
        // Iteration stops only when next equals finalElement, e.g. (1, 7, 3) yields 1, 4, 7.
        if (this.next == this.finalElement) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next += this.step;
        }
        return value;
    }

}
