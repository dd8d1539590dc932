/*
 * Returns the tapped city to the calling screen. It stores the city, puts it in the result under
 * "cityName" with RESULT_OK, and finishes the activity.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SelectCityItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCityActivity activity;

	SelectCityItemClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Positions outside the cities array, such as -1 or cities.length, are ignored and the
		// screen stays open.
		if ((position >= activity.cities.length) || (position < 0)) {
			return;
		}
		activity.selectedCity = activity.cities[position];

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("cityName", activity.selectedCity);

		intent.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity._this.finish();
	}
}
