/*
 * Base activity for the quick-pay, large quick-pay, credit account-change and VIP-purchase payment
 * flows. On create it reads the pay subtype from the shared payment preferences and builds a poll
 * timer, which onStop cancels. Card binding, swipe or card payment submission and status queries
 * go out through QpayApi or ApiClient, each with a callback object constructed with this activity.
 * Public handlers such as onBindCardSuccess, onQpayPaySuccess and onQpayPayFailure branch on
 * payType to open a result, VIP-result or verification screen, or to show a dialog. Child screens
 * are started for a result with the requestCode constants, and onActivityResult uses the returning
 * code to finish this screen with RESULT_OK or to reopen card reading.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.LimitDetailBean;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.VipComboResp;
import com.ixdevo.mach.android.openpos.bean.qpaybean.QpayBySwipeRequest;
import com.ixdevo.mach.android.openpos.bean.qpaybean.QpayRequestBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBindQpayBankCardBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.mach.vip.BuyVipResultActivity;
import com.ixdevo.mach.android.openpos.pay.bankcard.BankCardManagementActivity;
import com.ixdevo.mach.android.openpos.pay.bankcard.BindCardCheckVerifyCodeActivity;
import com.ixdevo.mach.android.openpos.pay.bankcard.EditBankCardInfoActivity;
import com.ixdevo.mach.android.openpos.pay.quickpay.QPayResultDetailActivity;
import com.ixdevo.mach.android.openpos.pay.quickpay.QpayCheckVerifyCodeActivity;
import com.ixdevo.mach.android.openpos.pay.quickpay.QuickPayActivity;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.QpayApi;
import com.ixdevo.mach.android.util.progress.ProgressCountDownTimer;
import com.ixdevo.mach.android.widget.CommonActionBar;

/**
 * 支付页面基类
 * 提供支付通用功能：快捷支付相关
 */
public class PayBaseActivity extends MyActivity {

  /**
   * Static, so it is shared by every instance. resubmitQpay stamps a new order id onto it and
   * resends it, and shows a toast asking the user to pay again when it is null.
   */
  public static QpayRequestBean pendingQpayRequest;
  public static String lastOrderMessage = "";

  /**
   * This is only a default. onCreate replaces it with the subtype stored under KEY_QUICKPAY_TYPE,
   * and an unknown stored key maps to WECHAT_QR_PAY through PaySubType.getPaySubType.
   */
  public PaySubType payType = PaySubType.QUICK_PAYMENT;
  public SharedPreferences sharedPrefs;
  /**
   * Created in onCreate and cancelled in onStop without a null check, so it must exist before the
   * screen can stop.
   */
  public ProgressCountDownTimer pollTimer;
  protected CommonActionBar commonActionBar;
  /**
   * Request codes for startActivityForResult. When the child returns RESULT_OK, codes 101, 102 and
   * 105 finish this screen with RESULT_OK, while 103 and 104 reopen card reading.
   */
  protected final int requestCodeClose = 101;
  protected final int requestCodeResultOk = 102;
  protected final int requestCodeReadCard = 103;
  protected final int requestCodeReadCardRetry = 104;
  protected final int requestCodeFinish = 105;
  protected final int requestCodeExtra = 106;
  RespQpayOrderStatusBean orderStatus = null;
  /**
   * Remembered by showBankDialPrompt so that onActivityResult can hand it to handleVerifyResult
   * when a result with request code 5516 comes back. A successful bind sets it to 1; a payment
   * that needs authentication sets it to 0.
   */
  private int pendingVerifyAction;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    sharedPrefs = PayConfigManager.getInstance().getPreferences();

    // Falls back to QUICK_PAYMENT's key 3002 when nothing is stored.
    payType = PaySubType.getPaySubType(sharedPrefs.getInt("KEY_QUICKPAY_TYPE", PaySubType.QUICK_PAYMENT.getKey()));

    // Must run in onCreate because onStop calls cancelProgress on the timer unconditionally.
    initPollTimer();

