/*
 * Card reading screen for the post flow, built on BaseReadCardActivity. onCreate sets the
 * inherited topBar and topBarHelper fields, sets the subtitle text and registers
 * PostReadCardTopBarListener as the bar's action listener. getAmountText returns the order title
 * that PostOrderDetailActivity.startIncome stored.
 */
package com.ixdevo.mach.android.openpos.post;

import android.os.Bundle;
import android.view.View;

import com.ixdevo.mach.android.openpos.BaseReadCardActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class PostReadCardActivity extends BaseReadCardActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.post_read_card);
		this.topBar = (TopBar)this.findViewById(R.id.topBar);
		this.topBarHelper = new PostReadCardTopBarListener(this);
		this.topBar.setSubtitleText("返回");
		this.topBar.setActionListener(this.topBarHelper);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			default:
				break;
		}
	}

	@Override
	public void handleCommand(ApiResult data) {
		if (data.matchesTag("")) {
		}
	}

	@Override
	public void onReaderStateChanged(boolean isPlugged) {

	}

	@Override
	public String getAmountText() {
		return myApplication.getTransactionData().getOrderTitle();
	}
}
