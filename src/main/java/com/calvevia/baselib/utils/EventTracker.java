package com.calvevia.baselib.utils;

import android.app.Application;
import android.os.Looper;

import com.satori.sdk.io.event.core.OnEventTrackingListener;
import com.satori.sdk.io.event.core.openapi.EventIoConfig;
import com.satori.sdk.io.event.core.openapi.EventIoConfigFactory;
import com.satori.sdk.io.event.core.openapi.EventIoHolder;

import java.util.Map;

public class EventTracker {

    public static void initEventTracking(Application app) {
        final EventIoConfig config = EventIoConfigFactory.toBuilder(app)
                .addOnEventTrackingListener(new OnEventTrackingListener() {
                    @Override
                    public void onFinishedEventTrackingSucceeded(String eventName, String eventType) {
                        LogUtil.logTagged("App", "onFinishedEventTrackingSucceeded(): cid=" + eventName + ", message=" + eventType);
                    }

                    @Override
                    public void onFinishedEventTrackingFailed(String eventName, String eventType) {
                        LogUtil.logTagged("App", "onFinishedEventTrackingFailed(): cid=" + eventName + ", message=" + eventType);
                    }
                })
                .build();

        new Thread(new Runnable() {
            public void run() {
                EventIoHolder.createHolder(config).fire();
                Looper.prepare();
                LogUtil.log("初始化完成");
                Looper.loop();
            }
        }).start();

    }


    public static void trackEvent(String eventName,Map<String,Object> map){
        EventIoHolder.getHolder().trackEvent(eventName,map);
    }
}
