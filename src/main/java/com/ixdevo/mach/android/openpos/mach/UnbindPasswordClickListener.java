/*
 * Click listener for the unbind button on a bound ShanghuiBao row: it stores the row position,
 * then opens a password dialog whose reply goes to a new UnbindPasswordCheckHandler.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

//已绑定SHB的解绑点击事件
class UnbindPasswordClickListener implements View.OnClickListener {
    final MachBindLeposDeviceListActivity.IbeaconAdapter holder;
    final int position;

    UnbindPasswordClickListener(MachBindLeposDeviceListActivity.IbeaconAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        // Stored before the dialog opens, so the chosen row is already recorded when the password
        // check posts message 2.
        holder.activity.selectedShangHuiBaoIndex = position;
        new CommonChooseDialog(holder.activity.context, R.layout.choose_dialog_with_password_edittext, new UnbindPasswordCheckHandler(this), "请输入登录密码", "密码", "确定", "取消").show();
    }

}
