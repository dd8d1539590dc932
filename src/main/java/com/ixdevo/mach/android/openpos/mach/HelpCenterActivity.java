/*
 * Shows a help page from a fixed URL in a WebView with JavaScript enabled, and lets the back key
 * step back through page history before closing the screen. navState decides what back does: in
 * the can-go-back state it calls goBack, and otherwise it finishes. goBack lowers historyDepth and
 * steps the WebView back. It falls to the cannot-go-back state when the depth reaches zero or when
 * the WebView has no history.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class HelpCenterActivity extends MyActivity {

    private TopBar topBar;

    private WebView webView;

    private String helpUrl = Device.LEPOS_HELP_CENTER;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center);
        initViews();

    }
    public void initViews(){
        topBar = (TopBar)findViewById(R.id.topBar);
        topBar.setActionListener(new HelpCenterTopBarListener(this));
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();

        // Starting in the cannot-go-back state means a back press finishes the screen until
        // navState is set to the can-go-back value.
        navState = CONTENT_CANNOT_GO_BACK;

        webView.setWebViewClient(new HelpCenterWebViewClient(this));
		PosCommonUtils.showCancelableProgress(context,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
        webView.loadUrl(helpUrl);

    }

    /**
     * web view 导航相关
     */
    int navState;
    int historyDepth;

    public void goBack()
    {
        if (webView.canGoBack())
        {
            historyDepth -- ;
            navState = CONTENT_CAN_GO_BACK;
            webView.goBack();
            // Clamps at zero. With historyDepth 1, a back press drops it to 0 and sets the
            // cannot-go-back state, so the next back press finishes the screen.
            if (historyDepth <= 0)
            {
                historyDepth = 0;
                navState = CONTENT_CANNOT_GO_BACK;
            }
        }
        else
        {
            navState = CONTENT_CANNOT_GO_BACK;
        }
    }

    final void handleBack() {
        if (navState == CONTENT_CAN_GO_BACK) {
            goBack();
        } else {
            _this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        // Returns true for every key code, so all key events are consumed here, not only back.
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void handleCommand(ApiResult apiResult) {

    }
}
