/*
 * Records a tapped house-type option and returns it with result code 1. The row becomes the
 * selection and the adapter redraws. The one-based code goes to the shared loan info, and the code
 * and its label go into the result intent before the screen finishes.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PropertyItemClickListener implements AdapterView.OnItemClickListener {
    final QuickenLoansSelectAddressPropertyActivity activity;

    PropertyItemClickListener(QuickenLoansSelectAddressPropertyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        // Position 0 gives code 1 and the label houseTypeOptions[0]; position must lie within
        // houseTypeOptions.
        activity.defaultIndex = position + 1;
        activity.selectedValue = QuickenLoansSelectAddressPropertyActivity.houseTypeOptions[position];
        activity.adapter.notifyDataSetChanged();
        activity.myApplication.getQuickenLoansInfo().setAddressHouseType(activity.defaultIndex);

        Intent intent = new Intent();
        intent.putExtra("houseType", activity.defaultIndex);
        intent.putExtra("strHouseType", activity.selectedValue);
        activity.setResult(1, intent);

        activity._this.finish();
    }
}