    AppLog.logDebug("QuickPay", "入口 >>> 快捷支付类型 【" + payType + "】");
  }

  protected void onPayPrepared() {
  }

  protected void onPayCancelled() {
  }

  protected void onPayFailed() {
  }

  @Override
  protected void onStart() {
    super.onStart();
    AppLog.logDebug("ActivityLife", "onStart");
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    AppLog.logDebug("ActivityLife", "onRestoreInstanceState");
  }

  @Override
  public void onResume() {
    super.onResume();
    AppLog.logDebug("ActivityLife", "onResume");
  }

  @Override
  protected void onPause() {
    super.onPause();
    AppLog.logDebug("ActivityLife", "onPause");
  }

  @Override
  protected void onStop() {
    super.onStop();
    AppLog.logDebug("ActivityLife", "onStop");

    // Stops any running countdown when the screen leaves the foreground.
    pollTimer.cancelProgress();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppLog.logDebug("ActivityLife", "onDestroy");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    AppLog.logDebug("ActivityLife", "onSaveInstanceState");
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void handleCommand(ApiResult msgObj) {

  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * The success flag and status bean travel as extras. FLAG_ACTIVITY_CLEAR_TOP removes screens
   * above an existing instance, and the request code decides what onActivityResult does when the
   * page returns.
   */
  protected void startResultDetail(boolean paySucc, RespQpayOrderStatusBean bean, int requestCode) {
    Intent intent = new Intent();
    intent.setClass(this, QPayResultDetailActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("key_qpay_result_succ_falg", paySucc);
    intent.putExtra("key_qpay_result_succ_serializable", bean);
    startActivityForResult(intent, requestCode);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  /**
   * Works like startResultDetail but opens the VIP-purchase result page and also forwards the
   * combo from this activity's own intent, which may be null.
   */
  protected void startBuyVipResult(boolean paySucc, RespQpayOrderStatusBean bean, int requestCode) {
    Intent intent = new Intent();
    intent.setClass(this, BuyVipResultActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("key_qpay_result_succ_falg", paySucc);
    intent.putExtra("key_qpay_result_succ_serializable", bean);
    intent.putExtra("data_key", getBuyVipCombo());
    startActivityForResult(intent, requestCode);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  /**
   * Passes the SMS verification id and phone number to the bind-card code check screen.
   */
  public void startBindCardVerify(String smsId, String phoneNo, int requestCode) {
    Intent intent = new Intent();
    intent.setClass(this, BindCardCheckVerifyCodeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("key_check_code_verify_id", smsId);
    intent.putExtra("key_check_code_phone_no", phoneNo);
    startActivityForResult(intent, requestCode);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  /**
   * Like the bind-card variant, but it also forwards the order id and the VIP combo taken from
   * this activity's intent.
   */
  protected void startQpayVerify(String verifyId, String orderId, String phoneNo, int requestCode) {
    Intent intent = new Intent();
    intent.setClass(this, QpayCheckVerifyCodeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("key_check_code_verify_id", verifyId);
    intent.putExtra("key_check_code_order_id", orderId);
    intent.putExtra("key_check_code_phone_no", phoneNo);
    intent.putExtra("data_key", getBuyVipCombo());
    startActivityForResult(intent, requestCode);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  /**
   * Refreshes the bound-card list and stores the new bind id with a synchronous commit. Then, only
   * for the two quick-pay subtypes, it prompts for UnionPay authentication with action 1, so
   * handleVerifyResult later opens card management.
   */
  public void onBindCardSuccess(ReqBoundQpayBankCardBean.BoundQpayBankCardItem bean) {
    QuickPayNavigator.refreshBoundCards(device);
    sharedPrefs.edit().putString("qpay_cofig_new_bind_id", bean.getBind_id()).commit();

    switch (payType) {
      case LARGE_QUICK_PAYMENT:
      case QUICK_PAYMENT:
        showBankDialPrompt("交易前请确认此卡已在银联开通认证支付", 1);
        AnalysisLogger.checkInput(_this, "bind_quick_pay_card_ok");

        break;
    }
  }

  /**
   * Only the two quick-pay subtypes react, showing a card-info or phone mismatch dialog and
   * logging a failed-bind event; other subtypes do nothing.
   */
  public void onBindCardFailure(ReqBoundQpayBankCardBean.BoundQpayBankCardItem bean) {
    switch (payType) {
      case LARGE_QUICK_PAYMENT:
      case QUICK_PAYMENT:
        PromptUtil.showOkDialog(_this, "提示", "卡信息有误或手机号不符", new BackConfirmListener(this));
        AnalysisLogger.checkInput(_this, "bind_quick_pay_card_fail");
        break;
    }
  }

  /**
   * Routes a successful payment by subtype. Quick-pay types open the result page. Credit account
   * change reloads merchant data and finishes with RESULT_OK at once. VIP purchase opens the VIP
   * result page. QR and scan subtypes do nothing here.
   */
  public void onQpayPaySuccess(RespQpayOrderStatusBean bean) {
    if (payType == PaySubType.QUICK_PAYMENT || payType == PaySubType.LARGE_QUICK_PAYMENT) {
      startResultDetail(true, bean, requestCodeResultOk);

      AnalysisLogger.reportEvent(_this, "trans_ok", "4", "");
    } else if (payType == PaySubType.CREDIT_CHG_ACC_PAY) {
      reloadMerchantData();
      this.setResult(Activity.RESULT_OK);
      this.finish();
    } else if (payType == PaySubType.BUY_VIP_PAY) {
      startBuyVipResult(true, bean, requestCodeResultOk);
    }
  }

  /**
   * Returns null when there is no intent or it lacks data_key, so the screens that forward it can
   * receive null.
   */
  public VipComboResp.ComboBean getBuyVipCombo() {
    if (getIntent() == null || !getIntent().hasExtra("data_key"))
      return null;

    return (VipComboResp.ComboBean) getIntent().getSerializableExtra("data_key");
  }

  /**
   * Clears the cached merchant data and limit detail before requesting fresh data for the current
   * merchant, so anything reading them before the request completes sees null.
   */
  protected void reloadMerchantData() {
    //清空数据
    myApplication.setMerchantData((MerchantDataBean) null);
    myApplication.setLimitDetail((LimitDetailBean) null);

    ApiClient.createServiceForUrl(Device.MERCHANT_DATA_LIMIT_HOST).getAllMerchantData(myApplication.getUserInfo().getMerchantId(), new MerchantDataCallback(this));
  }

  /**
   * For quick-pay types, a failure that needs UnionPay authentication shows the dial prompt with
   * action 0 instead of the result page. VIP purchase opens the VIP result page. Every other
   * subtype, including credit account change, opens the failed result page. Only quick-pay
   * failures are reported, together with the bean's error message.
   */
  public void onQpayPayFailure(RespQpayOrderStatusBean bean) {
    if (payType == PaySubType.QUICK_PAYMENT || payType == PaySubType.LARGE_QUICK_PAYMENT) {
      if (bean.isNeedUnionPayAuthenticate()) {
        showBankDialPrompt("您的银行卡需在银联开通认证支付才能使用", 0);

      } else {
        startResultDetail(false, bean, requestCodeResultOk);
      }
    } else if (payType == PaySubType.BUY_VIP_PAY) {
      startBuyVipResult(false, bean, requestCodeResultOk);
    } else {
      startResultDetail(false, bean, requestCodeResultOk);
    }

    if (payType == PaySubType.QUICK_PAYMENT || payType == PaySubType.LARGE_QUICK_PAYMENT)
      AnalysisLogger.reportEvent(_this, "trans_fail", "4", bean.getError_msg());
  }

  /**
   * Constructed with the values 30000L and 300L and a PayStatusPollTask bound to this activity.
   */
  private void initPollTimer() {
    pollTimer = new ProgressCountDownTimer(_this, 30000L, 300L, new PayStatusPollTask(this));
  }

  /**
   * Issues a single status query; couponId is passed through to it unchanged.
   */
  protected void pollQpayStatus(String orderId, String couponId) {
    AppLog.logDebug("QuickPay", "pollQpayStatus >>>>>>>>>>>>>> order_id = " + orderId);

    QpayApi.queryQpayOrderStatus(device, couponId, orderId, new QpayStatusPollCallback(this, false));
  }

  protected void pollCreditPayStatus(String orderId) {
    String machId = myApplication.getUserInfo().getMerchantId();
    AppLog.logDebug("QuickPay", "pollCreditPayStatus >>>>>>>>>>>>>> order_id = " + orderId + " machId=" + machId);
    // Credit-pay status goes to a different host and carries the merchant id and the subtype's
    // value, e.g. bank_account_change for CREDIT_CHG_ACC_PAY.
    ApiClient.createApiService(Device.SHUABAO_WEB_ROOT).queryFastpayResult(machId, orderId, payType.getValue()).enqueue(new QpayStatusRetrofitCallback(this));
  }

  protected void bindQpayBankCard(ReqBindQpayBankCardBean bean) {
    QpayApi.bindQpayBankCard(device, bean, new BoundBankCardCallback(this, bean));
  }

  protected void submitSwipeQpay(QpayBySwipeRequest bean) {
    QpayApi.submitSwipeQpay(device, bean, new OrderStatusCallback(this, bean));
  }

  /**
   * Sets the transaction status code to 100 before requesting a pay order for the transaction
   * amount in cents.
   */
  void queryPayStatus() {
    myApplication.getTransactionData().setStatusCode(100);

    QpayApi.createWechatPayOrder(device, myApplication.getTransactionData().getAmountCents(), new PayOrderIdCallback(this, false));
  }

  /**
   * Stores verifyType for handleVerifyResult and appends the dial instructions to the message. The
   * dialog's listener receives verifyType as well.
   */
  protected void showBankDialPrompt(String msg, int verifyType) {
    pendingVerifyAction = verifyType;

    msg += "，认证方式: 拨打95516按1再按7";
    PromptUtil.showDoubleButtonDialog(_this, "提示", msg, "返回", "拨打电话", new DialPhoneListener(this, verifyType));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    AppLog.logInfo("QuickPay", "requestCode=" + requestCode + "resultCode=" + resultCode);

    // Code 5516 is checked first and regardless of resultCode. Every other branch requires
    // RESULT_OK, so unknown codes and cancelled results are ignored.
    if (requestCode == 5516) {
      handleVerifyResult(pendingVerifyAction);
    } else if (requestCode == requestCodeClose && resultCode == RESULT_OK) {
      this.setResult(Activity.RESULT_OK);
      this.finish();
    } else if (requestCode == requestCodeResultOk && resultCode == RESULT_OK) {
      this.setResult(Activity.RESULT_OK);
      this.finish();
    } else if (requestCode == requestCodeReadCard && resultCode == RESULT_OK) {
      // Both card-read codes reopen the card-reading screen without finishing this one.
      startActivity(ReadCardAndPasswordActivity.class);
    } else if (requestCode == requestCodeReadCardRetry && resultCode == RESULT_OK) {
      startActivity(ReadCardAndPasswordActivity.class);
    } else if (requestCode == requestCodeFinish && resultCode == RESULT_OK) {
      this.setResult(Activity.RESULT_OK);
      this.finish();
    }
  }

  /**
   * Action 1 opens bank card management and closes this screen. Any other value closes it, unless
   * this instance is a QuickPayActivity, which stays open.
   */
  void handleVerifyResult(int verifyType) {
    if (verifyType == 1) {
      startActivity(BankCardManagementActivity.class);
      _this.finish();
    } else if (!(_this instanceof QuickPayActivity)) {
      this.finish();
    }
  }

  /**
   * Sends the whole bound-card item under action ACTION_AUC and finishes this screen.
   * editBankCardInfoByNo does the same with only the card number under ACTION_624.
   */
  public void editBankCardInfo(ReqBoundQpayBankCardBean.BoundQpayBankCardItem item) {
    Intent intent = new Intent();
    intent.setClass(_this, EditBankCardInfoActivity.class);
    intent.putExtra("data", item);
    intent.putExtra("action", "ACTION_AUC");
    startActivity(intent);
    _this.finish();
  }

  /**
   * Shows a progress dialog the user cannot dismiss, then requests a new pay order for the
   * transaction amount in cents.
   */
  public void checkPayingStatus() {
    PosCommonUtils.showNonCancelableProgress(_this, "", "正在支付中，请稍后");

    QpayApi.createWechatPayOrder(device, myApplication.getTransactionData().getAmountCents(), new GetOrderIdCallback(this, false));
  }

  /**
   * Reuses the shared request, with the pay order id that GetOrderIdCallback stored as its order id.
   */
  void resubmitQpay() {
    // The merchant order number becomes the resent request's order id and is also handed to the
    // status callback.
    String serialNum = myApplication.getTransactionData().getMerchantOrderNo();

    if (pendingQpayRequest == null) {
      PromptUtil.showPlainToast(_this, "请返回重新支付");
    } else {
      pendingQpayRequest.setOrder_id(serialNum);

      QpayApi.submitQpayRequest(device, pendingQpayRequest, new QpayOrderStatusCallback(this, serialNum));
    }
  }

  /**
   * For quick-pay types, a security-code or expiry error opens the trade-fail dialog, a
   * channel-switch error offers a retry, and anything else shows a toast. Every other subtype just
   * shows a toast with the error message.
   */
  public void onQpayPayError(RespQpayOrderStatusBean bean) {
    if (payType == PaySubType.QUICK_PAYMENT || payType == PaySubType.LARGE_QUICK_PAYMENT) {
      if (bean.quickPayFailFor6To4()) {
        showTradeFailDialog("银行卡安全码或有效期有误");
      } else if (bean.quickPayFailForChannelSwith()) {
        showChannelSwitchDialog();
      } else {
        PromptUtil.showPlainToast(_this, bean.getError_msg());
      }
    } else {
      PromptUtil.showPlainToast(_this, bean.getError_msg());
    }
  }

  protected void showTradeFailDialog(String msg) {
    PromptUtil.showDoubleButtonDialog(_this, "交易失败",
        msg,
        "返回", "修改", new BankCardDialogListener(this));
  }

  protected void editBankCardInfoByNo(String bindCardNo) {
    Intent intent = new Intent();
    intent.setClass(_this, EditBankCardInfoActivity.class);
    intent.putExtra("key_bind_card_nomb", bindCardNo);
    intent.putExtra("action", "ACTION_624");
    startActivity(intent);
    _this.finish();
  }

  /**
   * Tells the user the bank did not respond and offers a retry; QuickPayDialogListener handles the
   * two buttons.
   */
  private void showChannelSwitchDialog() {
    PromptUtil.showDoubleButtonDialog(_this, "提示",
        "银行未响应您的支付请求，请再试一次",
        "返回", "重试", new QuickPayDialogListener(this));
  }

}
