/*
 * Shows the result of a balance query that was stored on the application object before this screen
 * opened: the bank name, a masked card number and a formatted balance. The top bar's left button
 * and the hardware back key both lead to ApplicationCenterActivity. The back key also finishes
 * this screen.
 */
package com.ixdevo.mach.android.openpos.remain;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class RemainResultActivity extends MyActivity {
	private TopBar topBar;

	private TextView bankNameView;
	private TextView cardIdView;
	private TextView amountView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remain_result);
		
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new RemainTopBarListener(RemainResultActivity.this));
		
		bankNameView = (TextView) findViewById(R.id.textViewBankName);
		cardIdView = (TextView) findViewById(R.id.textViewCardId);
		amountView = (TextView) findViewById(R.id.textViewAmount);
		
		// Precondition: the query result must be on the application object before this activity
		// starts, because every view below is filled from it.
		ApiResult result = myApplication.getQueryResult();
		
		bankNameView.setText(result.getStringValue("card_bank"));
		
		String cardId = result.getStringValue("card_id");
		String shadowedCardId = PosCommonUtils.maskBankCardFourGroups(cardId);
		cardIdView.setText(shadowedCardId);
		
		// A missing or unparsable balance is caught here and leaves the amount view with its
		// layout text. The bold paint below is still applied.
		try {
			long accountBalance = result.getLongValue("account_balance");
			String formattedAmount = PosCommonUtils.formatFenToYuan(accountBalance);  
			// The formatted value is wrapped in red font markup, followed by the 元 character, and
			// rendered through Html.fromHtml.
			String activeAmount = "<font color=\"#FF0000\">" + formattedAmount + "</font>元";
			amountView.setText(Html.fromHtml(activeAmount));
		} catch(Exception e) {
			e.printStackTrace();
		}
		amountView.getPaint().setFakeBoldText(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press is consumed because true is returned whatever the key. Only back has an
		// action: it opens the application center and finishes this screen.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				this.startActivity(ApplicationCenterActivity.class);
				_this.finish();
				break;
			}
		}
		return true;
	}

    @Override
    public void onClick(View v) {
	    v.getId();
    }

	@Override
	public void handleCommand(ApiResult apiResult) {
		
	}
}
