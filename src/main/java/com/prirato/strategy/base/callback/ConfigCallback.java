/*
 * Generic callback whose subclasses must handle both success data and an error code with message.
 */
package com.prirato.strategy.base.callback;

public abstract class ConfigCallback<T> {


    public abstract void onSuccess(T data);

    public abstract void onError(int errorCode, String errorMsg);


}
