/*
 * Sets up OneSignal push and records push analytics. initOneSignal starts the SDK and later tags
 * the user as organic or not. The show and click reporters turn the path of a notification URL
 * into a type string and log a push_show or push_click event with it. The String overloads parse
 * the URL and forward to the Uri overloads, which share pushTypeFromPath.
 */
package com.calvevia.baselib.utils.onesignal;

import android.app.Application;
import android.net.Uri;

import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.ThreadUtil;
import com.onesignal.OneSignal;
import com.prirato.strategy.base.analytics.AttributionManager;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.calvevia.baselib.utils.StringUtils;

import java.util.HashMap;

/**
 * push 相关工具类
 */
public class PushNotificationHelper {
  /**
   * 初始化OneSignal推送，并延时上报 is_organic 标签
   */
  public static final void initOneSignal(Application context) {
    LogUtil.log("");
    //初始化OneSignal
    OneSignal.initWithContext(context);
    OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    // The tag is sent one second later on a background thread, after initWithContext and setAppId
    // have already run.
    ThreadUtil.runInBackgroundDelayed(() -> {
      sendOrganicTag();
    }, 1000);
  }

  /**
   * 给用户加上 is_organic 标签
   */
  private static void sendOrganicTag() {
    boolean organic = AttributionManager.isOrganic();
    LogUtil.log("用户tag , is_organic = " + organic);
    // String concatenation turns the flag into the tag value "true" or "false".
    OneSignal.sendTag("is_organic", organic + "");
  }

  /**
   * 根据链接路径得到推送类型，无法识别时返回 "empty"
   */
  private static String pushTypeFromPath(String path) {
    String type = "empty";
    // Checks run in order and the first match wins, so a path such as /TabMainLhj yields
    // "mainpage"; an empty path, or one containing none of the keywords, stays "empty".
    if (!StringUtils.isEmpty(path)) {
      if (path.contains("TabMain")) {
        type = "mainpage";
      } else if (path.contains("Lhj")) {
        type = "tiger";
      } else if (path.contains("ZhuanPan")) {
        type = "wheel";
      } else if (path.contains("TabReport")) {
        type = "report";
      } else if (path.contains("TabTask")) {
        type = "earning";
      } else if (path.contains("GuaKa")) {
        type = "scratch";
      } else if (path.contains("TaskWall")) {
        type = "activity_taskwall";
      }
    }
    return type;
  }

  public static void reportPushShow(String url) {
    // An empty URL is dropped here, so no event is logged for it.
    if (!StringUtils.isEmpty(url)) {
      reportPushShow(Uri.parse(url));
    }
  }

  public static void reportPushShow(Uri uri) {

    String path = uri.getPath();
    String typeFromPath = pushTypeFromPath(path);
    HashMap<String, String> params = new HashMap<>();
    params.put("type", typeFromPath);
    LogUtil.log("打点 推送展示 push_show, type = " + typeFromPath);
    AnalyticsManager.getInstance().trackAppLogEventWithParams("push_show", params);
  }

  public static void reportPushClick(String url) {
    if (!StringUtils.isEmpty(url)) {
      reportPushClick(Uri.parse(url));
    }
  }

  public static void reportPushClick(Uri uri) {

    String path = uri.getPath();
    String typeFromPath = pushTypeFromPath(path);
    HashMap<String, String> params = new HashMap<>();
    params.put("type", typeFromPath);
    LogUtil.log("打点 推送点击 push_click, type = " + typeFromPath);
    AnalyticsManager.getInstance().trackAppLogEventWithParams("push_click", params);

  }

  /**
   * Returns the empty string, which both String reporters ignore.
   */
  public static String getEmptyUrl() {
    return "";
  }
}
