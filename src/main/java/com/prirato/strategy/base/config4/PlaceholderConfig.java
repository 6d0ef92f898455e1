package com.prirato.strategy.base.config4;

/**
 * EventBus event posted when today's check-in state changes.
 */
public class PlaceholderConfig {
}
