/*
 * Opens the child trade picker for the tapped trade, passing it that trade's child list and
 * waiting for a result under request code 9.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectTradeItemClickListener implements AdapterView.OnItemClickListener
{

	final SelectTradeActivity activity;
	SelectTradeItemClickListener(SelectTradeActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions that are negative or at or past the end of tradeList are ignored, so
		// selectedIndex is not changed.
		if (position >= activity.tradeList.size() || position < 0) {
			return;
		}
		
		// Records the tapped parent before leaving, because the child screen's result holds only
		// the child's id and name.
		activity.selectedIndex = position;
		
		
		Intent intent = new Intent();
		intent.setClass(activity.context, SelectTradeChildActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("trade_child_list", activity.tradeList.get(position).getTrade_child_list());
		activity.startActivityForResult(intent, 9);
	}
	
}
