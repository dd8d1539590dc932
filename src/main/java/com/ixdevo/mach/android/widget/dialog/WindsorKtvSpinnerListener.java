/*
 * Records the spinner position on the dialog as selectedIndex, which the save listener later uses
 * to pick the org code. Clearing the selection leaves the old index.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

class WindsorKtvSpinnerListener implements AdapterView.OnItemSelectedListener {
	final InputWindsorKtvInfoDialog dialog;
	WindsorKtvSpinnerListener(InputWindsorKtvInfoDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		dialog.selectedIndex = pos;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
