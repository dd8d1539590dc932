package com.ixdevo.mach.android.widget.citiesPicker;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * 省市区picker弹窗-确认: sends the choice in the data bundle under "provice", "city" and "area",
 * and the three joined by spaces as obj.
 */
class OkClickListener implements View.OnClickListener {
	final CitiesWheelDialog dialog;

	OkClickListener(CitiesWheelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Bundle data = new Bundle();
		data.putString("provice", dialog.selectedProvince);
		data.putString("city", dialog.selectedCity);
		data.putString("area", dialog.selectedArea);
		Message message = new Message();
		message.setData(data);
		message.obj = dialog.selectedProvince + " " + dialog.selectedCity + " " + dialog.selectedArea;
		dialog.handler.sendMessage(message);
	}
}
