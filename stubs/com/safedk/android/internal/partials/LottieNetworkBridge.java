// Stand-in for SafeDK's LottieNetworkBridge (build-time ad-monitoring instrumentation; not rebuilt):
// passes the call through to the connection.
package com.safedk.android.internal.partials;

import java.io.IOException;
import java.net.HttpURLConnection;

public class LottieNetworkBridge {
    public static int httpUrlConnectionGetResponseCode(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode();
    }
}
