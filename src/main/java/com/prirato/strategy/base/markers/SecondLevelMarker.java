/*
 * Empty marker interface that extends FirstLevelMarker and is extended by ThirdLevelMarker.
 */
package com.prirato.strategy.base.markers;

import kotlin.Metadata;

@Metadata
public interface SecondLevelMarker extends FirstLevelMarker {
}
