/*
 * Shows one transfer order, the one CardTransOrderActivity stores with setCardTranOrder before
 * opening this screen. onCreate sets the usage type and the top-bar listener, then showDetails
 * finds the views and fills them from that order. The card, bank and holder fields come from
 * splitting the order's product arguments on underscores. No commands are handled here.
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

public class CardTransQueryResultDetailActivity extends MyActivity {

	private TopBar topBar;
	private TextView statusView, bankNameView, cardNameView, cardNoView,
			mobileView, orderNoView, transactionTimeView, amountView;
	private ScrollView scrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_trans_order_query_result_detail);

		USAGE_TYPE = USAGE_TYPE_APPLICATION_TRANSACTION;
		
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new QueryResultTopBarListener(this));
		showDetails();
	}

	@Override
	public void onClick(View v) {
	}

	public void showDetails() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		statusView = (TextView) findViewById(R.id.textViewCardTransStatue);
		bankNameView = (TextView) findViewById(R.id.textViewCardTransBankName);
		orderNoView = (TextView) findViewById(R.id.textViewOrderQueryNo);
		
		cardNameView = (TextView) findViewById(R.id.textViewCardTransBankCardName);
		cardNoView = (TextView) findViewById(R.id.textViewCardTransBankCardNo);
		mobileView = (TextView) findViewById(R.id.textViewCardTransBankRevcieMobile);
		transactionTimeView = (TextView) findViewById(R.id.textViewTransactionTime);
		amountView = (TextView) findViewById(R.id.textViewAmount);
		
		
		// Expects the order set by the list screen. It is read again below for status, time and
		// amount.
		String product_args = myApplication.getCardTranOrder()
				.getProduct_args();
		String bank_name = "";
		String bank_card_no = "";
		String bank_mobile = "";
		String bank_card_name = "";
		String bank_cardno_fomat="";
		try{
			// Parts used: [0] card number, [1] bank name, [3] card holder name, [7] mobile (only
			// when there are at least 8 parts). The card number is masked first; with fewer than
			// four parts, props[3] throws and fields read before it keep their values.
			String[] props = product_args.split("\\_");
			bank_cardno_fomat = props[0];
			bank_card_no = bank_cardno_fomat;
            // Keeps the last four characters: "6222021234567890" becomes "**** **** **** 7890". A
            // number of four or fewer characters is shown whole after the mask.
            if(bank_card_no.length() > 4){
            	bank_cardno_fomat = bank_card_no.substring(bank_card_no.length() - 4, bank_card_no.length());
            }
            bank_cardno_fomat = "**** **** **** " + bank_cardno_fomat;
			bank_name = props[1];
			bank_card_name = props[3];
			if (props.length >= 8){
				bank_mobile = props[7];
			}
		}catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();				
			}
		}
		
		// Status, time and amount come from the queried order and the order number from the
		// transaction data, where the tapped record's lepos order id was stored.
		String delivery_desc = myApplication.getCardTranOrder()
				.getDelivery_desc();
		// A null or empty status shows the fixed in-progress text instead of a blank.
		if (delivery_desc == null
				|| delivery_desc.equals(""))
			delivery_desc = "处理中";

		statusView.setText(delivery_desc);
		bankNameView.setText(bank_name);
		orderNoView.setText(myApplication.getTransactionData().getMerchantOrderNo());
		
		cardNameView.setText(bank_card_name);
		cardNoView.setText(bank_cardno_fomat);
		mobileView.setText(bank_mobile);
		transactionTimeView.setText(myApplication.getCardTranOrder().getDelivery_time());
		// The amount is whole fen parsed outside the try, so a non-integer value throws here.
		amountView
				.setText(PosCommonUtils.formatFenToYuan(Integer.parseInt(myApplication.getCardTranOrder().getAmount())) + "元");
	}

	@Override
	public void handleCommand(ApiResult result) {
		
	}

}
