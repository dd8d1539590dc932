/*
 * Shows an about screen: it inflates the layout, hooks the top bar to an OtherAboutTopBarListener
 * that holds this activity, and fills the version text view from Device.DEVICE_VERSION_SHOW_TEXT.
 */
package com.ixdevo.mach.android.openpos.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class OtherAboutActivity extends MyActivity {

	//控件
	private TopBar topBar;
	private TextView versionTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.other_about);
		this.topBar = (TopBar) findViewById(R.id.topBar);
		// The listener keeps this activity so its left button can close the screen.
		this.topBar.setActionListener(new OtherAboutTopBarListener(this));
		this.versionTextView = (TextView)findViewById(R.id.versionTextView);
		// The text comes from a static value on Device and is set once per creation.
		this.versionTextView.setText(Device.DEVICE_VERSION_SHOW_TEXT);
	}
	 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	public void handleCommand(ApiResult apiResult) {
		if (apiResult.matchesTag(""))
		{
			return;
		}
		else
		{
		}
	}
	
}
