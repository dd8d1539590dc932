/*
 * Confirms a successful card verification. Each creation adds one to the stored
 * card_ticket_verification_new_number counter, which the input screen's top-bar badge reads.
 * VerificationRecordActivity resets it to zero. This screen sends no requests, so its command
 * handler has nothing to do.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class VerificationSuccessActivity extends MyActivity {

	private TopBar topBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verrification_success_activity);

		initViews();
		// Read and write are separate steps, and the new value is saved with commit before
		// onResume reads it.
		int num = settingsForNormal.getInt(
				"card_ticket_verification_new_number", 0);
		settingsForNormal.edit()
				.putInt("card_ticket_verification_new_number", num + 1)
				.commit();
	}

	private void initViews() {
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new VerificationSuccessTopBarListener(this));
		((Button) findViewById(R.id.btnOk)).setOnClickListener(this);
	}

	private void updateTopBarButtons() {
		if (settingsForNormal.getInt("card_ticket_verification_new_number", 0) > 0) {
			topBar.showNewBadge();
		} else {
			topBar.hideNewBadge();
		}
	}

	/**
	 * After the increment in onCreate the counter is at least 1, so the badge shows here unless
	 * another screen has reset it to zero.
	 */
	public void onResume() {
		super.onResume();
		updateTopBarButtons();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOk:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
	}
}
