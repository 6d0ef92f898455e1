// Stand-in for OneSignal's received-notification event (com.onesignal), under the short names the
// app calls: a() gives the notification, whose j() is its launch URL.
package com.onesignal;

public class bl {
    private final Notification notification;

    bl(String launchUrl) {
        notification = new Notification(launchUrl);
    }

    public Notification a() {
        return notification;
    }

    public static class Notification {
        private final String launchUrl;

        Notification(String launchUrl) {
            this.launchUrl = launchUrl;
        }

        public String j() {
            return launchUrl;
        }
    }
}
