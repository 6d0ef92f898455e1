/*
 * Implements the onekit service interface e without declaring any members of its own.
 */
package com.prirato.strategy.base.onekit;

import com.volcengine.onekit.service.e;

public class ServiceEImpl implements e {
}
