/*
 * Handles taps on the published ad list. A tap while a row is long-press selected only clears the
 * selection. Otherwise it opens a confirm dialog, and a PublishListConfirmHandler bound to the
 * tapped position receives the dialog's result.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class PublishListItemChooseListener implements AdapterView.OnItemClickListener
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListItemChooseListener(ShangHuiBaoPublishListActivity activity){
		this.activity = activity;
	}
	
    public void onItemClick(AdapterView parent, View view, final int position, long id)
    {
    	// Positions at or past publishedAds.size() are ignored, so rows beyond the ad data open
    	// nothing.
    	if (position < activity.publishedAds.size()) {
			if (activity.selectedPublishedPosition != -1) {
				activity.selectedPublishedPosition = -1;
				// Refreshing the adapter redraws the rows with no selection, and this tap ends
				// there without a dialog.
				activity.publishedAdapter.notifyDataSetChanged();
			} else {
				new CommonChooseDialog(activity._this, R.layout.choose_dialog_with_title, new PublishListConfirmHandler(this, position), 
						"商惠宝提示", "请确认是否需要插播当前广告！", null, "确定", "返回").show();
			}
			
	    }
    }
}
