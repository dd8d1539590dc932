/*
 * Marks the long-pressed row as the selected published position and redraws the list. Returning
 * true consumes the long press.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;
import android.widget.AdapterView;

class PublishListLongClickListener implements AdapterView.OnItemLongClickListener
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListLongClickListener(ShangHuiBaoPublishListActivity activity){
		this.activity = activity;
	}
	
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        activity.selectedPublishedPosition = position;
        activity.publishedAdapter.notifyDataSetChanged();
        return true;
    }
}
