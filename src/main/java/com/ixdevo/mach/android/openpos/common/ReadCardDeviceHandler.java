/*
 * Maps device result codes from msg.what onto the read-card activity. Negative codes are read
 * failures that show a message, log or close the screen. Positive codes move the read or payment
 * flow forward. The handler uses the default Handler constructor, so it runs on the Looper of the
 * thread that created it.
 */
package com.ixdevo.mach.android.openpos.common;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;

/**
 * Turns the device result code in msg.what into an action on the owning read-card activity.
 */
class ReadCardDeviceHandler extends Handler {

    /**
     * The activity whose dialogs, finish and flow methods each branch calls; queued messages keep
     * it referenced until they run.
     */
    final ReadCardAndPasswordActivity activity;

    ReadCardDeviceHandler(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both dialogs close before any branch runs, so every code clears the waiting UI,
        // including codes that fall through to default.
        PosCommonUtils.dismissProgressDialog();
        PosCommonUtils.dismissTitledDialog();
        int op = msg.what;
        AppLog.logDebug(PosManager.TAG, "机具操作返回: " + op);
        switch (op) {
            // -5021 is a cancel: the toast is shown on _this before the activity finishes.
            case -5021:
                PosCommonUtils.dismissProgressDialog();
                PosCommonUtils.showToast(this.activity._this, "取消读卡");
                this.activity._this.finish();
                return;
            // Codes -5011, -5010, -5009, -5006 and -5004 each show their own message dialog and
            // leave the activity open so the user can read it.
            case -5011:
                this.activity.showMessageDialog(this.activity.getString(R.string.ReadCardFail_ICPowerFail));
                return;
            case -5010:
                this.activity.showMessageDialog(this.activity.getString(R.string.ReadCardFail_PlsInsertIC));
                return;
            case -5009:
                this.activity.showMessageDialog(this.activity.getString(R.string.ReadCardFail_OutOfTime));
                return;
            case -5006:
                this.activity.showMessageDialog(this.activity.getString(R.string.ReadCardFail_GetDataFail));
                return;
            case -5004:
                this.activity.showMessageDialog(this.activity.getString(R.string.ReadCardFail_ReaderOpenFail));
                return;
            // -5003 only logs, and the activity stays in whatever state it was already in.
            case -5003:
                AppLog.logDebug(PosManager.TAG, "获取用户数据失败");
                return;
            // 5003 follows successful user data and resumes reading with false.
            case 5003:
                AppLog.logDebug(PosManager.TAG, "获取用户数据成功");
                this.activity.resumeReading(false);
                return;
            // 5006 ends the flow through onPaymentFinished.
            case 5006:
                PosCommonUtils.dismissProgressDialog();
                this.activity.onPaymentFinished();
                return;
            case 5007:
                // Every device type except DONGLIAN_111_POS shows the "do not remove the card"
                // alert.
                if (PosSettingsStore.getInstance().getSavedDevType() != PosDevType.DONGLIAN_111_POS) {
                    // This progress cannot be cancelled, so it stays until a later message reaches
                    // the dismiss calls at the top of handleMessage.
                    PosCommonUtils.showNonCancelableProgress(this.activity._this, "提示", "正在读卡中，请勿拔卡");
                }
                return;
            // 5015 closes the activity without calling any completion method.
            case 5015:
                PosCommonUtils.dismissProgressDialog();
                this.activity._this.finish();
                return;
            // 5020 hands control to onCheckResultOk.
            case 5020:
                this.activity.onCheckResultOk();
                return;
            // Unlisted codes are only logged above and otherwise ignored.
            default:
                return;
        }
    }
}
