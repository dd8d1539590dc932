/*
 * Toggles the checked flag of a tapped entry in the activity's allHongbaos list, then refreshes
 * the activity's adapter and has the activity recompute its all-selected state.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.HongbaoBean;

class AddHongbaoItemClickListener implements AdapterView.OnItemClickListener {
    final LeshuaXiaoiAddHongbaoActivity activity;

    AddHongbaoItemClickListener(LeshuaXiaoiAddHongbaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one: position 0 and anything past the list size are ignored, so
        // position 3 toggles element 2.
        if (position >= 1 && activity.allHongbaos != null && position <= activity.allHongbaos.size()) {

            HongbaoBean hbb = activity.allHongbaos.get(position - 1);
            hbb.isChecked = !hbb.isChecked;
            activity.adapter.notifyDataSetChanged();
            activity.updateAllSelected();
        }
    }
}
