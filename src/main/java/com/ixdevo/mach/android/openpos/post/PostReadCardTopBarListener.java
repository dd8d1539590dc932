/*
 * Top bar listener for the card reading screen: a left tap sets the activity's readerActive flag
 * to true and then opens PostOrderDetailActivity, while a right tap does nothing.
 */
package com.ixdevo.mach.android.openpos.post;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PostReadCardTopBarListener implements TopBarListener {
    final PostReadCardActivity activity;
 
    PostReadCardTopBarListener(PostReadCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() { 
    	activity.readerActive = true;
		activity.startActivity(PostOrderDetailActivity.class);
    }  

    @Override
    public void onRightClick() {  
    }
}
