package com.ixdevo.mach.android.openpos.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.util.ApiResult;

/**
 * Shows an HTML page handed over as text in "leposweb_html_data", such as the bank page that a
 * quick payment answers with. Links open inside the same view.
 */
public class LePosWebActivity extends MyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("LePosWeb_title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("leposweb_html_data"), "text/html", "utf-8", null);
    }

    @Override
    public void handleCommand(ApiResult result) {
    }

    @Override
    public void onClick(View v) {
    }
}
