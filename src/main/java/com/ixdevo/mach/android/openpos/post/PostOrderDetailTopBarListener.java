/*
 * Top bar listener for the order detail screen: a left tap opens PostInputActivity, and a right
 * tap does nothing.
 */
package com.ixdevo.mach.android.openpos.post;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PostOrderDetailTopBarListener implements TopBarListener {
	final PostOrderDetailActivity activity;
	
	PostOrderDetailTopBarListener(PostOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLeftClick() {
		activity.startActivity(PostInputActivity.class);
	}
	
	@Override
	public void onRightClick() {
		
	}
}
