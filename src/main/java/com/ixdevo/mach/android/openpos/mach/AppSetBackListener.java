/*
 * Closes the app settings screen when the action bar's navigate button is tapped; the other
 * adapter callbacks keep their inherited behavior.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class AppSetBackListener extends CommonActionBar.ActionBarClickAdapter {

	final AppSetActivity activity;

	AppSetBackListener(AppSetActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onNavigateClick(View view) {
		activity.finish();
	}

}
