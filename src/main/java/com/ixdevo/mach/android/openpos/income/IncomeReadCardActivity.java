/*
 * Shows the card-reading screen for an income transaction on top of BaseReadCardActivity. onCreate
 * sets the layout, wires the top bar to ReadCardTopBarListener, and calls initViews. initViews
 * shows the amount and picks the plugged or unplugged layout from the saved "plug" flag.
 * onReaderStateChanged shows exactly one of the two layouts, so it serves both this first call and
 * any later reader state change.
 */
package com.ixdevo.mach.android.openpos.income;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.BaseReadCardActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class IncomeReadCardActivity extends BaseReadCardActivity {
	private LinearLayout plugLayout;
	private LinearLayout unplugLayout;
	private TextView amountView;
	
	   @Override
	   public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.income_read_card);
	        this.topBar = (TopBar) this.findViewById(R.id.topBar);
			topBarHelper = new ReadCardTopBarListener(this);
	        this.topBar.setActionListener(this.topBarHelper);
	        initViews();
	        onPlaceholder();
	    } 
	   
		public void initViews() {
			plugLayout = (LinearLayout)findViewById(R.id.linearLayout1);
			unplugLayout = (LinearLayout)findViewById(R.id.linearLayout2);
			amountView = (TextView)findViewById(R.id.textViewAmount);
			amountView.setText(myApplication.getTransactionData().getAmountYuanText());
			
			// The flag defaults to false, so when no value is saved the unplugged layout shows.
			boolean plug = settingsForNormal.getBoolean("plug",false);
			this.onReaderStateChanged(plug);
		}
		

		public void onPlaceholder() {

		}
		

		@Override
		public void onClick(View view) {
			view.getId();
		}
		

	    @Override
	    public void handleCommand(ApiResult result)
	    {
	        if(result.matchesTag("")){
	        }
		}

		@Override
		public void onReaderStateChanged(boolean state) {
	        // true shows linearLayout1 and hides linearLayout2, and false does the reverse.
	        plugLayout.setVisibility(state ? View.VISIBLE : View.GONE);
	        unplugLayout.setVisibility(state ? View.GONE : View.VISIBLE);
			
		}

		@Override
		public String getAmountText() {
			return myApplication.getTransactionData().getAmountYuanText();
		}
		
}
