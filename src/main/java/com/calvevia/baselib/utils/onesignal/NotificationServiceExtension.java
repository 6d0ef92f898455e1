/*
 * Receives each remote OneSignal notification, logs its launch URL and hands it to
 * PushNotificationHelper.reportPushShow, which records a push_show analytics event unless the URL
 * is empty.
 */
package com.calvevia.baselib.utils.onesignal;

import android.content.Context;

import com.calvevia.baselib.utils.LogUtil;
import com.onesignal.OneSignal;
import com.onesignal.OSNotificationReceivedEvent;

public class NotificationServiceExtension implements
    OneSignal.OSRemoteNotificationReceivedHandler {
  @Override
  public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent receivedEvent) {
    String launchURL = receivedEvent.getNotification().getLaunchURL();
    LogUtil.log("Received Notification launchURL: " + launchURL);
    PushNotificationHelper.reportPushShow(launchURL);
  }
}
