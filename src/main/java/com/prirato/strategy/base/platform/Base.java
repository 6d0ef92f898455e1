package com.prirato.strategy.base.platform;

/**
 * Root of the platform look-alike classes; they add nothing to it.
 */
class Base {
}
