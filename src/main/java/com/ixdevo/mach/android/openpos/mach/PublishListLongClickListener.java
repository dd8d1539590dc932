package com.ixdevo.mach.android.openpos.mach;

import android.view.View;
import android.widget.AdapterView;

class PublishListLongClickListener implements AdapterView.OnItemLongClickListener
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListLongClickListener(ShangHuiBaoPublishListActivity shanghuibaopublishListactivity){
		activity = shanghuibaopublishListactivity;
	}
	
    /**
     * Marks the long-pressed published row and redraws; returning true consumes the press, so no
     * click follows it.
     */
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.selectedPublishedPosition = i;
        activity.publishedAdapter.notifyDataSetChanged();
        return true;
    }
}
