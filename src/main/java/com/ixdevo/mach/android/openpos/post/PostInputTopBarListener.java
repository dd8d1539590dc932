/*
 * Top bar listener for the barcode input screen; it keeps the activity, but both left and right
 * taps do nothing.
 */
package com.ixdevo.mach.android.openpos.post;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PostInputTopBarListener implements TopBarListener {
	final PostInputActivity activity;
	
	PostInputTopBarListener(PostInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLeftClick() {
	}
	
	@Override
	public void onRightClick() {
		
	}

}
