/*
 * Reuses BaseSendTicketActivity and, once super.onCreate has run, points its top bar at a listener
 * whose left button closes this screen.
 */
package com.ixdevo.mach.android.openpos.cancel;

import android.os.Bundle;

import com.ixdevo.mach.android.openpos.BaseSendTicketActivity;

public class CancelSendTicketActivity extends BaseSendTicketActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.topBar.setActionListener(new CancelSendTicketTopBarListener(this));
		topBar.setSubtitleText("返回");
	}
	

}
