/*
 * Handles a bean's delete button. If any have already been handed out, it shows a titled notice
 * instead of deleting. Otherwise it opens a confirm dialog whose choice goes to a
 * HongbaoStatusHandler built around this listener.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.HongbaoBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class DeleteClickListener implements View.OnClickListener {

    final HongbaoListAdapter adapter;
    final HongbaoBean bean;

    DeleteClickListener(HongbaoListAdapter adapter, HongbaoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v)
    {
        // pubCount is a numeric string. A non-numeric value makes parseInt throw out of onClick.
        if (Integer.parseInt(bean.getPubCount()) > 0)
        {
            PosCommonUtils.showTitledDialog(adapter.activity, "红包已有用户领取不支持删除");
        }
        else
        {
            new CommonChooseDialog(this.adapter.activity, 
    				R.layout.choose_dialog_with_title, 
    				new HongbaoStatusHandler(this), 
    				"提示", 
    				"确定删除此红包？", 
    				null, 
    				"确定", 
    				"返回"
    				).show();
        }
    }

}
