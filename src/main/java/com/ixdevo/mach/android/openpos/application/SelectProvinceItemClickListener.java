/*
 * Moves from province to city selection. The tapped row's province code is stored on the activity
 * and sent with the activity's bank code, under pv and bv, to SelectCardTransCardCityActivity,
 * which is opened for a result with request code 10. Positions outside either province array are
 * ignored.
 */
package com.ixdevo.mach.android.openpos.application;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SelectProvinceItemClickListener implements AdapterView.OnItemClickListener{
    final SelectCardTransCardProvinceActivity activity;

    SelectProvinceItemClickListener(SelectCardTransCardProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long arg3) {
        if (position >= activity.provinceNames.length || position >= activity.provinceCodes.length || position < 0) {
            return;
        }
        activity.provinceCode = activity.provinceCodes[position];
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // titleName carries the title text for the city picker screen.
        bundle.putString("titleName", "选择城市");
        bundle.putString("pv",
                activity.provinceCode);
        bundle.putString("bv",
                activity.bankCode);
        intent.putExtras(bundle);
        intent.setClass(activity, SelectCardTransCardCityActivity.class);
        activity.startActivityForResult(intent, 10);
    }
}
