// Stand-in for AppLovin's AppLovinSdkSettings (ad service; not rebuilt).
package com.applovin.sdk;

public class AppLovinSdkSettings {
    /** The stand-in writes no SDK log of its own. */
    public void setVerboseLogging(boolean verboseLogging) {
    }
}
