package com.ixdevo.mach.android.openpos.mach.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.UrlParams;
import com.ixdevo.mach.android.util.network.WebUrls;
import com.ixdevo.mach.android.widget.CommonActionBar;

import java.net.URLEncoder;
import java.util.LinkedList;

/**
 * 理财webView页面
 */
public class FinanceWebViewActivity extends BridgeActivity {
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String ADD_AUTH = "add_auth";

    private WebView mWebView;
    private boolean isAddAuth = true;
    LinearLayout mRootLayout;

    CommonActionBar mActionBar;
    String mTitle;
    private String mUrl;
    Activity mContext;

    private String TAG = "FinanceWebViewURL";

    /**
     * Titles for the pages in the WebView history; onBackPressed pops one per step back and shows
     * the new top.
     */
    LinkedList<String> mTitleStack = new LinkedList<String>();

    CommonActionBar.ActionBarClickAdapter mListener =
            new WebViewBackListener(this);

    CommonActionBar.ActionBarClickAdapter mListener2 =
            new WebViewNavListener(this);

    WebViewClient mWebViewClient = new FinanceWebViewClient(this);

    WebChromeClient mWebChromeClient = new FinanceWebChromeClient(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // initData must run before initView because initView uses mTitle and mUrl; an exception
        // from either is only printed, leaving the activity open with whatever was already set up.
        try {
            initData();
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void initData() {
        AppLog.logInfo(TAG, "initData");
        mUrl = getIntent().getStringExtra(URL);
        mTitle = getIntent().getStringExtra(TITLE);
        // A missing title becomes empty so initView can call equalsIgnoreCase on it.
        if (mTitle == null) {
            mTitle = "";
        }
        isAddAuth = getIntent().getBooleanExtra(ADD_AUTH, true);
        // Auth parameters are added unless the caller passes add_auth false; with an empty URL
        // nothing is appended and initView then skips loading.
        if(isAddAuth) {
            if (TextUtils.isEmpty(mUrl)) {
                AppLog.logInfo(TAG, "returning because url is empty");
                return;
            }
            UrlParams up = new UrlParams(mUrl);
            String uName = myApplication.getUserInfo().getUserName();
            // Only the user name is URL-encoded; the other values are appended as given.
            mUrl = up.appendParam(mUrl, "username", URLEncoder.encode(uName));
            mUrl = up.appendParam(mUrl, "sessionid", myApplication.getUserInfo().getSessionId());
            mUrl = up.appendParam(mUrl, "from", "lepos");
            mUrl = up.appendParam(mUrl, "merchant_id", myApplication.getUserInfo().getMerchantId());
        }
        // the url carries the session id once auth params are added, so it is not logged then
        AppLog.logInfo(TAG,"after "+ (isAddAuth ? "adding auth params" : mUrl));
    }

    protected void initView() {
        AppLog.logInfo(TAG, "initView");

        setContentView(R.layout.activity_finance_webview);
        mWebView = (WebView) findViewById(R.id.webView);
        mRootLayout = (LinearLayout)findViewById(R.id.root_layout);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        mActionBar = (CommonActionBar) findViewById(R.id.actionbar);
        mActionBar.setOnActionBarClickListener(mListener);
        mActionBar.setTitle(mTitle);
        // The screen titled with the finance_protect string is fitted to the screen width with
        // zoom controls, a single-column layout and a white background.
        if(mTitle.equalsIgnoreCase(getString(R.string.finance_protect))) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PosCommonUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
            mWebView.setLayoutParams(params);
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(true);
            mRootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        // Page scripts call window.yeahkalepos.onEvent(name) to pass an event name to
        // AnalysisLogger.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "yeahkalepos");
        // Only URLs starting with "http", which includes https, are loaded; the colour and action
        // bar tweaks below apply only to loaded URLs.
        if (!TextUtils.isEmpty(mUrl) && mUrl.startsWith("http")) {
            mWebView.loadUrl(mUrl);
            if(mUrl.contains(WebUrls.auditPicUrl)) {
                mRootLayout.setBackgroundColor(getResources().getColor(R.color.common_theme_shuabao_color));
            }
            // On the recommend page the action bar shows the profit text on the right and its
            // clicks go to mListener2 instead of mListener.
            if(mUrl.contains(WebUrls.recommendUrl)) {
                mActionBar.setRightText(getString(R.string.profit));
                mActionBar.setOnActionBarClickListener(mListener2);
            }
        }
    }

    /**
     * Opens a new instance of this activity on incomeListUrl; with no add_auth extra the new
     * instance appends the auth parameters itself.
     */
    final void loadProfitPage() {
        AppLog.logInfo(TAG, "loadProfitPage");
        String url = WebUrls.incomeListUrl;
        String title = getString(R.string.profit);
        Intent intent = new Intent(this, FinanceWebViewActivity.class);
        intent.putExtra(FinanceWebViewActivity.TITLE, title);
        intent.putExtra(FinanceWebViewActivity.URL, url);
        startActivity(intent);
    }

    /**
     * Page scripts can call only the methods marked with JavascriptInterface on this object.
     */
    final class JavaScriptInterface{
        @JavascriptInterface
        public void  onEvent(String eventName){
            AppLog.logDebug(TAG, "eventName :" + eventName);
            AnalysisLogger.checkInput(mContext, eventName);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back one page and restores that page's title; if pop fails on an empty title stack
        // the exception is printed and the activity finishes.
        if (mWebView != null && mWebView.canGoBack()) {
            //修改左上角返回标题
            try {
                mWebView.goBack();
                mTitleStack.pop();
                mActionBar.setTitle(mTitleStack.peek());
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After teardown mWebView is nulled, which onBackPressed checks before using it.
        mWebView.stopLoading();
        mWebView.destroy();
        mWebView = null;
    }

    /**
     * Matches by prefix, so anything after the path is accepted; empty or unmatched URLs do
     * nothing. quickloan and financialproduct run native flows, cardmanager, personalcredit and
     * recommender open the matching WebUrls page, and t0page and realnamepay start their own
     * screens.
     */
    final void jumpToPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("yeahkalepos://appto/quickloan")) {
                doQuickenLoans();
            } else if (url.startsWith("yeahkalepos://appto/financialproduct")) {
                doFinance();
            } else if (url.startsWith("yeahkalepos://appto/cardmanager")) {
                goToWeb(WebUrls.searchCardUrl);
            } else if (url.startsWith("yeahkalepos://appto/personalcredit")) {
                goToWeb(WebUrls.creditLoginUrl);
            } else if (url.startsWith("yeahkalepos://appto/recommender")) {
                goToWeb(WebUrls.recommendUrl);
            }
            else if (url.startsWith("yeahkalepos://appto/t0page")) {
                startTPlus0();
            }
            else if (url.startsWith("yeahkalepos://appto/realnamepay")) {
                startTuitui("-1");
            }
        }
    }




    @Override
    public void onClick(View v) {

    }
}
