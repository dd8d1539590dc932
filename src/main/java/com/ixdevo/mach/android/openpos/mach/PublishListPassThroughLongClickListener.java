/*
 * Marks the long-pressed row as the selected stopped position and redraws the stopped list, but
 * does not consume the long press.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;
import android.widget.AdapterView;

class PublishListPassThroughLongClickListener implements AdapterView.OnItemLongClickListener
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListPassThroughLongClickListener(ShangHuiBaoPublishListActivity activity){
		this.activity = activity;
	}
	
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        activity.selectedStopedPosition = position;
        activity.stopedAdapter.notifyDataSetChanged();
        // Returning false tells the framework the long press was not handled here.
        return false;
    }
}
