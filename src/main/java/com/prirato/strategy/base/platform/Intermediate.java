/*
 * Package-private empty class that sits between Upper and the final Concrete.
 */
package com.prirato.strategy.base.platform;

import kotlin.Metadata;

@Metadata
class Intermediate extends Upper {
}
