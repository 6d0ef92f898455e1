/*
 * Final empty class that closes the chain Base, Upper, Intermediate, Concrete.
 */
package com.prirato.strategy.base.platform;

import kotlin.Metadata;

@Metadata
public final class Concrete extends Intermediate {
}
