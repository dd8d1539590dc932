/*
 * On a message whose what is 0, asks the server whether the card transaction bank list has
 * changed. It reads the locally stored list version and shows a cancelable progress dialog. It
 * then starts a queryCardTransBankList communication thread that reports to the activity's
 * commHandler, and sets isUpdating.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class TransactionBankListHandler extends Handler {
    final TransactionManagementActivity activity;

    TransactionBankListHandler(TransactionManagementActivity activity) {
        this.activity = activity;
    }


    /*
     * 根据本地保存的银行列表版本向服务器查询银行列表是否有更新
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // 获取存放银行列表压缩文件版本信息
            String cardTransBankListVersion = activity.settingsForNormal.getString("card_trans_info_version", "1");
            PosCommonUtils.showCancelableProgress(activity._this, activity.getString(R.string.deal_with_title), activity.getString(R.string.deal_with_content));
            // 向服务器请求查询是否有更新
            CommunicationThread commThread = new CommunicationThread(activity.device, activity.commHandler, "queryCardTransBankList", cardTransBankListVersion);
            commThread.start();
            // isUpdating is set right after the thread starts and is not cleared in this handler.
            activity.isUpdating = true;
        }
    }
}
