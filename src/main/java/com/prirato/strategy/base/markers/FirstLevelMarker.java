/*
 * Empty marker interface that extends Marker and is extended by SecondLevelMarker.
 */
package com.prirato.strategy.base.markers;

import kotlin.Metadata;

@Metadata
public interface FirstLevelMarker extends Marker {
}
