/*
 * begin returns the very builder it gets, so the caller can append parts to it. finish appends the
 * last part and returns the text, and the builder keeps that part afterwards.
 */
package com.prirato.strategy.base.assembly;

/**
 * Builds a text in two steps: begin hands back the builder, finish appends the given part and
 * gives the whole text. Nothing is decoded: the result holds exactly the parts given.
 */
public class TextAssembler {
    public static StringBuilder begin(StringBuilder builder) {
        return builder;
    }

    public static String finish(String part, StringBuilder builder) {
        return builder.append(part).toString();
    }
}
