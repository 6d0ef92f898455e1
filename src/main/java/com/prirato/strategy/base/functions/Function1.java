/*
 * Declares a generic one-parameter function type with a single invoke method.
 */
package com.prirato.strategy.base.functions;

@kotlin.Metadata
public interface Function1<P1, R> extends kotlin.Function<R> {
    public abstract R invoke(P1 p1);
}
