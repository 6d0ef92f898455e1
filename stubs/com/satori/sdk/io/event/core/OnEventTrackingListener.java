// Stand-in for the Satori EventIo SDK's tracking listener (com.satori.sdk.io.event.core).
package com.satori.sdk.io.event.core;

public interface OnEventTrackingListener {
    void onFinishedEventTrackingSucceeded(String eventName, String message);

    void onFinishedEventTrackingFailed(String eventName, String message);
}
