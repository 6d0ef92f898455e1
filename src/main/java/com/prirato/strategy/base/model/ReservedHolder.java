/*
 * Empty public class with no fields, constructors or methods of its own.
 */
package com.prirato.strategy.base.model;

public class ReservedHolder {

}
