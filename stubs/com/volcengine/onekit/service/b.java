// Stand-in for a volcengine OneKit service interface (com.volcengine.onekit.service.b): the app
// implements it with no members, so it declares none.
package com.volcengine.onekit.service;

public interface b {
}
