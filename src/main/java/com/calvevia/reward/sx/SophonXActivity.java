/*
 * Shows a full-screen web page inside an activity, and can warm up a WebView for it ahead of time.
 * preLoad, gated by isEnable, creates a static WebView on the application context and loads a URL
 * that generateUrl builds on a background thread. initview then adopts that cached view, detaching
 * it from any earlier parent and reloading it, or else builds its own WebView and loads the URL
 * itself. Links to hosts outside the two allowed ones go to RedirectHelper, and page script can
 * call openBrowser through the "android" bridge. AdvertisingIdHelper blocks until a Play services
 * binder arrives, so URL building must stay off the main thread.
 */
package com.calvevia.reward.sx;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.widget.ContentLoadingProgressBar;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.app.BaseApplication;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.ThreadUtil;
import com.calvevia.baselib.utils.LocaleUtils;
import com.calvevia.reward.R;
import com.prirato.strategy.base.analytics.AnalyticsManager;
import com.prirato.strategy.base.analytics.AttributionManager;
import com.prirato.strategy.base.config.RemoteConfigManager;
import com.prirato.strategy.base.redirect.RedirectHelper;
import com.prirato.strategy.base.user.UserInfoStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

public class SophonXActivity extends BActivity {

    private ContentLoadingProgressBar mProgressBar;
    private WebView webView;

    private static JsBridge jsBridge = new JsBridge();
    /**
     * Held statically, so it outlives any single activity. It wraps the application context in a
     * MutableContextWrapper rather than using an activity, so it never keeps a finished activity
     * alive.
     */
    private static WebView webViewCache;

