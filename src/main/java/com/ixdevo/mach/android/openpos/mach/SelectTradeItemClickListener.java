package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectTradeItemClickListener implements AdapterView.OnItemClickListener
{

	final SelectTradeActivity activity;
	SelectTradeItemClickListener(SelectTradeActivity selecttradeactivity){
		activity = selecttradeactivity;
	}
	
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// Positions outside tradeList are ignored before selectedIndex changes.
		if (i >= activity.tradeList.size() || i < 0) {
			return;
		}
		
		activity.selectedIndex = i;
		
		
		Intent intent = new Intent();
		intent.setClass(activity.context, SelectTradeChildActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The chosen trade's child list is passed on, and the answer comes back under request code
		// 9.
		intent.putExtra("trade_child_list", activity.tradeList.get(i).getTrade_child_list());
		activity.startActivityForResult(intent, 9);
	}
	
}
