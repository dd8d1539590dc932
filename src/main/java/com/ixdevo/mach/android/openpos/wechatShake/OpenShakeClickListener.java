/*
 * Click handler for a status view in an assistant list row. It marks the row's beacon as opening,
 * posts it to the adapter's handler as a message with what 9, and refreshes the list.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.os.Message;
import android.view.View;

import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

class OpenShakeClickListener implements View.OnClickListener {

	final WechatShakeAssistantAdapter adapter;
	final IbeaconBean bean;
	OpenShakeClickListener(WechatShakeAssistantAdapter adapter, IbeaconBean bean) {

		this.adapter = adapter;
        this.bean = bean;
	}

	@Override
	public void onClick(View viewx) {
		Message message = new Message();
		message.what = 9;
		message.obj = bean;
		bean.isOpeningShake = true;
		adapter.handler.sendMessage(message);
        // The refresh makes getView show the progress bar in place of the status text for this
        // bean.
        adapter.notifyDataSetChanged();
	}
}
