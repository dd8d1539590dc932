/*
 * Switches the ShangHuiBao screen into read-card mode once amount entry settles. On each message,
 * it checks the entered amount, the time since the last key press, whether the layout is visible
 * and the current mode, and then enables reading and refreshes the pay type UI.
 */
package com.ixdevo.mach.android.openpos.income;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;

class ShangHuiBaoInputHandler extends Handler {
	final ShangHuiBaoActivity activity;

	ShangHuiBaoInputHandler(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try
		{
			// All four conditions must hold. For example, with buffer "12.5", last input 2000 ms
			// ago, the layout visible and reading off, the screen switches. An empty or
			// non-numeric buffer throws NumberFormatException, which the catch drops silently.
			if ((Double.valueOf(Double.parseDouble(activity.amountBuffer.toString())).doubleValue() > 0.0D) && 
				(System.currentTimeMillis() - activity.lastInputTime > 1500L) && 
				(activity.wholeLayout.getVisibility() == View.VISIBLE) && 
				(!activity.readCardEnabled))
			{
				enableReadCard();
				activity.refreshPayTypeUI();
			}
		}
		catch (Exception e) {}
	}

	/**
	 * The flag is set first, and the amount text is reformatted before the colours and layout
	 * change. Clicks on the input area then go to the activity.
	 */
	private void enableReadCard() {
		activity.readCardEnabled = true;
		activity.formatAmount(activity.amountBuffer.toString());
		activity.inputLayout.setBackgroundResource(R.drawable.income_input_blue);
		activity.confirmReadCardIcon.setVisibility(View.VISIBLE);
		activity.inputLayout.setOnClickListener(activity._this);

		activity.yuanIcon.setTextColor(-1);
		activity.amountText.setTextColor(-1);
		activity.layoutAmountView(activity.amountText, 1);
		activity.dateText.setTextColor(-4539717);

		// Only an external device gets the state change notification.
		if (PosSettingsStore.getInstance().isExternalDevice()){
			AppStateHelper.notifyStateChanged();
		}
	}
}
