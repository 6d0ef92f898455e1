/*
 * Declares a generic two-parameter function type with a single invoke method.
 */
package com.prirato.strategy.base.functions;

@kotlin.Metadata
public interface Function2<P1, P2, R> extends kotlin.Function<R> {
    public abstract R invoke(P1 p1, P2 p2);
}
