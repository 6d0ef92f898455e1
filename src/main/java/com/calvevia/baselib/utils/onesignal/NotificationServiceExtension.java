package com.calvevia.baselib.utils.onesignal;

import android.content.Context;

import com.calvevia.baselib.utils.LogUtil;
import com.onesignal.OneSignal;
import com.onesignal.bl;

public class NotificationServiceExtension implements
    OneSignal.l {
  @Override
  public void remoteNotificationReceived(Context context, bl notification) {
    // Every received notification reports a push_show event, typed by the path of its launch URL.
    String launchURL = notification.a().j();
    LogUtil.log("Received Notification launchURL: " + launchURL);
    PushNotificationHelper.reportPushShow(launchURL);
  }
}
