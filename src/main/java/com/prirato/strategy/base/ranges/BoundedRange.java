package com.prirato.strategy.base.ranges;

/**
 * A range with a start and an inclusive end, as ComparableRange extends it.
 */
public interface BoundedRange<T extends Comparable<T>> {
}
