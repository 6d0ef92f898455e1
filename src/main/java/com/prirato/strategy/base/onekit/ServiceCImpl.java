/*
 * Implements the onekit service interface c without declaring any members of its own.
 */
package com.prirato.strategy.base.onekit;

public class ServiceCImpl implements com.volcengine.onekit.service.c {
}
