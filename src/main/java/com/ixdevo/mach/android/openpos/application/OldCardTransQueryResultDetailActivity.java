/*
 * Shows the details of one stored card-transfer order, taken from objects held by the application,
 * and makes no requests; handleCommand and onClick do nothing. The transfer info string is split
 * into card number, holder name and mobile. The card number is masked down to its last four
 * digits, and a missing delivery description is shown as 处理中.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class OldCardTransQueryResultDetailActivity extends MyActivity 
{
	private TopBar topBar;
	private TextView statusView;
	private TextView bankNameView;
	private TextView cardNameView;
	private TextView cardNoView;
	private TextView mobileView;
	private TextView orderNoView;
	private TextView timeView;
	private TextView amountView;
	private ScrollView scrollView;
	
	@Override 
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_trans_order_query_result_detail);

		USAGE_TYPE = USAGE_TYPE_APPLICATION_TRANSACTION;
		
		topBar = (TopBar)findViewById(R.id.topBar);
		topBar.setActionListener(new CardTransDetailTopBarListener(this));
		
		initViews();
	}
	
	public void initViews()
	{
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		statusView = (TextView)findViewById(R.id.textViewCardTransStatue);
		bankNameView = (TextView)findViewById(R.id.textViewCardTransBankName);
		orderNoView = (TextView)findViewById(R.id.textViewOrderQueryNo);
		cardNameView = (TextView)findViewById(R.id.textViewCardTransBankCardName);
		cardNoView= (TextView)findViewById(R.id.textViewCardTransBankCardNo);
		mobileView = (TextView)findViewById(R.id.textViewCardTransBankRevcieMobile);
		timeView = (TextView)findViewById(R.id.textViewTransactionTime);
		amountView = (TextView)findViewById(R.id.textViewAmount);
		
		// transfer_info
		String cardName = "";
		// These defaults stay empty when the split yields too few parts.
		String cardNo = "";
		String mobile = "";

    	// For example, "1234567812345678_X_13800000000" gives the card "**** **** **** 5678", the
    	// name "X" and the mobile "13800000000"; a card number of four digits or fewer is kept
    	// whole after the prefix.
    	String transferInfo = myApplication.getOldCardTranOrder().getTransfer_info();
    	// transfer_info is expected as card number, name and mobile joined by underscores. A
    	// missing part is caught here, after the card number has been masked.
    	String[] txn = transferInfo.split("\\_");
    	
    	try {
    		cardNo = txn[0];
    		
        	if(cardNo.length()>4) {
        		cardNo = cardNo.substring(cardNo.length()-4, cardNo.length());
        	}
        	
        	cardNo = "**** **** **** " + cardNo;
    		cardName = txn[1];
    		mobile = txn[2];
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
	
    	String deliverDesc = myApplication.getOldCardTranOrder().getDeliver_desc();
    	if(deliverDesc == null || deliverDesc.equals("")) {
    		deliverDesc = "处理中";
    	}
		statusView.setText(deliverDesc);			//	状态描述
		// The product description comes from the pay record item and the order number from the
		// transaction data, not from the card order itself.
		bankNameView.setText(myApplication.getPayRecordItem().getProduct_desc());			//	产品描述
		orderNoView.setText(myApplication.getTransactionData().getOrderId());
		cardNameView.setText(cardName);
		cardNoView.setText(cardNo);
		mobileView.setText(mobile);
		timeView.setText(myApplication.getOldCardTranOrder().getTime());
		// The order amount must be an integer string of fen; formatFenToYuan turns it into yuan
		// text, and 元 is appended.
		amountView.setText(PosCommonUtils.formatFenToYuan(Integer.parseInt(myApplication.getOldCardTranOrder().getAmount()))+"元");
	}
	
	// HandleCammond
	@Override
	public void handleCommand(ApiResult result)
	{
		return;
	}

	// ------- 操作事件 
	@Override
	public void onClick(View v)
	{
		return;
	}
}
