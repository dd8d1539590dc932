/*
 * Turns a tap on a transaction row into a lookup by id. It returns early when the activity's items
 * list is null or empty. Otherwise it reads transaction_id from the row map at the tapped position
 * and passes it to queryTransactionById.
 */
package com.ixdevo.mach.android.openpos.query;

import android.view.View;
import android.widget.AdapterView;

class QueryResultItemClickListener implements AdapterView.OnItemClickListener {
	QueryResultListActivity activity;
	
	public QueryResultItemClickListener(QueryResultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(activity.items==null||activity.items.size()==0)
			return;
		
		String transactionId = (String)this.activity.items.get(position).get("transaction_id");
		this.activity.queryTransactionById(transactionId);
	}
	
}
