/*
 * Callback base whose success and error methods do nothing, so subclasses override only what they
 * need.
 */
package com.prirato.strategy.base.callback;

public abstract class ResultCallback<T> {


    public void onSuccess(T data) {

    }

    public void onError(int errorCode, String errorMsg) {

    }


}
