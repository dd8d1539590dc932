/*
 * Shows the card-reading screen of the cancel flow on top of BaseReadCardActivity, and sends
 * top-bar presses to a CancelReadCardTopBarListener whose left button finishes the screen.
 */
package com.ixdevo.mach.android.openpos.cancel;

import android.os.Bundle;
import android.view.View;

import com.ixdevo.mach.android.openpos.BaseReadCardActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class CancelReadCardActivity extends BaseReadCardActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_read_card);

		topBar = (TopBar) findViewById(R.id.topBar);
		// Kept in the inherited topBarHelper field and also registered on the bar below; it holds
		// a back reference to this activity.
		topBarHelper = new CancelReadCardTopBarListener(this);
		(topBar).setSubtitleText("返回");
		topBar.setActionListener(topBarHelper);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onReaderStateChanged(boolean fastBoot) {
			
	}
	
	@Override
	public void handleCommand(ApiResult result) {
		if (result.matchesTag("")) {
			
		}
	}

	@Override
	public String getAmountText() {
		return null;
	}
}
