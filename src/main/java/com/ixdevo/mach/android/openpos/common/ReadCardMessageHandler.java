/*
 * Dispatches card reader messages for ReadCardAndPasswordActivity by Message.what. Track data (1)
 * and card info (2, 3, -16, 1003) are stored on myApplication; 3 and -16 then call
 * prepareCheckBalance. Cancellations (-8, -15) and read failures (-23) first unbind the reader
 * handlers from EmvPosManager or AppStateHelper, chosen by the saved device type, and then exit,
 * show a dialog or retry. The dialog listeners and handlers in this package take this object so
 * they can reach the same activity.
 */
package com.ixdevo.mach.android.openpos.common;

import android.os.Handler;
import android.os.Message;

import com.pos.emv.EmvPosManager;
import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputAutographActivity;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.CardInfoModel;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;

class ReadCardMessageHandler extends Handler {
    final ReadCardAndPasswordActivity activity;

    ReadCardMessageHandler(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            String trackData = (String) message.obj;
            // Null track data is skipped, so any track data stored earlier is kept.
            if (trackData != null) {
                activity.myApplication.getTransactionData().setTrackData(trackData);
            }
        } else if (message.what != 5 && message.what != -20 && message.what != 6) {
            if (message.what == -17) {
                activity.checkDeviceConnected();
            } else if (message.what != -6) {
                // Any what not matched in this chain, for example 4 or 0, does nothing.
                if (message.what == 2) {
                    CardInfoModel cardInfoModel = (CardInfoModel) message.obj;
                    activity.myApplication.setCardInfo(cardInfoModel);
                } else if (message.what == 3) {
                    CardInfoModel cardInfoModel = (CardInfoModel) message.obj;
                    activity.myApplication.setCardInfo(cardInfoModel);
                    activity.prepareCheckBalance();
                } else if (message.what == -16) {
                    CardInfoModel cardInfoModel = (CardInfoModel) message.obj;
                    activity.myApplication.setCardInfo(cardInfoModel);
                    activity.prepareCheckBalance();
                } else if (message.what == -8) {
                    // Both handlers are cleared before the progress dialog is dismissed and the
                    // screen is left, so further reader results are no longer delivered to them.
                    if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS) {
                        EmvPosManager.getInstance().setResultHandler((Handler) null);
                        EmvPosManager.getInstance().setErrorHandler(null);
                    } else {
                        AppStateHelper.setResultHandler((Handler) null);
                        AppStateHelper.setErrorHandler(null);
                    }

                    PosCommonUtils.dismissProgressDialog();

                    // Same exit rule as ExitAfterCancelHandler: callType 1 or 2 uses exitApp, and
                    // any other value uses finish.
                    if (activity.device.callType == 1 || activity.device.callType == 2) {
                        PosCommonUtils.exitApp(activity._this, activity.device, activity.deviceIndex);
                    } else {
                        activity._this.finish();
                    }
                } else if (message.what == -15) {
                    if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS) {
                        EmvPosManager.getInstance().setResultHandler((Handler) null);
                        EmvPosManager.getInstance().setErrorHandler(null);
                    } else {
                        AppStateHelper.setResultHandler((Handler) null);
                        AppStateHelper.setErrorHandler(null);
                    }
                    // The screen stays open until the dialog reports to ExitAfterCancelHandler,
                    // which then leaves the flow.
                    PosCommonUtils.showTitledDialogWithHandler(activity._this, "交易已被取消", new ExitAfterCancelHandler(this));
                } else if (message.what == -23) {
                    if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS) {
                        // TALMERIA readers restart init while the retry count is 0, 1 or 2. At 3 the
                        // failure is reported and the user chooses to cancel or retry.
                        if (EmvPosManager.getInstance().getRetryCount() < 3) {
                            EmvPosManager.getInstance().setResultHandler(activity.commandHandler);
                            EmvPosManager.getInstance().setErrorHandler(activity.callbackHandler);
                            EmvPosManager.getInstance().startInit();
                        } else {
                            // onReadCardFail(0) is called before the dialog opens. In the dialog,
                            // Cancel leaves the flow and Retry restarts init through
                            // CancelTradeDialogListener.
                            EmvPosManager.getInstance().onReadCardFail(0);
                            PromptUtil.showCancelOkDialog(activity._this, "提示", "读卡失败\n请重新刷卡/插入IC卡", new CancelTradeDialogListener(this));
                        }
                    } else {
                        // Here the handlers are cleared before the dialog opens, and only
                        // ReadCardFailDialogListener binds commandHandler back, on retry.
                        AppStateHelper.setResultHandler((Handler) null);
                        AppStateHelper.setErrorHandler(null);
                        PromptUtil.showCancelOkDialog(activity._this, "提示", "读卡失败\n请重新刷卡/插入IC卡", new ReadCardFailDialogListener(this));
                    }
                } else if (message.what == 1003) {
                    // The card is always stored, but the signature screen opens only when
                    // USAGE_TYPE is USAGE_TYPE_CANCLE_TRANSACTION.
                    CardInfoModel cardInfoModel = (CardInfoModel) message.obj;
                    activity.myApplication.setCardInfo(cardInfoModel);
                    if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_CANCLE_TRANSACTION) {
                        // IncomeInputAutographActivity is the signature screen.
                        activity.startActivity(IncomeInputAutographActivity.class);
                    }
                } else if (message.what == -1) {
                    // When the dialog reports back, OpenConnectTypeHandler opens the
                    // connection-type screen.
                    PosCommonUtils.showTitledDialogWithHandler(activity._this, "未连接上蓝牙设备", new OpenConnectTypeHandler(this));
                }
            }
        }
    }
}
