/*
 * Shows the purchase success screen: it sets the layout, hands top bar actions to a
 * BuySuccessTopBarListener and looks up the phone text view. handleCommand and onClick do nothing.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class LeshuaXiaoiBuySuccessActivity extends MyActivity {
	
	private TextView textPhone;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leshua_xiaoi_buy_success_activity);
		
		TopBar topBar = (TopBar) this.findViewById(R.id.topBar);
		topBar.setActionListener(new BuySuccessTopBarListener(this));
		
		textPhone = (TextView)this.findViewById(R.id.textPhone);
	}

	@Override
	public void handleCommand(ApiResult result) {		
	}

	@Override
	public void onClick(View v) {
	}
}
