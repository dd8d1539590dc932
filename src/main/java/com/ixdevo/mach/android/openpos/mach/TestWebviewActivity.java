/*
 * Loads the address in the static url field into a web view that has JavaScript and DOM storage
 * turned on.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdevo.mach.android.openpos.R;

public class TestWebviewActivity extends Activity {

    WebView webView;
    /**
     * Read only in onCreate, so callers must assign it before they start this activity.
     */
    public static String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_webview);
        webView = (WebView) findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps clicked links loading inside this view.
        webView.setWebViewClient(new WebViewClient());
        WebView.setWebContentsDebuggingEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.loadUrl(url);
        Log.d("TestWebviewActivity1",  " i am here");

    }
}
