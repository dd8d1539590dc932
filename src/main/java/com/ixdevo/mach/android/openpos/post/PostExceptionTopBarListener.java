/*
 * Handles the exception screen's top bar: a left tap opens PostOrderDetailActivity through the
 * activity it was built with, and a right tap does nothing.
 */
package com.ixdevo.mach.android.openpos.post;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PostExceptionTopBarListener implements TopBarListener {
	final PostExceptionActivity activity;
	
	PostExceptionTopBarListener(PostExceptionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLeftClick() {
		activity.startActivity(PostOrderDetailActivity.class);
	}
	
	@Override
	public void onRightClick() {
		
	}

}
