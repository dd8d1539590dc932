/*
 * Binds a fixed page position to a click handler. If the owning PhotosPagerAdapter has a listener
 * set at click time, that listener learns which position was tapped.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

class PositionClickListener implements View.OnClickListener{

	final int position;
	final PhotosPagerAdapter owner;
	PositionClickListener(PhotosPagerAdapter adapter, int position){
		owner = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(owner.listener != null)
			owner.listener.onPhotoClick(v, position);
	}

	
}
