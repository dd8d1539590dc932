/*
 * Returns the tapped province to the calling screen. It stores the province, puts it in the result
 * under "province" with RESULT_OK, and finishes the activity.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SelectProvinceItemClickListener implements AdapterView.OnItemClickListener {
	final SelectProvinceActivity activity;

	SelectProvinceItemClickListener(SelectProvinceActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Positions outside the provinces array, such as -1 or provinces.length, are ignored and
		// the screen stays open.
		if ((position >= activity.provinces.length) || (position < 0)) {
			return;
		}
		activity.selectedProvince = activity.provinces[position];
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("province", activity.selectedProvince);

		intent.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity._this.finish();
	}
}
