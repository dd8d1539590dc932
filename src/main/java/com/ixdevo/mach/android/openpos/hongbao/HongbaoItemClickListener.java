/*
 * Opens HongBaoDetailActivity for the tapped entry of the activity's hongbaoList, passing the bean
 * as the serializable "hongbao" extra and starting it for a result with request code 2.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.HongbaoBean;

class HongbaoItemClickListener implements AdapterView.OnItemClickListener {
    final LeshuaXiaoiHongbaoActivity activity;

    HongbaoItemClickListener(LeshuaXiaoiHongbaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 and positions beyond the list size are ignored; position n maps to element
        // n-1, so position 1 opens the first bean.
        if (activity.hongbaoList != null && position != 0 && position <= activity.hongbaoList.size()) {
            HongbaoBean hb = activity.hongbaoList.get(position - 1);
            
            Intent intent = new Intent();
            intent.setClass(activity._this, HongBaoDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
            Bundle b = new Bundle();
            b.putSerializable("hongbao", hb);
            intent.putExtras(b);
            
            activity.startActivityForResult(intent, 2);
        }
    }
}
