package com.prirato.strategy.base.redirect;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvevia.baselib.dialog.LoadingDialog;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.partials.LottieNetworkBridge;
import com.safedk.android.utils.Logger;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Follows an ad link through HTTP redirects until it reaches a Play Store url, then opens the Play
 * Store.
 */
public class RedirectHelper {

    /**
     * Results come from a worker thread, so the dialog and any fallback are posted back to the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LoadingDialog loadingDialog;

    private static RedirectHelper instance;

    private RedirectHelper() {

    }

    public static RedirectHelper getInstance() {
        if (instance == null) {
            synchronized (RedirectHelper.class) {
                if (instance == null) {
                    instance = new RedirectHelper();
                }
            }
        }
        return instance;
    }

    public boolean isRedirectEnabled() {
        return true;
    }

    public void openUrl(Context context, String url) {
        if (!isRedirectEnabled()) {
            jumpToBrowser(context, url);
            return;
        }
        // A dialog needs an Activity window, so other contexts get no loading indicator.
        if (context instanceof Activity) {
            showLoading(context);
        }
        // Network I/O cannot run on the main thread, so redirect following happens here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Read once before processing starts, so the fallback decision is fixed for this
                // click.
                final boolean okToGoBrowser = shouldFallback();
                processUrl(context, url, new RedirectCallback() {
                    @Override
                    public void onResult(boolean success, String msg, String processedUrl) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                if (success) {
                                    RedirectLogger.debug("RedirectHelper", "processUrl success: " + msg);
                                } else {
                                    RedirectLogger.error("RedirectHelper", "processUrl fail: " + msg);
                                    if (okToGoBrowser) {
                                        // Opens the url the caller passed in, not the last
                                        // redirect target the callback reports.
                                        jumpToBrowser(context, url);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * url must be non-null, since toLowerCase runs before any check. Each redirect calls this
     * again with the Location value.
     */
    public void processUrl(final Context context, String url, RedirectCallback callback) {
        RedirectLogger.debug("RedirectHelper", "processUrl: " + url);
        // The scheme match ignores case here; the Play web url below must match exactly.
        if (url.toLowerCase().startsWith("market://")) {
            try {
                jumpToGooglePlay(context, url);
                callback.onResult(true, "Success: Market Url", url);
            } catch (Exception e) {
                e.printStackTrace();
                RedirectLogger.error("RedirectHelper", "JumpToGooglePlay Exception");
                callback.onResult(false, "Error: Jump Market Fail", url);
            } catch (Error e) {
                e.printStackTrace();
                RedirectLogger.error("RedirectHelper", "JumpToGooglePlay Exception");
                callback.onResult(false, "Error: Jump Market Fail", url);
            }
        } else if (url.startsWith("https://play.google.com/store/apps/")) {
            try {
                jumpToGooglePlay(context, url);
                callback.onResult(true, "Success: Google Play Url", url);
            } catch (Exception e) {
                RedirectLogger.error("RedirectHelper", "JumpToGooglePlay Exception");
                callback.onResult(false, "Error: Jump Google Play Fail", url);
            } catch (Error e) {
                RedirectLogger.error("RedirectHelper", "JumpToGooglePlay Exception");
                callback.onResult(false, "Error: Jump Google Play Fail", url);
            }
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                // Returns null on any failure to build or connect, reported as a failed result.
                HttpURLConnection conn = openConnection(url);
                if (conn == null) {
                    // The reported url is empty here, unlike the other failure paths.
                    callback.onResult(false, "Error: URLConnection Null", "");
                } else {
                    int status = LottieNetworkBridge.httpUrlConnectionGetResponseCode(conn);
                    RedirectLogger.debug("RedirectHelper", "Status code: " + status);
                    if (isRedirectStatus(status)) {
                        String location = conn.getHeaderField("Location");
                        conn.disconnect();
                        RedirectLogger.debug("RedirectHelper", "Redirect url: " + location);
                        if (!TextUtils.isEmpty(location)) {
                            // A relative Location would not start with http and ends as "Invalid
                            // Url".
                            processUrl(context, location, callback);
                        } else {
                            callback.onResult(false, "Error: Redirect Location Empty", url);
                        }
                    } else {
                        conn.disconnect();
                        callback.onResult(false, "Error: End With No Redirect", url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResult(false, "Error: Redirect Exception", e.getClass().getSimpleName() + ", " + url);
            } catch (Error e) {
                e.printStackTrace();
                callback.onResult(false, "Error: Redirect Exception", e.getClass().getSimpleName() + ", " + url);
            }
        } else {
            callback.onResult(false, "Error: Invalid Url", url);
        }

    }

    /**
     * Connect and read timeouts are 15 000 ms each, so one hop can wait up to about 30 seconds.
     */
    private HttpURLConnection openConnection(String urlString) {
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(15 * 1000);
            conn.connect();
            return conn;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Error e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * With no Play Store app installed, starting the activity throws and the caller reports
     * failure.
     */
    private void jumpToGooglePlay(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Restricting the intent to the Play Store package keeps a browser from taking it.
        intent.setPackage("com.android.vending");
        startActivityTracked(context, intent);
    }

    private void jumpToBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            RedirectLogger.debug("RedirectHelper", "Ad's click url is empty.");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Checked first so a device with no handler logs instead of throwing
            // ActivityNotFoundException.
            ComponentName resolveActivity = intent.resolveActivity(context.getPackageManager());
            if (resolveActivity != null) {
                RedirectLogger.debug("RedirectHelper", "jumpToBrowser");
                startActivityTracked(context, intent);
            } else {
                RedirectLogger.debug("RedirectHelper", "The current device does not have a browser!");
            }
        } catch (Exception e) {
            RedirectLogger.debug("RedirectHelper", "jumpToBrowser Exception");
        } catch (Error e) {
            RedirectLogger.debug("RedirectHelper", "jumpToBrowser Exception");
        }
    }

    private void showLoading(Context context) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 301, 302, 303, 307 and 308 are followed; 304 and other 3xx codes end the chain as "No
     * Redirect".
     */
    private boolean isRedirectStatus(int status) {
        return status == 301 || status == 302 || status == 303 || status == 307 || status == 308;
    }

    private boolean shouldFallback() {
        return true;
    }

    // 启动Activity前交给SafeDK记录广告点击
    public static void startActivityTracked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // The click is reported before the activity starts; a null intent is neither reported nor
        // started.
        BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
        // A context that is not an Activity has no task to start the activity in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
