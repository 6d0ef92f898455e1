package com.prirato.strategy.base.ranges;

/**
 * Base of the progression look-alikes; EmptyRange extends it.
 */
public class Progression {
}
