/*
 * Shows one transaction record, which QueryResultListActivity stores with
 * myApplication.setQueryResult before opening this screen. onCreate installs the layout and top
 * bar, then showDetails binds each text view and copies the record's string fields into it by key.
 * State and amount are read as integers and turned into text through OrderStatusMessages and
 * PosCommonUtils. The top bar's left action closes the screen.
 */
package com.ixdevo.mach.android.openpos.query;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.OrderStatusMessages;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class QueryResultDetailActivity extends MyActivity {

	protected TopBar topBar;
	
	protected ApiResult transactionInfo;
	
	private TextView machNameText;
	private TextView machIdText;
	private TextView operatorNameText;
	private TextView batchText;
	private TextView terminalIdText;
	private TextView bankNameText;
	private TextView cardIdText;
	private TextView referIdText;
	private TextView transactionTimeText;
	private TextView transactionStatusText;
	private TextView amountText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.query_result_detail);
		topBar = (TopBar)this.findViewById(R.id.topBar);
		topBar.setActionListener(new QueryResultDetailTopBarListener(this));
		
		showDetails();
	}
	
	/**
	 * Views are looked up even when there is no record; a null query result leaves every field
	 * showing the layout's default text.
	 */
	private void showDetails() {
		this.machNameText = (TextView)this.findViewById(R.id.textViewMachName);
		this.machIdText = (TextView)this.findViewById(R.id.textViewMachId);
		this.operatorNameText = (TextView)this.findViewById(R.id.textViewOperatorName);
		this.batchText = (TextView)this.findViewById(R.id.textViewBatch);
		this.terminalIdText = (TextView)this.findViewById(R.id.textViewTerminalId);
		this.bankNameText = (TextView)this.findViewById(R.id.textViewBankName);
		this.cardIdText = (TextView)this.findViewById(R.id.textViewCardId);
		this.referIdText = (TextView)this.findViewById(R.id.textViewReferId);
		this.transactionTimeText = (TextView)this.findViewById(R.id.textViewTransactionTime);
		this.transactionStatusText = (TextView)this.findViewById(R.id.textViewTransactionStatus);
		this.amountText = (TextView)this.findViewById(R.id.textViewAmount);
		
		transactionInfo = myApplication.getQueryResult();
		if(transactionInfo!=null) {
			machNameText.setText(transactionInfo.getStringValue("mach_name"));
			machIdText.setText(transactionInfo.getStringValue("mach_id"));
			operatorNameText.setText(transactionInfo.getStringValue("operator_name"));
			batchText.setText(transactionInfo.getStringValue("batch_id"));
			terminalIdText.setText(transactionInfo.getStringValue("terminal_id"));
			bankNameText.setText(transactionInfo.getStringValue("bank_name"));
			cardIdText.setText(transactionInfo.getStringValue("card_id"));
			// The reference field shows transaction_id, the same key the list screen used to fetch
			// this record.
			referIdText.setText(transactionInfo.getStringValue("transaction_id"));
			transactionTimeText.setText(transactionInfo.getStringValue("transaction_time"));

			// State and amount each have their own try block, so a missing or non-integer value
			// leaves only that one field at its default while the other still fills. The exception
			// is dropped without logging.
			try {
				int state = transactionInfo.getIntValue("transaction_state");
				transactionStatusText.setText(OrderStatusMessages.getStatusText(state));
			} 
			catch(Exception e) {
				
			}
			
			try {
				int amount = transactionInfo.getIntValue("transaction_amount");
				// The integer is formatted by PosCommonUtils.formatFenToYuan, and a fixed suffix
				// is appended to the result.
				amountText.setText(PosCommonUtils.formatFenToYuan(amount) + "元");
			} 
			catch(Exception e) {
				
			}	
			
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {

		}
	}

	@Override
	public void handleCommand(ApiResult data) {
		if(data.matchesTag("")) {
			
		}
	}
}
