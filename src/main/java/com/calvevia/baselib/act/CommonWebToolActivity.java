/*
 * Opens the URL passed in the start intent inside an in-app WebView with JavaScript on. The caller
 * supplies the title and URL through gotoCommonWebActivity, and initview reads them back. The
 * title is shown at once; when it is null or empty, the view falls back to each title the loaded
 * page reports.
 */
package com.calvevia.baselib.act;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvevia.baselib.R;

/**
 * In-app web page: a back button, a title (the given one, else the page's own) and a WebView on
 * the given URL.
 */
public class CommonWebToolActivity extends BActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private WebView webView;
    private TextView titleView;

    /**
     * Title and URL travel as intent extras under EXTRA_TITLE and EXTRA_URL, and initview reads
     * them back.
     */
    public static void gotoCommonWebActivity(Context context, String title, String url, int type) {
        Intent intent = new Intent(context, CommonWebToolActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_web_tool_act;
    }

    @Override
    protected void initview() {
        titleView = findViewById(R.id.web_title);
        findViewById(R.id.web_back).setOnClickListener(v -> finish());
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleView.setText(title);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the captured intent extra, and a given title always wins. When none was
                // passed, each new page title replaces the previous one.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void initdata() {
    }
}
