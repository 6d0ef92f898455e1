/*
 * Implements the onekit service interface d without declaring any members of its own.
 */
package com.prirato.strategy.base.onekit;

public class ServiceDImpl implements com.volcengine.onekit.service.d {
}
