/*
 * Shows the credit card repayment readme from Device.CREDITCARDREPAYMENT_README in a WebView with
 * JavaScript enabled. Page loading and top-bar actions go to helper classes given this activity,
 * and no commands are handled.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class CreditCardRepaymentReadmeActivity extends MyActivity {

	private WebView webView;
	private TopBar topBar;

	private String readmeUrl = Device.CREDITCARDREPAYMENT_README;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_card_repayment_readme);
		initView();
	}

	public void initView() {

		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new CreditCardRepaymentTopBarListener(this));

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Focus is requested so the page receives key input.
		webView.requestFocus();
		webView.setWebViewClient(new CreditCardRepaymentWebViewClient(this));
		webView.loadUrl(readmeUrl);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void handleCommand(ApiResult result) {

	}

}
