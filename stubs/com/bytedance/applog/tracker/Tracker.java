// Stand-in for ByteDance AppLog's auto-track hooks (com.bytedance.applog.tracker.Tracker), which
// the SDK's build plug-in places in click and page callbacks. Each hook writes one log line under
// tag "AppLogTracker".
package com.bytedance.applog.tracker;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SeekBar;

public class Tracker {
    private static final String TAG = "AppLogTracker";

    public static void onClick(View view) {
        Log.d(TAG, "click " + (view == null ? "null" : view.getClass().getSimpleName() + "#" + view.getId()));
    }

    public static void onClick(DialogInterface dialog, int which) {
        Log.d(TAG, "dialog click " + which);
    }

    public static void onStopTrackingTouch(SeekBar seekBar) {
        Log.d(TAG, "seek " + (seekBar == null ? -1 : seekBar.getProgress()));
    }

    public static void onPageStarted(WebViewClient client, WebView view, String url, Bitmap favicon) {
        Log.d(TAG, "page started " + url);
    }

    public static void onPageFinished(WebViewClient client, WebView view, String url) {
        Log.d(TAG, "page finished " + url);
    }
}
