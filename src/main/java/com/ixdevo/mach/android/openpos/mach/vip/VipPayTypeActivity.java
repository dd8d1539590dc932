/*
 * Bottom-sheet screen where the merchant chooses how to pay for the VIP combo passed in the
 * intent: quick pay or card swipe. Quick pay first queries the bound bank cards. Card swipe first
 * creates a card-pay order on the server. startPayFlow checks Bluetooth and the reader connection
 * before reading a card, and sends the user to the connect guide when either is missing. The
 * settle fields survive recreation and are used by VipPayCallback to rewrite the payment. On
 * success that callback opens the result screen and starts order polling through onPayResult.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.PayResultBean;
import com.ixdevo.mach.android.openpos.bean.VipComboResp;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.systemSet.GuideUserConnectPOSActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.QpayApi;
import com.ixdevo.mach.android.util.transaction.TransactionManager;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

public class VipPayTypeActivity extends MyActivity {

  RelativeLayout qpayLayout;
  RelativeLayout swipeLayout;
  CustomTextView amountText;
  CustomTextView needToPayText;
  ImageView qpayCheckIcon;
  ImageView swipeCheckIcon;
  CommonActionBar actionBar;

  /**
   * Settle account id and user name read by VipPayCallback. This class assigns them only when
   * restoring saved state, and while either is empty the pay bean is left unchanged.
   */
  String settleId, settleUserName;
  String tag = VipPayTypeActivity.class.getSimpleName();

  /**
   * Request codes for the connect-guide and card-reading screens. onActivityResult acts only on
   * the guide's OK result.
   */
  private final int REQUEST_GUIDE_CONNECT = 0x65;
  private final int REQUEST_READ_CARD     = 0x66;

  /**
   * Kept in a field so that onDestroy unregisters the same instance from the transaction manager.
   */
  TransactionManager.TransactionAdapter payCallback = new VipPayCallback(this);

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    // The persistable variant stores the same two keys, so both save paths keep the settle fields.
    outState.putString("settleId", settleId);
    outState.putString("settleUserName", settleUserName);
    super.onSaveInstanceState(outState, outPersistentState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putString("settleId", settleId);
    outState.putString("settleUserName", settleUserName);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Reads back the keys written by both onSaveInstanceState variants before calling super.
    settleId = savedInstanceState.getString("settleId");
    settleUserName = savedInstanceState.getString("settleUserName");
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_type);

    // show as a bottom sheet style dialog
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    getWindow().setWindowAnimations(R.style.TuiTuidialogWindowAnim);
    getWindow().setGravity(Gravity.BOTTOM);
    getWindow().setBackgroundDrawableResource(R.color.transparent);

    actionBar = (CommonActionBar) findViewById(R.id.actionbar);
    qpayCheckIcon = (ImageView) findViewById(R.id.iv_select_qpay);
    swipeCheckIcon = (ImageView) findViewById(R.id.iv_select_swipe);
    amountText = (CustomTextView) findViewById(R.id.tv_amount);
    needToPayText = (CustomTextView) findViewById(R.id.tv_need_to_pay);
    qpayLayout = (RelativeLayout) findViewById(R.id.layout_qpay);
    swipeLayout = (RelativeLayout) findViewById(R.id.layout_swipe);

    qpayLayout.setOnClickListener(this);
    needToPayText.setOnClickListener(this);
    swipeLayout.setOnClickListener(this);

    actionBar.setOnActionBarClickListener(new VipPayTypeBackListener(this));

    VipComboResp.ComboBean comboBean = this.getComboBean();
    // Without a combo, both amount texts are left untouched. With one, the price is converted from
    // fen to yuan before formatting.
    if (comboBean != null) {
      String price = PosCommonUtils.formatFenToYuan(String.valueOf(comboBean.combo_price));
      amountText.setText(String.format(this.getString(R.string.day_limit_format), price));
      needToPayText.setText(String.format(this.getString(R.string.need_to_pay_money), price));
    }

    // Card swipe is the preselected payment method.
    this.setSelectedPay(swipeLayout);
  }

  VipComboResp.ComboBean getComboBean() {
    VipComboResp.ComboBean comboBean = null;
    if (this.getIntent() != null && this.getIntent().hasExtra("data_key")) {
      comboBean = (VipComboResp.ComboBean) this.getIntent().getSerializableExtra("data_key");
    }
    return comboBean;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    TransactionManager.getInstance().unregister(payCallback);
  }

  @Override
  public void handleCommand(ApiResult apiResult) {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_swipe:
        setSelectedPay(swipeLayout);
        break;
      case R.id.layout_qpay:
        setSelectedPay(qpayLayout);
        break;

      case R.id.tv_need_to_pay:
        // The combo is read from the intent again on each tap, so the payment uses the same combo
        // that was displayed.
        startPay(this, getDevice(), this.getComboBean());
        break;
      default:
        break;
    }
  }

  /**
   * The selected state of the two check icons is the selection itself, and startPay reads it. Any
   * view other than the two layouts changes nothing.
   */
  public void setSelectedPay(View layout) {
    if (layout == this.swipeLayout) {
      this.qpayCheckIcon.setSelected(false);
      this.swipeCheckIcon.setSelected(true);
    } else if (layout == this.qpayLayout) {
      this.qpayCheckIcon.setSelected(true);
      this.swipeCheckIcon.setSelected(false);
    }
  }


  public void startPay(Context context, Device device, VipComboResp.ComboBean comboBean) {
    // Dispatches by whichever icon is selected. From onCreate on, setSelectedPay has selected
    // exactly one of them.
    if (qpayCheckIcon.isSelected()) {
      this.showProgressDialog();
      // The reply to the bound-card query goes to VipPayQueryCallback, together with the context
      // and combo.
      QpayApi.queryBoundQpayBankCards(device, new VipPayQueryCallback(this, context, comboBean));
    } else if (swipeCheckIcon.isSelected()) {
      this.paySwipe();
    } else {
      AppLog.logDebug(tag, "are you kidding me");
    }
  }

  /**
   * Creates a card-pay order for the combo's id and price, both sent as strings.
   * VipOrderUploadCallback handles the reply.
   */
  private void paySwipe() {
    String merchantId = myApplication.getUserInfo().getMerchantId();
    VipComboResp.ComboBean comboBean = this.getComboBean();
    this.showProgressDialog();
    if (comboBean != null) {
      ApiClient.createApiService(Device.BASE_WEB_URL)
          .createVipPayCardOrder(merchantId, String.valueOf(comboBean.combo_id), String.valueOf(comboBean.combo_price))
          .enqueue(new VipOrderUploadCallback(this));
    }

  }

  /**
   * Sets the shared static usage type to income before reading a card. With Bluetooth off, the
   * user goes to the connect guide, and its OK result resumes at startSwipeCard.
   */
  final void startPayFlow() {
    MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_INCOME;
    if (PosCommonUtils.isBluetoothEnabled()) {
      startSwipeCard();
    } else {
      this.startActivity(GuideUserConnectPOSActivity.class, REQUEST_GUIDE_CONNECT);
    }
  }

  /**
   * Card reading requires a connected reader, and t0_flag is passed as true to the read-card
   * screen. Otherwise the connect guide opens with the same request code, so a successful guide
   * comes back here.
   */
  private void startSwipeCard() {
    if (PosManager.getInstance().isCurrentDeviceConnected()) {
      Intent intent = new Intent(_this, ReadCardAndPasswordActivity.class);
      intent.putExtra("t0_flag", true);
      startActivityForResult(intent, REQUEST_READ_CARD);
    } else {
      AppLog.logInfo(tag, "Pos is not connected");
      startActivity(GuideUserConnectPOSActivity.class, REQUEST_GUIDE_CONNECT);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    AppLog.logInfo(tag, "requestCode=" + requestCode + "resultCode=" + resultCode);
    // Only a successful guide result resumes card reading. The card-reading result is logged but
    // not handled here.
    if (requestCode == REQUEST_GUIDE_CONNECT && resultCode == RESULT_OK) {
      this.startSwipeCard();
    }

  }

  /**
   * Opens the result screen with the success flag and the combo. On failure it also adds an order
   * status whose error message is retMsg. CLEAR_TOP removes activities above an existing result
   * screen in the task. On success this screen finishes, and on failure it stays beneath the
   * result screen.
   */
  protected void returnToResult(boolean paySuccess, String retMsg) {
    Intent intent = new Intent();
    intent.setClass(this, BuyVipResultActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("key_qpay_result_succ_falg", paySuccess);
    if (!paySuccess) {
      RespQpayOrderStatusBean qpayOrderStatus = new RespQpayOrderStatusBean();
      qpayOrderStatus.setError_msg(retMsg);
      intent.putExtra("key_qpay_result_succ_serializable", qpayOrderStatus);
    }
    intent.putExtra("data_key", this.getComboBean());
    startActivity(intent);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    if (paySuccess) {
      finish();
    }

  }

  /**
   * Called by PayResultRunnable after a successful payment.
   */
  final void onPayResult(PayResultBean payResultBean) {
    startOrderQuery(payResultBean);
  }

  /**
   * Passes the pay result to QueryOrderStateService under its extra key. A running instance
   * restarts its polling with this result.
   */
  private void startOrderQuery(PayResultBean payResult) {
    Intent intent = new Intent(this, QueryOrderStateService.class);
    intent.putExtra(QueryOrderStateService.PAY_RESULT_EXTRA, payResult);
    startService(intent);
  }
}
