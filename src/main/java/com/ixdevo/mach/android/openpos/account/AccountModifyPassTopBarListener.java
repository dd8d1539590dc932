/*
 * Closes the password screen when the top bar's left action is pressed. The right action is left
 * empty, so it does nothing.
 */
package com.ixdevo.mach.android.openpos.account;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class AccountModifyPassTopBarListener implements TopBarListener {
	
	final AccountModifyPassActivity activity;
	
    AccountModifyPassTopBarListener(AccountModifyPassActivity activity){
    	this.activity = activity;
    }
	
	@Override
	public void onLeftClick() {
		
		activity._this.finish();
	}
	
	@Override
    public void onRightClick(){
	}
}
