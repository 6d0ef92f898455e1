/*
 * Declares a generic no-argument function type extending kotlin.Function.
 */
package com.prirato.strategy.base.functions;

@kotlin.Metadata
public interface Function0<R> extends kotlin.Function<R> {
    public abstract R invoke();
}
