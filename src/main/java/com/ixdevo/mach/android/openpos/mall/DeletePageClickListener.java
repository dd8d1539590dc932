/*
 * Asks the user to confirm removing one H5 page from an equipment's page list. The listener keeps
 * the adapter and the page of the row it was attached to. The MerchantStatusChecker passed to the
 * dialog is built around this listener, so code it runs can reach both fields.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconH5Page;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class DeletePageClickListener implements View.OnClickListener {

	final EquipmentDetailsAdapter adapter;
	final IbeaconH5Page page;

	DeletePageClickListener(EquipmentDetailsAdapter adapter, IbeaconH5Page page) {
		this.adapter = adapter;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// Uses the adapter's package-visible context. The dialog has the title "Notice", asks
		// "Confirm deleting this page?", and offers "OK" and "Back".
		CommonChooseDialog dialog = new CommonChooseDialog(adapter.context,
				R.layout.choose_dialog_with_title,
				new MerchantStatusChecker(this), "提示", "确定删除此页面？", null, "确定",
				"返回");
		dialog.show();
	}

}
