package com.ixdevo.mach.android.openpos.mach;

import android.view.View;
import android.widget.AdapterView;

class PublishListPassThroughLongClickListener implements AdapterView.OnItemLongClickListener
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListPassThroughLongClickListener(ShangHuiBaoPublishListActivity shanghuibaopublishListactivity){
		activity = shanghuibaopublishListactivity;
	}
	
    /**
     * Marks the long-pressed stopped row and redraws; returning false leaves the press unconsumed,
     * unlike the published list.
     */
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.selectedStopedPosition = i;
        activity.stopedAdapter.notifyDataSetChanged();
        return false;
    }
}
