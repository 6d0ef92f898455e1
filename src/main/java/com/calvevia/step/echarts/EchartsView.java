/*
 * A WebView that loads a bundled ECharts page when it is built, then draws charts by calling that
 * page's loadEcharts function with an option's JSON.
 */
package com.calvevia.step.echarts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.abel533.echarts.json.GsonOption;

public class EchartsView extends WebView {
  private final static String TAG = EchartsView.class.getSimpleName();

  public EchartsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EchartsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initWebSettings();
  }

  /**
   * Init WebView's Settings
   */
  private void initWebSettings() {
    WebSettings webSettings = getSettings();

    // JavaScript is needed both by the page and by the javascript: URLs that loadOption sends.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setSupportZoom(false);
    webSettings.setDisplayZoomControls(false);

    loadUrl("file:///android_asset/echarts/chart.html");
  }

  public void loadOption(GsonOption option) {
    // A null option is ignored, and the current chart stays as it is.
    if (option == null) {
      return;
    }
    // The JSON is placed between single quotes, so the option text must contain no single quote.
    String call = "javascript:loadEcharts('" + option.toString() + "')";
    Log.d(TAG, "refreshEchartsWithOption: call = " + call);
    loadUrl(call);
  }
}
