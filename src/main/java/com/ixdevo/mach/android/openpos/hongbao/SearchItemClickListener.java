/*
 * Opens LeshuaXiaoiHongbaoActivity for the tapped entry of the static
 * SearchLeShuaXiaoiActivity.ibeaconList, passing it as the "ibeacon" extra, then finishes the
 * search screen.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchLeShuaXiaoiActivity activity;

    SearchItemClickListener(SearchLeShuaXiaoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (SearchLeShuaXiaoiActivity.ibeaconList != null && position <= SearchLeShuaXiaoiActivity.ibeaconList.size()) {
            // Unlike the other list listeners here, position is used directly as the index, with
            // no one-row offset.
            IbeaconBean bean = SearchLeShuaXiaoiActivity.ibeaconList.get(position);
            
            Intent intent = new Intent(activity._this, LeshuaXiaoiHongbaoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle b = new Bundle();
            b.putSerializable("ibeacon", bean);
            intent.putExtras(b);
            activity.startActivity(intent);
            // Finishing here removes the search screen from the task, so going back from the
            // opened screen does not return to it.
            activity._this.finish();
        }
    }
}
