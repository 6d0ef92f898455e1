/*
 * Message posted on the event bus: a numeric type code and the new value.
 */
package com.prirato.strategy.base.step;

public class StepEvent {

  public int type;
  public Object value;

  public StepEvent(int type, Object value) {
    this.type = type;
    this.value = value;
  }
}
