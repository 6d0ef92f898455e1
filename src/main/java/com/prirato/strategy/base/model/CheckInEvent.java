package com.prirato.strategy.base.config;

/**
 * EventBus event posted when today's check-in state changes.
 */
public class PlaceholderConfig {
}
