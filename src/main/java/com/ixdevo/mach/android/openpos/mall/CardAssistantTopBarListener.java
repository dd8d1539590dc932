/*
 * Top-bar handler for CardAssistantActivity: the left button finishes the activity through its
 * _this reference, and the right button opens VerificationRecordActivity.
 */
package com.ixdevo.mach.android.openpos.mall;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class CardAssistantTopBarListener implements TopBarListener {

	final CardAssistantActivity activity;

	CardAssistantTopBarListener(CardAssistantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity._this.finish();
	}

	@Override
	public void onRightClick() {
		activity.startActivity(VerificationRecordActivity.class);
	}

}