    /**
     * Returns at once when isEnable is false. The work is posted to the main thread because
     * WebView must be created and driven on the UI thread. Because the null check and the
     * assignment run in the same main-thread task, a second call finds the cache set and does
     * nothing.
     */
    public static void preLoad() {
        if (!isEnable()) return;

        ThreadUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.log("是否有缓存 webViewCache = " + webViewCache);
                    if (webViewCache == null) {
                        webViewCache = new WebView(new MutableContextWrapper(BaseApplication.getAppInstance()));
                        // isPreload true selects LOAD_NO_CACHE, so the warm-up fetch always goes
                        // to the network, and passes no progress view.
                        setupWebView(webViewCache, jsBridge, true, null);
                        generateUrl(new UrlCallback() {

                            @Override
                            public void onUrlReady(String url) {
                                // 往缓存里面灌数据, 预加载
                                LogUtil.log("开始预加载 url = " + url);
                                // Runs on the main thread, because generateUrl posts the callback
                                // there.
                                webViewCache.loadUrl(url);
                            }
                        }, BaseApplication.getAppInstance());
                    }
                } catch (Exception e) {
                    // If the WebView constructor throws, webViewCache stays null and initview
                    // falls back to loading its own view.
                    LogUtil.log("e = " + Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * True only when attribution reports a non-organic user and remote config enables the stored
     * country code. For example, organic=false with remoteEnable=true gives true, while any
     * organic user gets false whatever the config says.
     */
    public static boolean isEnable() {
        boolean organic = AttributionManager.isOrganic();
        boolean remoteEnable = RemoteConfigManager.getInstance().isCountryEnabled(UserInfoStore.getCountryCode());

        LogUtil.log("isEnable = " + (!organic && remoteEnable) + ", organic = " + organic + ", remoteEnable = " + remoteEnable);

        return !organic && remoteEnable;
    }

    /**
     * Starts the activity with no extras; initview alone decides between the cached and a fresh
     * WebView.
     */
    public static void launch(Context context) {

        Intent intent = new Intent(context, SophonXActivity.class);
        context.startActivity(intent);
    }

    /**
     * Back walks the page's own history first and closes the activity only when there is nothing
     * to go back to.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initview() {

        // Fired on every entry, before the cached and fresh paths split.
        AnalyticsManager.getInstance().trackEvent("interactive_pendant_enter_sp");

        ViewGroup container = findViewById(R.id.root_view);
        mProgressBar = findViewById(R.id.progressBar);
        // The static cache may still sit in the container of an earlier instance of this activity,
        // so it is detached before being reused.
        webView = webViewCache;

        if (webView != null) {
            LogUtil.log("有缓存,使用缓存");
            ViewParent parent = webView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }

            // Checked again after the removal, so only a detached view is adopted; if it is still
            // attached, the code falls through to a fresh WebView.
            if (webView.getParent() == null) {
                // Calling setupWebView again with isPreload false replaces the preload clients,
                // binds this activity's progress bar and switches to LOAD_CACHE_ELSE_NETWORK, so
                // the reload can serve what the preload fetched.
                setupWebView(webView, jsBridge, false, mProgressBar);
                setJSBridge(webView);
                webView.reload();
                LogUtil.log("relaod ");
                // The addView is posted to the main queue and so runs after initview has returned,
                // not inline.
                ThreadUtil.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                                .MATCH_PARENT));
                    }
                });

                // Returning here skips generateUrl, so a cached view never triggers a second URL
                // build.
                return;
            }
        }

        LogUtil.log("没有缓存, 自行加载");
        // Bound to this activity's context and never stored in webViewCache, so it lives only as
        // long as this screen.
        webView = new WebView(this);
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        setupWebView(webView, jsBridge, false, mProgressBar);
        setJSBridge(webView);

        // The returned runnable is kept so onStop can remove it. The callback checks isFinishing
        // and webView because the URL can arrive after the user has left.
        urlTask = generateUrl(new UrlCallback() {
            @Override
            public void onUrlReady(String url) {
                if (isFinishing() || webView == null) return;

                LogUtil.log("开始自行加载 url = " + url);
                webView.loadUrl(url);
            }
        }, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sx_act_activity;
    }

    @Override
    protected void initdata() {

    }

    /**
     * Null whenever the cached path was taken, since only the fresh path calls generateUrl.
     */
    private Runnable urlTask = null;

    @Override
    protected void onStop() {
        super.onStop();

        // Acts only when the activity is really finishing, not on a plain stop such as going to
        // the background, and then removes urlTask from the main-thread queue through
        // ThreadUtil.removeFromMain.
        if (isFinishing() && urlTask != null) {
            ThreadUtil.removeFromMain(urlTask);
        }
    }

    /**
     * Builds the query string on a background thread and posts the finished URL to the callback on
     * the main thread. Any failure, such as a missing Play Store package or a failed bind, is only
     * logged, and then the callback is never called. The runnable itself is returned as a handle
     * for cancellation.
     */
    private static Runnable generateUrl(final UrlCallback callback, final Context context) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder("https://sophonx.appmeta.store/v1/sophon_x/tml?");
                    sb.append("cid=1001");
                    sb.append("&key=YOUR_SOPHONX_KEY");
                    sb.append("&pid=YOUR_SOPHONX_PID");

                    // Blocks until the advertising service binder arrives, which is why this whole
                    // runnable goes to runInBackground; fetchInfo throws if called on the main
                    // thread.
                    String did = AdvertisingIdHelper.fetchInfo(context).getAdvertisingId();
                    sb.append("&did=").append(did);

                    String uid = UserInfoStore.getUserId();
                    sb.append("&uid=").append(uid);

                    String region = UserInfoStore.getCountryCode();
                    sb.append("&region=").append(region);

                    Locale locale = LocaleUtils.getCurrentLocale(context);
                    // A null locale still adds the lang key, just with no value after it.
                    String lang = locale == null ? "" : locale.getLanguage();

                    sb.append("&lang=").append(lang);

                    final String url = sb.toString();
                    LogUtil.log("url = " + url);

                    // Hopping back to the main thread lets callbacks call loadUrl directly.
                    ThreadUtil.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUrlReady(url);
                        }
                    });

                } catch (Exception e) {
                    LogUtil.log("e = " + Log.getStackTraceString(e));
                }
            }
        };
        ThreadUtil.runInBackground(runnable);

        return runnable;
    }

    /**
     * Called at most once per generateUrl call, always on the main thread, and never when building
     * the URL failed.
     */
    interface UrlCallback {
        void onUrlReady(String url);
    }

    /**
     * Shared by the preload and display paths. isPreload picks the cache mode, and progressView is
     * null during preload, which is why every handler checks it before hiding it.
     */
    private static void setupWebView(WebView webView, JsBridge jsBridge, boolean isPreload, final View progressView) {

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Tracker hooks the page start and finish events before the default handling runs.
                Tracker.onPageFinished(this, view, url);
                super.onPageFinished(view, url);
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hiding the progress bar here as well as on finish keeps it from spinning over a
                // page that failed to load.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }

            // An empty URL returns false, so the WebView handles it. URLs on the two allowed hosts
            // keep the default handling inside this WebView. Every other URL returns true, so the
            // WebView does not load it, and it is passed to RedirectHelper with the current
            // activity. If no live activity exists, the link is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.log("loading: " + url);

                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                if (url.contains("sophonx.appmeta.store") || url.contains("sophon-resource.appmeta.store")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                Activity activity = BaseApplication.currentActivity.get();
                if (activity != null && !activity.isFinishing()) {
                    RedirectHelper.getInstance().openUrl(activity, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtil.log("error = " + error.toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Tracker.onPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(false);                              //不支持缩放
        settings.setBuiltInZoomControls(false);                      //关闭内置缩放控件
        settings.setDisplayZoomControls(true);

        // The preload always fetches from the network; the display path prefers cached content and
        // uses the network only on a miss.
        settings.setCacheMode(isPreload ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_CACHE_ELSE_NETWORK);          // 设置缓存模式

        settings.setAllowFileAccess(true);                           //支持文件的读取
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only API 21 and up have a mixed-content setting. Compatibility mode lets some
            // plain-http subresources load on https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Only logs progress; the progress bar is hidden by the finish and error callbacks, not by
        // reaching 100.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.log("newProgress = " + newProgress);
            }
        });
    }

    /**
     * Called after setupWebView on both paths. It exposes a new JsBridge to page script under the
     * name "android".
     */
    private void setJSBridge(WebView webView) {
        webView.addJavascriptInterface(new JsBridge(), "android");
    }

    public static class JsBridge {

        @JavascriptInterface
        public void openBrowser(String url) {
            try {
                Intent intent;
                // Strings starting with "intent" are parsed as full intent URIs; anything else
                // becomes a plain VIEW intent for the parsed Uri.
                if (url.startsWith("intent")) {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } else {
                    Uri uri = Uri.parse(url);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                }

                if (intent != null) {
                    if (isHuawei()) {
                        // When isHuawei is true, the intent is pinned to resolveBrowserPackage's
                        // choice. A null result leaves the intent unrestricted.
                        intent.setPackage(resolveBrowserPackage());
                    }
                    intent.addCategory("android.intent.category.BROWSABLE");
                    // Clearing the component and selector and adding BROWSABLE stops a parsed
                    // intent URI from naming an explicit target. setFlags replaces any flags the
                    // URI carried with NEW_TASK alone.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // Any failure, such as a malformed URI or no handler for the intent, is swallowed
                // silently.
                Activity activity = BaseApplication.currentActivity.get();
                if (activity != null) {
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
            }

        }

        public boolean isHuawei() {
            return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
        }

        /**
         * First asks for the default handler of a bare https VIEW intent. A null result, or the
         * system resolver in package "android" (meaning no default is set), triggers a scan of
         * every handler. A fixed package name wins if it is among the non-system handlers;
         * otherwise the last non-system handler wins over the last system one. Example: system A
         * and non-system B and C give C; only system A gives A; no handlers give null.
         */
        public String resolveBrowserPackage() {
            String browserPackageNameDefault = null;
            String browserPackageNameLast = null;
            List<String> browserPackageNames = new ArrayList<>();
            Context context = BaseApplication.getAppInstance();

            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse("https://"));
            ResolveInfo info = context.getPackageManager().resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY);
            String name = null;
            if (info != null && info.activityInfo != null) {
                name = info.activityInfo.packageName;
            }

            if (name == null || name.equals("android")) {
                List<ResolveInfo> browserActivities = context.getPackageManager().queryIntentActivities(it, 0);
                for (ResolveInfo browser : browserActivities) {
                    if ((browser.activityInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        browserPackageNameDefault = browser.activityInfo.packageName;
                    } else {
                        browserPackageNameLast = browser.activityInfo.packageName;
                        browserPackageNames.add(browserPackageNameLast);
                    }
                }
                if (browserPackageNames.contains("com.android.chrome")) {
                    name = "com.android.chrome";
                } else {
                    if (browserPackageNameDefault != null) {
                        name = browserPackageNameDefault;
                    }
                    if (browserPackageNameLast != null) {
                        name = browserPackageNameLast;
                    }
                }
            }
            return name;
        }
    }

    public static class AdvertisingIdHelper {

        public static AdvertisingInfo fetchInfo(Context context) throws Exception {
            // takeBinder waits with no timeout for a callback that arrives on the main thread, so
            // this call is refused there outright.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot be called from the main thread");
            }

            try {
                PackageManager pm = context.getPackageManager();
                // getPackageInfo throws when the Play Store package is absent, and that exception
                // propagates to the caller.
                pm.getPackageInfo("com.android.vending", 0);
            } catch (Exception e) {
                throw e;
            }

            AdvertisingIdHelper.BoundServiceWaiter connection = new AdvertisingIdHelper.BoundServiceWaiter();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            // A false return from bindService becomes an IOException. On success, the finally
            // block unbinds even when a transaction throws.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    AdvertisingIdHelper.AdvertisingIdService service = new AdvertisingIdHelper.AdvertisingIdService(connection.takeBinder());

                    // Passes true as the request flag. The limit-tracking result is stored but has
                    // no getter, so callers can read only the ID.
                    return new AdvertisingInfo(service.getAdvertisingId(), service.isLimitAdTrackingEnabled(true));
                } catch (Exception e) {
                    throw e;
                } finally {
                    context.unbindService(connection);
                }
            } else {
                throw new IOException("Google Play connection failed");
            }
        }

        /**
         * An immutable pair filled once by fetchInfo.
         */
        public static final class AdvertisingInfo {
            private final String advertisingId;
            private final boolean limitAdTracking;

            AdvertisingInfo(String advertisingId, boolean limitAdTracking) {
                this.advertisingId = advertisingId;
                this.limitAdTracking = limitAdTracking;
            }

            public String getAdvertisingId() {
                return this.advertisingId;
            }

        }

        /**
         * A hand-written binder proxy. Each call writes the interface token, transacts, rethrows
         * any remote exception through readException, and recycles both parcels in finally.
         */
        private static final class AdvertisingIdService implements IInterface {
            private IBinder binder;

            public AdvertisingIdService(IBinder binder) {
                this.binder = binder;
            }

            public IBinder asBinder() {
                return this.binder;
            }

            public String getAdvertisingId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String id;
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // Transaction code 1 sends no arguments and reads a single string from the
                    // reply.
                    this.binder.transact(1, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return id;
            }

            public boolean isLimitAdTrackingEnabled(boolean limitAdTracking) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean value;
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // The boolean goes over the wire as the int 1 or 0, and any nonzero int in the
                    // reply reads back as true.
                    data.writeInt(limitAdTracking ? 1 : 0);
                    this.binder.transact(2, data, reply, 0);
                    reply.readException();
                    value = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return value;
            }
        }

        /**
         * A one-slot queue hands the binder from the connection callback to the thread waiting in
         * takeBinder.
         */
        private static final class BoundServiceWaiter implements ServiceConnection {
            private final LinkedBlockingQueue<IBinder> binderQueue;
            boolean taken = false;

            BoundServiceWaiter() {
                this.binderQueue = new LinkedBlockingQueue(1);
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    this.binderQueue.put(service);
                } catch (InterruptedException ignored) {

                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            /**
             * Single use: a second call throws IllegalStateException. The first call blocks on
             * take until onServiceConnected delivers a binder.
             */
            public IBinder takeBinder() throws InterruptedException {
                if (this.taken) {
                    throw new IllegalStateException();
                } else {
                    this.taken = true;
                    return this.binderQueue.take();
                }
            }
        }

    }
}
