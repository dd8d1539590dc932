/*
 * Offers two next steps from an order. The income button fills the application's shared
 * transaction data and opens PostReadCardActivity, and the exception button opens
 * PostExceptionActivity. Both buttons are routed through onClick by view id.
 */
package com.ixdevo.mach.android.openpos.post;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class PostOrderDetailActivity extends MyActivity {
	
	private TopBar topBar = null;
	private Button incomeButton = null;
	private Button exceptionButton = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.post_order_detail);
		this.topBar = (TopBar)this.findViewById(R.id.topBar);
		this.topBar.setActionListener(new PostOrderDetailTopBarListener(this));
		
		incomeButton = (Button) this.findViewById(R.id.buttonIncome);
		incomeButton.setOnClickListener(this);
		exceptionButton = (Button) this.findViewById(R.id.buttonException);
		exceptionButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		switch (id) {
			case R.id.buttonIncome:
				startIncome();
				break;

			case R.id.buttonException:
				startActivity(PostExceptionActivity.class);
				break;
			default:
				break;
		}
	}


	@Override
	public void handleCommand(ApiResult data) {
		if (data.matchesTag("")) {
		}
	}
	
	/**
	 * Writes status code 10001, a fixed order title and 289900 through setAmountCents into the
	 * application's transaction data, then opens the card screen. The writes must come first,
	 * because PostReadCardActivity.getAmountText reads the title back from that same object.
	 */
	public void startIncome() {
		myApplication.getTransactionData().setStatusCode(10001);
		myApplication.getTransactionData().setOrderTitle("物流收款");
		myApplication.getTransactionData().setAmountCents(289900);
		startActivity(PostReadCardActivity.class);	
	}
}
