/*
 * Implements the onekit service interface b without declaring any members of its own.
 */
package com.prirato.strategy.base.onekit;

public class ServiceBImpl implements com.volcengine.onekit.service.b {
}
