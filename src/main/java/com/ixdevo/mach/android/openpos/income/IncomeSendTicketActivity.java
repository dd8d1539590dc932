/*
 * Reuses BaseSendTicketActivity and only swaps in a top bar listener; the topBar is available once
 * super.onCreate returns.
 */
package com.ixdevo.mach.android.openpos.income;

import android.os.Bundle;

import com.ixdevo.mach.android.openpos.BaseSendTicketActivity;

public class IncomeSendTicketActivity extends BaseSendTicketActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.topBar.setActionListener(new SendTicketTopBarListener(this));
	}
}
