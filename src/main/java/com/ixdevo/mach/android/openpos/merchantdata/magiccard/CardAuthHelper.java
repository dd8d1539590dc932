/*
 * Decides whether a swiped card may proceed, and for magnetic-stripe cards asks the server to
 * check it first. authCard passes IC cards straight to the caller's AuthCallback. For other cards
 * it shows a blocking progress dialog, builds a CheckCardAuthBean from the saved reader type, the
 * reader settings and the current transaction, and sends it with the merchant id;
 * CheckCardAuthCallback handles the outcome. startAuthActivity opens MagneticCardAuthActivity with
 * the extras that screen reads on creation.
 */
package com.ixdevo.mach.android.openpos.merchantdata.magiccard;

import android.app.Activity;
import android.content.Intent;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.android.lepos.device.CardReader2;
import com.ixdevo.mach.android.mpos.PosSettings;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.mgccardbean.CheckCardAuthBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CardInfoModel;
import com.ixdevo.mach.android.util.DeviceMethod;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.TradeInfo;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import com.ixdevo.mach.android.util.network.ApiClient;

/**
 * 磁条卡认证
 */
public class CardAuthHelper {

    public static String TAG = "OkHttp";

    /**
     * Calls back directly on the IC path and when an exception is thrown before the request is
     * queued; otherwise the result arrives later through CheckCardAuthCallback, which is given
     * originData and context.
     */
    public void authCard(Activity context, String originData, boolean isICCard, PosSettings posSettings, CardInfoModel cardInfoModel, AuthCallback callback) {
        try {
            if (isICCard) {//是IC卡 或者 没有超过 认证阈值 则 通过
                // IC cards skip the server check and hand originData back as passed in.
                callback.onSuccess(originData);
                AppLog.logDebug(TAG, "是IC卡 或者 没有超过 认证阈值 则 通过");
                return;
            }
            //首先走现有的 磁条卡认证流程
            PosCommonUtils.showNonCancelableProgress(context, "", "正在处理,请稍后...");
            // buildAuthBean swallows its own exceptions, so a partly filled bean can still be
            // sent.
            CheckCardAuthBean authBean = buildAuthBean(posSettings, cardInfoModel);
            // The merchant id comes from the logged-in user; every other argument comes from the
            // bean built above.
            ApiClient.createApiService(Device.BASE_TPLUS0_URL)
                    .checkCardAuth(MyApplication.getInstance().getUserInfo().getMerchantId(),
                            authBean.getOrderID(),
                            authBean.getAmount(),
                            authBean.getPinpadID(),
                            authBean.getTrack2(),
                            authBean.getDiffuseFactor(),
                            authBean.getTrack3(),
                            authBean.getDeviceType(),
                            authBean.getEncryptType(),
                            authBean.getApp_tyep())
                    .enqueue(new CheckCardAuthCallback(this, callback, originData, context));
        } catch (Exception ex) {
            // Any exception before the request is queued closes the progress dialog and reports a
            // generic failure message to the caller.
            PosCommonUtils.dismissProgressDialog();
            callback.onFailure("认证失败");
        }
    }

