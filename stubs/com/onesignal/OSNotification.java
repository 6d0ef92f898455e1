// Stand-in for OneSignal's notification (com.onesignal): getLaunchURL() is its launch URL.
package com.onesignal;

public class OSNotification {
    private final String launchURL;

    OSNotification(String launchURL) {
        this.launchURL = launchURL;
    }

    public String getLaunchURL() {
        return launchURL;
    }
}
