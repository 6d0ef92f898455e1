// Stand-in for ByteDance AppLog's InitConfig (com.bytedance.applog): holds the start-up settings
// the app gives that its log line shows.
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String channel;
    private String appName;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public InitConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    /** The switches below tune the real SDK's collection; the stand-in only logs events. */
    public InitConfig setUriConfig(int uriConfig) {
        return this;
    }

    public InitConfig setEnablePlay(boolean enablePlay) {
        return this;
    }

    public InitConfig setH5CollectEnable(boolean h5CollectEnable) {
        return this;
    }

    public InitConfig setAutoStart(boolean autoStart) {
        return this;
    }

    public InitConfig setAbEnable(boolean abEnable) {
        return this;
    }
}