    /**
     * Opens the card-auth form. pageType becomes key_auth_type, which MagneticCardAuthActivity
     * uses as its authType: 4 hides the photo section and 5 shows it. cardNumber fills the locked
     * card-number field.
     */
    final void startAuthActivity(Activity context, int pageType, String cardNumber) {
        Intent intent = new Intent();
        intent.putExtra("key_auth_type", pageType);
        intent.putExtra("KEY_AUTH_CARD", cardNumber);
        intent.setClass(context, MagneticCardAuthActivity.class);
        context.startActivity(intent);
        // Replaces the default activity animation with a fade; it must follow startActivity to
        // take effect.
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Fills the fields shared by all readers (app type, amount, order id), then the
     * reader-specific ones. Exceptions are printed and swallowed, so the caller always gets a
     * bean, possibly with only some fields set. An unlisted device type leaves only the shared
     * fields.
     */
    private CheckCardAuthBean buildAuthBean(PosSettings posSettings, CardInfoModel cardInfoModel) {
        CheckCardAuthBean checkCardAuthBean = new CheckCardAuthBean();
        try {
            //App类
            MyApplication myApplication = MyApplication.getInstance();
            //交易信息类
            TradeInfo tradeInfo = myApplication.getTransactionData();
            //交易金额: 分
            int amountCents = tradeInfo.getAmountCents();

            checkCardAuthBean.setApp_tyep("10031");
            // The amount is sent in cents as a decimal string: a 12.50 transaction gives
            // amountCents 1250 and the string "1250".
            checkCardAuthBean.setAmount(Integer.toString(amountCents));
            checkCardAuthBean.setOrderID(tradeInfo.getOrderId());


            // The reader fields go where the swipe quick-pay request puts them: track 2 in the
            // serial number, the trailing track in the device address, the diffuse factor in the
            // master key for the first group only. DeviceType is "1" for the first group and "0"
            // for the second, encrypt type SIX and TWO.
            switch (PosSettingsStore.getInstance().getSavedDevType()) {


                case MOFANG_POS:
                case LANDI_POS:
                case DONGLIAN_POS:
                case QPOS_POS:
                case ZHONGCI_POS:
                    checkCardAuthBean.setPinpadID(posSettings.getDeviceModel());
                    checkCardAuthBean.setTrack2(posSettings.getSerialNumber());
                    checkCardAuthBean.setTrack3(posSettings.getDeviceAddress());
                    checkCardAuthBean.setDiffuseFactor(posSettings.getMasterKey());
                    checkCardAuthBean.setDeviceType("1");
                    checkCardAuthBean.setEncryptType(DeviceMethod.SIX.getType());
                    return checkCardAuthBean;
                case JHL_POS:
                case DRALERO_POS:
                case XGD_POS:
                case MOFANG_P_POS:
                case DONGLIAN_111_POS:
                    checkCardAuthBean.setPinpadID(posSettings.getDeviceModel());
                    checkCardAuthBean.setTrack2(posSettings.getSerialNumber());
                    checkCardAuthBean.setTrack3(posSettings.getDeviceAddress());
                    checkCardAuthBean.setDiffuseFactor("");
                    checkCardAuthBean.setDeviceType("0");
                    checkCardAuthBean.setEncryptType(DeviceMethod.TWO.getType());
                    return checkCardAuthBean;


                // Reads card data from cardInfoModel and the device id from the user record. The
                // diffuse factor and device type stay unset, and break falls through to the final
                // return.
                case TALMERIA_POS:
                    checkCardAuthBean.setPinpadID(myApplication.getUserInfo().getDeviceId());
                    checkCardAuthBean.setTrack2(cardInfoModel.getCardNumber());
                    checkCardAuthBean.setTrack3(cardInfoModel.getIccData());
                    checkCardAuthBean.setEncryptType(DeviceMethod.TWO.getType());
                    break;
                case DEFAULT_LESHUA:
                    // Sets the same fields as the branch above, then chooses the encrypt type from
                    // the reader's version level.
                    checkCardAuthBean.setPinpadID(myApplication.getUserInfo().getDeviceId());
                    checkCardAuthBean.setTrack2(cardInfoModel.getCardNumber());
                    checkCardAuthBean.setTrack3(cardInfoModel.getIccData());
                    checkCardAuthBean.setEncryptType(DeviceMethod.TWO.getType());
                    // Levels 3 and 4 keep TWO whether or not encrypt mode is on, level 2 also gets
                    // TWO, and any other level, for example 1, gets ONE.
                    if (CardReader2.getVersionLevel() == 4 || CardReader2.getVersionLevel() == 3) {
                        if (myApplication.getCardReader().isEncryptMode()) {
                            cardInfoModel.getCardholderName();
                            cardInfoModel.getValidDate();
                            checkCardAuthBean.setEncryptType(DeviceMethod.TWO.getType());
                        }
                    } else if (CardReader2.getVersionLevel() == 4 || CardReader2.getVersionLevel() == 3
                            || CardReader2.getVersionLevel() == 2) {
                        checkCardAuthBean.setEncryptType(DeviceMethod.TWO.getType());
                    } else {
                        checkCardAuthBean.setEncryptType(DeviceMethod.ONE.getType());


                    }
                    return checkCardAuthBean;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return checkCardAuthBean;
    }

    /**
     * Result of authCard: onSuccess lets the caller continue with the card data, and onFailure
     * carries a message for display.
     */
    public interface AuthCallback {
        void onSuccess(String originData);

        void onFailure(String message);
    }
}
