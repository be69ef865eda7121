// Stand-in for Capacitor's BridgeActivity: shows the web app's start page in a WebView, no more.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class BridgeActivity extends Activity {
  private Bridge bridge;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WebView webView = new WebView(this);
    webView.getSettings().setJavaScriptEnabled(true);
    setContentView(webView);
    // Real Capacitor loads via a local server.
    webView.loadUrl("file:///android_asset/public/index.html");
    bridge = new Bridge(webView);
  }

  public Bridge getBridge() {
    return bridge;
  }
}
