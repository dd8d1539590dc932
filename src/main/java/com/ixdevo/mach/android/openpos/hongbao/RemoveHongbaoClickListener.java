/*
 * Shows a confirm dialog before one hongbao is removed from the adapter's device. The dialog
 * reports the choice to a RemoveHongbaoHandler built around this listener, which reads the adapter
 * and bean back from it.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.HongbaoBean;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class RemoveHongbaoClickListener implements View.OnClickListener {
    final HongbaoAdapter adapter;
    final HongbaoBean bean;

    RemoveHongbaoClickListener(HongbaoAdapter adapter, HongbaoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        (new CommonChooseDialog(adapter.context, R.layout.choose_dialog_with_title, new RemoveHongbaoHandler(this), 
                "提示", "确定将该红包从设备中移除？", null, "确定", "返回")).show();
    }
}
