/*
 * Opens LeshuaXiaoiHongbaoActivity for the tapped entry of the activity's ibeacons list, passing
 * the IbeaconBean as the serializable "ibeacon" extra.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

class LeShuaXiaoiItemClickListener implements AdapterView.OnItemClickListener {
    final LeShuaXiaoiActivity activity;

    LeShuaXiaoiItemClickListener(LeShuaXiaoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //查看详情
        if (activity.ibeacons != null && position != 0 && position <= activity.ibeacons.size()) {
            // Positions are shifted by one: position 1 opens element 0, and position 0 or anything
            // above the size is skipped.
            IbeaconBean bean = activity.ibeacons.get(position - 1);
            Intent intent = new Intent(activity._this, LeshuaXiaoiHongbaoActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP means that, if the target already runs in the task, the
            // activities above it are closed instead of another copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle b = new Bundle();
            b.putSerializable("ibeacon", bean);
            intent.putExtras(b);
            activity.startActivity(intent);
        }
    }
}
