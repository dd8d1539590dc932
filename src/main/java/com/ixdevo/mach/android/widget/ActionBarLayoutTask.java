/*
 * Runnable that adds the action bar's two navigation icons, three menu icons, back layout and menu
 * layout to its shared touch delegate group, one addTouchDelegate call per view. Every view is
 * read from the action bar when the task runs, not when it is built.
 */
package com.ixdevo.mach.android.widget;

import com.ixdevo.mach.android.openpos.R;

class ActionBarLayoutTask implements Runnable {
	final CommonActionBar myActionBar;

	ActionBarLayoutTask(
			CommonActionBar myActionBar) {
		this.myActionBar = myActionBar;
	}

	public void run() {
		myActionBar.addTouchDelegate(myActionBar.touchDelegateGroup,
				myActionBar.navigateIcon);
		myActionBar.addTouchDelegate(myActionBar.touchDelegateGroup,
				myActionBar.navigateIcon1);
		myActionBar.addTouchDelegate(myActionBar.touchDelegateGroup,
				myActionBar.menuIcon1);
		myActionBar.addTouchDelegate(myActionBar.touchDelegateGroup,
				myActionBar.menuIcon2);
		myActionBar.addTouchDelegate(myActionBar.touchDelegateGroup,
				myActionBar.menuIcon3);
		myActionBar.addTouchDelegate(myActionBar.touchDelegateGroup,
				myActionBar.findViewById(R.id.layout_back));
		myActionBar.addTouchDelegate(myActionBar.touchDelegateGroup,
				myActionBar.menuLayout);
	}
}//end class ActionBarLayoutTask
