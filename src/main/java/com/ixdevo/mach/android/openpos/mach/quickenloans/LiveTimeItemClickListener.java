/*
 * Records a tapped live-time option and returns it to the caller. The tapped row becomes the
 * selection, and the adapter redraws so the mark moves. The one-based code is saved on the
 * application's shared loan info, and the code and its label are sent back with result code 2
 * before the screen finishes.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LiveTimeItemClickListener implements AdapterView.OnItemClickListener {
    final private QuickenLoansSelectLiveTimeActivity activity;

    LiveTimeItemClickListener(QuickenLoansSelectLiveTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Codes are one-based while rows are zero-based: tapping the third row (position 2) stores
        // 3 and the label liveTimeOptions[2].
        activity.defaultIndex = position + 1;
        activity.selectedIndex = position;
        activity.selectedValue = QuickenLoansSelectLiveTimeActivity.liveTimeOptions[position];
        activity.adapter.notifyDataSetChanged();
        activity.myApplication.getQuickenLoansInfo().setAddressHouseLiveTime(activity.defaultIndex);


        Intent intent = new Intent();
        intent.putExtra("liveTime", activity.defaultIndex);
        intent.putExtra("strLiveTime", activity.selectedValue);
        activity.setResult(2, intent);

        activity._this.finish();
    }
}
