/*
 * Empty interface that limits BoundedRange to element types comparable with themselves.
 */
package com.prirato.strategy.base.ranges;

@kotlin.Metadata
public interface ComparableRange<T extends Comparable<T>> extends BoundedRange<T> {
}
