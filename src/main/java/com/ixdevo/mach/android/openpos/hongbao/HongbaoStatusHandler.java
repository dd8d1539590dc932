/*
 * On a message whose what is 1, requests a hongbao status change for the owner's bean, and ignores
 * every other code. It reads the merchant id, session token and other user info from
 * owner.adapter.app, turns the bean's iBeacons into JSON, shows a cancelable progress dialog on
 * owner.adapter.activity, and starts a CommunicationThread that is handed owner.adapter.device and
 * owner.adapter.handler.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconListSubmitBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconSubmitBean;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.util.ArrayList;
import java.util.List;

class HongbaoStatusHandler extends Handler {

    final DeleteClickListener owner;

    HongbaoStatusHandler(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            String merchantId = owner.adapter.app.getUserInfo().getMerchantId();
            String terminalId = owner.adapter.app.getUserInfo().getPasswordHash();
            String token = owner.adapter.app.getUserInfo().getSessionId();
            String envelopId = owner.bean.getEnvelop();

            // Stays an empty string when the bean's iBeacon list is null or empty, and that empty
            // string is then what gets sent.
            String ibeaconListStr = "";
            List<IbeaconBean> list = owner.bean.getIbeacons();
            if (null != list && list.size() > 0) {
                IbeaconListSubmitBean submitListBean = new IbeaconListSubmitBean();
                submitListBean.Ibeacons = new ArrayList<IbeaconSubmitBean>();
                IbeaconSubmitBean submitBean = null;
                for (IbeaconBean bean : list) {
                    submitBean = new IbeaconSubmitBean();
                    submitBean.IBeaconType = bean.getIBeaconType();
                    submitBean.SN = bean.getSN();
                    submitListBean.Ibeacons.add(submitBean);
                }
                Gson gson = new Gson();
                // Gson uses the field names Ibeacons, IBeaconType and SN as JSON keys, giving one
                // object with an Ibeacons array that has one entry per beacon.
                ibeaconListStr = gson.toJson(submitListBean);
            }

            PosCommonUtils.showCancelableProgress(
                    owner.adapter.activity, owner.adapter.activity.getString(R.string.deal_with_title), owner.adapter.activity.getString(R.string.deal_with_content));

            // The progress dialog is shown before the thread starts; the envelope id and the
            // literal "2" follow the command name and credentials.
            new CommunicationThread(owner.adapter.device, owner.adapter.handler,
                    "hongbaoModifyHongbaoStatus", merchantId, terminalId, token, envelopId, "2", ibeaconListStr).start();
        }
    }
}
