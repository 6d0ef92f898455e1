package com.prirato.strategy.base.ranges;

@kotlin.Metadata
public final class EmptyRange extends Progression {
}
