package com.prirato.strategy.base.model;

/**
 * EventBus event posted when today's check-in state changes.
 */
public class CheckInEvent {
}
