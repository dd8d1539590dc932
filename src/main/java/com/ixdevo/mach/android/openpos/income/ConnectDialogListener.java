package com.ixdevo.mach.android.openpos.income;

import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

/**
 * The confirm button of the "please bind a device" dialog opens the connect screen for a result;
 * a bound device comes back under requestBindDevice.
 */
class ConnectDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
	final ShangHuiBaoActivity activity;

	ConnectDialogListener(ShangHuiBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick(View view) {
		ChooseConnectTypeActivity.connectType = 1;
		Intent intent = new Intent(activity, ChooseConnectTypeActivity.class);
		intent.putExtra("for_result", true);
		activity.startActivityForResult(intent, activity.requestBindDevice);
	}
}
