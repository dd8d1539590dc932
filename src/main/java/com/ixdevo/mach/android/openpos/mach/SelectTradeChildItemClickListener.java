/*
 * Returns the tapped child trade to the caller: it puts the child's id and name into the result
 * intent with RESULT_OK, then closes the screen.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectTradeChildItemClickListener implements AdapterView.OnItemClickListener
{

	final SelectTradeChildActivity activity;
	SelectTradeChildItemClickListener(SelectTradeChildActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions that are negative or at or past the list end return without setting a result,
		// and the screen stays open.
		if (position >= activity.tradeChildList.size() || position < 0) {
			return;
		}
		
		Intent intent = new Intent();
		intent.putExtra("trade_id_child", activity.tradeChildList.get(position).getTrade_id());
		intent.putExtra("trade_name_child", activity.tradeChildList.get(position).getTrade_name());
		// The caller reads the child trade id and name from these extra keys.
		activity.setResult(Activity.RESULT_OK, intent); 
		activity.finish();
	}
	
}
