/*
 * On the send tap, starts an UploadTask with ImagePickerFragment.selectedIds when it holds at
 * least one id; otherwise it shows the select-photo toast string.
 */
package com.ixdevo.mach.android.util.gallery;

import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.List;

class SendClickListener implements View.OnClickListener{
	final ImagePickerFragment fragment;
	SendClickListener(ImagePickerFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		List<Long> selectedIds =  ImagePickerFragment.selectedIds;
		if(selectedIds!=null&&selectedIds.size()>0){
			fragment.new UploadTask(ImagePickerFragment.selectedIds).execute();
		}else{
			PosCommonUtils.showToast(fragment.getActivity(),
					fragment.getString(R.string.lepos_quickloan_selectphoto));
		}
	}
}
