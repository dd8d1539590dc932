/*
 * Click listener for a bound card reader row: it stores the row position as selectedLeposIndex,
 * then opens a password dialog whose reply goes to a new SelectPasswordCheckHandler.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

//已绑定刷卡器的点击事件
class SelectPasswordClickListener implements View.OnClickListener {
    final MachBindLeposDeviceListActivity.LeposAdapter holder;
    final int position;

    SelectPasswordClickListener(MachBindLeposDeviceListActivity.LeposAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        // Stored before the dialog opens, so the chosen row is already recorded when the password
        // check posts message 1.
        holder.activity.selectedLeposIndex = position;

        new CommonChooseDialog(holder.activity.context, R.layout.choose_dialog_with_password_edittext, new SelectPasswordCheckHandler(this), "请输入登录密码", "密码", "确定", "取消").show();
    }

}
