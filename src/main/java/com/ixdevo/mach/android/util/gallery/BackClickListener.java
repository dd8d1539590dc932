/*
 * Passes the action bar's navigate tap to the host activity's onBackPressed, but only when the
 * fragment is attached to an ImagePickerActivity.
 */
package com.ixdevo.mach.android.util.gallery;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class BackClickListener extends CommonActionBar.ActionBarClickAdapter{
	final ImagePickerFragment fragment;
	BackClickListener(ImagePickerFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onNavigateClick(View v) {
		if(fragment.getActivity() instanceof ImagePickerActivity){
			((ImagePickerActivity) fragment.getActivity()).onBackPressed();
		}
	}
}
