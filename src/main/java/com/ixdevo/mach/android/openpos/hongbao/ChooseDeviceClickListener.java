/*
 * Forwards a click to the owning adapter's handler as a message whose what is 3 and whose obj is
 * the bound bean. The handler decides what happens next.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

class ChooseDeviceClickListener implements View.OnClickListener {

    final IbeaconListAdapter owner;
    final IbeaconBean bean;

    ChooseDeviceClickListener(IbeaconListAdapter owner, IbeaconBean bean)
    {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v)
    {
        // With no handler set, the click is dropped without any message.
        if (owner.handler != null) {
            Message message = new Message();
            message.what = 3;
            message.obj = bean;
            owner.handler.sendMessage(message);
        }
    }

}
