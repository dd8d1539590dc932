/*
 * Item click listener for the publish list whose onItemClick is empty, so plain taps on rows do
 * nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;
import android.widget.AdapterView;

class PublishListItemClickListener implements AdapterView.OnItemClickListener
{

	final ShangHuiBaoPublishListActivity activity;
	PublishListItemClickListener(ShangHuiBaoPublishListActivity activity){
		this.activity = activity;
	}
	
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    }
}
