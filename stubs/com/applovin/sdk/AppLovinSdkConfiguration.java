// Stand-in for AppLovin's AppLovinSdkConfiguration (ad service; not rebuilt): handed to the init
// listener; the app only logs it.
package com.applovin.sdk;

/**
 * Has no getters, unlike AppLovin's configuration class.
 */
public class AppLovinSdkConfiguration {
}
