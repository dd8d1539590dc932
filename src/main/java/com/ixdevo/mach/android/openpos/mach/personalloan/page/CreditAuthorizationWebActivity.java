/*
 * Shows a credit-assessment authorization page by POSTing the loan status fields and the user's
 * session to the URL held in the application's loan status. onCreate calls initAll and then
 * initWindow. initWindow leaves the page blank when there is no loan status, and finishes the
 * screen when the URL is empty. The page reports completion by calling gotoloanperson on the
 * JavaScript bridge, which closes the screen with RESULT_OK.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

//信用评估授权页面

public class CreditAuthorizationWebActivity extends LoanBasicActivity {

    /**
     * Taken from the loan status content. An empty value makes the screen finish at once.
     */
    String url;

    @BindView(R.id.topBar)
    TopBar topBar;

    @BindView(R.id.webview)
    WebView webview;
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.personal_loan_webview);
        ButterKnife.bind(this);
        mContext = this;

        initAll();
        initWindow();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    public void initWindow() {
        topBar = findViewById(R.id.topBar);
        topBar.setActionListener(new CreditAuthorizationTopBarListener(this));

        // Without a loan status nothing is loaded, and the activity stays open on an empty
        // WebView.
        if(null == myApplication.getLoanStatus()){
            return;
        }

        url = myApplication.getLoanStatus().getData().getContent().getUrl();
        webview = findViewById(R.id.webview);
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            // Builds a form body of the shape
            // transCode=T&channelCode=C&RequestData=R&username=U&sessionid=S. Only RequestData is
            // URL-encoded; the other values are appended as they are.
            StringBuilder postLevel = new StringBuilder();

            //后台获取传递要用的字段，URLEncode后传入
            String RequestData = myApplication.getLoanStatus().getData().getContent().getRequestData();
            String transCode = myApplication.getLoanStatus().getData().getContent().getTransCode();
            String channelCode = myApplication.getLoanStatus().getData().getContent().getChannelCode();
            try {
                // Every Java platform must support UTF-8, so this catch is not expected to run. If
                // it did, the unencoded value would be sent.
                RequestData = URLEncoder.encode(RequestData, "UTF-8");
                AppLog.logDebug("CreditAuthorizationWebActivity", "RequestData-->>>" + RequestData);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            postLevel.append("transCode=")
                    .append(transCode).append("&")
                    .append("channelCode=").append(channelCode)
                    .append("&")
                    .append("RequestData=").append(RequestData).append("&")
                    .append("username=").append(myApplication.getUserInfo().getUserName())
                    .append("&")
                    .append("sessionid=").append(myApplication.getUserInfo().getSessionId());

            String post = postLevel.toString();
            webview.canGoForward();

            PosCommonUtils.showCancelableProgress(mContext, "加载", "正在加载，请等待...");

            webview.getSettings().setJavaScriptEnabled(true);
            // getBytes uses the platform default charset, which is UTF-8 on Android. postUrl sends
            // the bytes as an application/x-www-form-urlencoded POST.
            webview.postUrl(url, post.getBytes());

            //新增JavaScriptInterface对象
            webview.addJavascriptInterface(new JavaScriptInterface(), "yeahkalepos");
            webview.setWebViewClient(new CreditAuthorizationWebViewClient(this));
        }
    }

    final class JavaScriptInterface {
        /**
         * The page calls this once authorization is done, and it ends the screen with RESULT_OK.
         */
        @JavascriptInterface
        public void gotoloanperson() {
            setResult(RESULT_OK);
            finish();
        }
    }
}
