/*
 * Receives the confirm dialog's result. On what code 1, it sends a
 * "hongbaoModifyIbeaconBindHongbaoList" request carrying the selected bean's envelope as JSON. The
 * reply goes to the adapter's handler, not to this handler.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.HongbaoListSubmitBean;
import com.ixdevo.mach.android.openpos.bean.HongbaoSubmitBean;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.ArrayList;

class RemoveHongbaoHandler extends Handler {
    final RemoveHongbaoClickListener parent;

    RemoveHongbaoHandler(RemoveHongbaoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value does nothing.
        if (msg.what == 1) {
            //执行移除红包请求
            String accountId = parent.adapter.app.getUserInfo().getUserName();
            // Both accountId and m take getUserName(), so the first two slots of the request carry
            // the same value.
            String m = parent.adapter.app.getUserInfo().getUserName();
            String t = parent.adapter.app.getUserInfo().getSessionId();
            
            String i = parent.adapter.ibeacon.getSN();
            String iDevice = parent.adapter.ibeacon.getIBeaconType();
            
            // The list wraps a single HongbaoSubmitBean, so Gson writes an Envelops array with one
            // element, whose Envelop is the bean's envelope.
            HongbaoListSubmitBean bean = new HongbaoListSubmitBean();
            bean.Envelops = new ArrayList<HongbaoSubmitBean>();
            HongbaoSubmitBean hb = new HongbaoSubmitBean(); 
            hb.Envelop = parent.bean.getEnvelop();
            bean.Envelops.add(hb);
            String json = new Gson().toJson(bean);
            PosCommonUtils.showCancelableProgress(parent.adapter.context, parent.adapter.context.getString(R.string.deal_with_title), 
                    parent.adapter.context.getString(R.string.deal_with_content));
            // The array order is user name, user name, session id, device SN, device type, "0",
            // then the JSON.
            new CommunicationThread(parent.adapter.device, parent.adapter.handler, "hongbaoModifyIbeaconBindHongbaoList", 
                    new String[] {accountId, m, t, i, iDevice, "0", json}).start();
        }
    }
}
