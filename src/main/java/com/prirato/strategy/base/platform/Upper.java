/*
 * Package-private empty class that extends Base and adds no members.
 */
package com.prirato.strategy.base.platform;

import kotlin.Metadata;

@Metadata
class Upper extends Base {
}
