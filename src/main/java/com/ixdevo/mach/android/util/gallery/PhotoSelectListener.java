/*
 * Toggles the tapped cell's media id in the selection list, using the holder stored in the view's
 * tag. A selected id is removed and its check icon reset. A new id is added unless nine are
 * already chosen, in which case a toast is shown and nothing else changes. After a change, the
 * list becomes ImagePickerFragment.selectedIds, the count label is refreshed and the grid is
 * redrawn.
 */
package com.ixdevo.mach.android.util.gallery;

import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.List;

class PhotoSelectListener implements ImageCursorAdapter.SelectionListener{
	final ImagePickerFragment fragment;
	
	PhotoSelectListener(ImagePickerFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onSelectionChanged(List<Long> selections, View view) {
		if(selections!=null){
			int count = selections.size();
			if(view !=null){
				ImageCursorAdapter.ImageViewHolder vh = (ImageCursorAdapter.ImageViewHolder)view.getTag();
				if(vh != null){
					if(selections.contains(vh.mediaId)){
						selections.remove(vh.mediaId);
						vh.checkIcon.setImageResource(R.drawable.icon_check_default);
					}else{
						if(count>=9){
							PosCommonUtils.showToast(fragment.getActivity(),
									String.format(fragment.getString(R.string.lepos_quickloan_gallery_max),9));
							return;
						}
						vh.checkIcon.setImageResource(R.drawable.icon_check_selected);
						selections.add(vh.mediaId);
					}
				}
			}
			ImagePickerFragment.selectedIds = selections;
			fragment.selectedCountView.setText(ImagePickerFragment.selectedIds.size() + "");
			
			if(fragment.adapter != null){
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
