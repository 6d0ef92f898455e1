// Stand-in for SafeDK's DexBridge (build-time ad-monitoring instrumentation; not rebuilt): the
// application start hook has nothing to prepare.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context application) {
    }
}
