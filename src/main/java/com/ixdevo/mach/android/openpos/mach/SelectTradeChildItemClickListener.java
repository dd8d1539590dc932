package com.ixdevo.mach.android.openpos.mach;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectTradeChildItemClickListener implements AdapterView.OnItemClickListener
{

	final SelectTradeChildActivity activity;
	SelectTradeChildItemClickListener(SelectTradeChildActivity selecttradechildactivity){
		activity = selecttradechildactivity;
	}
	
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// Out-of-range positions are ignored and the picker stays open.
		if (i >= activity.tradeChildList.size() || i < 0) {
			return;
		}
		
		Intent intent = new Intent();
		intent.putExtra("trade_id_child", activity.tradeChildList.get(i).getTrade_id());
		intent.putExtra("trade_name_child", activity.tradeChildList.get(i).getTrade_name());
		// The caller reads the child trade id and name from these extra keys.
		activity.setResult(Activity.RESULT_OK, intent); 
		activity.finish();
	}
	
}
