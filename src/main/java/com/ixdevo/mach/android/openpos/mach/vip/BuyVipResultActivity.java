/*
 * Shows the outcome of a VIP purchase using extras from the pay-type screen: a success flag, an
 * optional order-status object and the chosen combo. On success it shows the success state and
 * refreshes the merchant's VIP info in the background so the cache reflects the upgrade. On
 * failure it shows the failure state and message. The trade button always opens income input. Back
 * opens income input only after success and otherwise returns a cancelled result, and both back
 * paths finish this screen.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.VipComboResp;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

public class BuyVipResultActivity extends MyActivity {

  ImageView        stateIcon;
  CustomTextView   stateText;
  CustomTextView   hintText;
  CustomTextView   tradeButton;
  CustomTextView   takeEffectText;
  CommonActionBar  actionBar;

  private RespQpayOrderStatusBean qpayOrderStatus;
  private boolean                 paySuccess = true;
  private String                  tag        = "BuyVipResultActivity";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_buy_vip_result);
    stateIcon = (ImageView) findViewById(R.id.iv_state);
    stateText = (CustomTextView) findViewById(R.id.tv_state);
    hintText = (CustomTextView) findViewById(R.id.tv_hint);
    tradeButton = (CustomTextView) findViewById(R.id.tv_trade);
    takeEffectText = (CustomTextView) findViewById(R.id.tv_take_effect);
    actionBar = (CommonActionBar) findViewById(R.id.actionbar);

    tradeButton.setOnClickListener(this);
    actionBar.setOnActionBarClickListener(new BuyVipResultBackListener(this));

    VipComboResp.ComboBean comboBean = this.getComboBean();
    // A missing flag counts as success. The key must be spelled exactly as
    // VipPayTypeActivity.returnToResult writes it.
    paySuccess = this.getIntent().getBooleanExtra("key_qpay_result_succ_falg", true);
    qpayOrderStatus = (RespQpayOrderStatusBean) this.getIntent()
        .getSerializableExtra("key_qpay_result_succ_serializable");
    // The combo's cycle is formatted into the take-effect text. Without a combo that text is left
    // untouched.
    if (comboBean != null) {
      takeEffectText.setText(
          String.format(this.getString(R.string.vip_take_effect), String.valueOf(comboBean.combo_cycle)));
    }

    if (paySuccess) {
      stateIcon.setImageResource(R.drawable.quick_pay_succ);
      stateText.setText(R.string.pay_success);
      hintText.setText(R.string.congrats_vip);
      this.refreshVipInfo();
    } else {
      stateIcon.setImageResource(R.drawable.quick_pay_fail);
      stateText.setText(R.string.pay_fail);
      // The order status is null when no such extra was passed, and the hint then keeps its
      // current text.
      if (qpayOrderStatus != null) {
        hintText.setText(qpayOrderStatus.getFailure_msg());
      }
    }
  }

  /**
   * Requests VIP info for the logged-in merchant. The callback only updates the VIP cache and
   * changes nothing on screen.
   */
  private void refreshVipInfo() {
    String merchantId = myApplication.getUserInfo().getMerchantId();
    ApiClient.createApiService(Device.BASE_WEB_URL).getVipMerchantInfo(merchantId)
        .enqueue(new BuyVipResultInfoCallback(this));
  }

  /**
   * Returns the combo passed under "data_key", or null when there is no intent or no such extra.
   */
  public VipComboResp.ComboBean getComboBean() {
    VipComboResp.ComboBean comboBean = null;
    if (this.getIntent() != null && this.getIntent().hasExtra("data_key")) {
      comboBean = (VipComboResp.ComboBean) this.getIntent().getSerializableExtra("data_key");
    }
    return comboBean;
  }

  @Override
  public void handleCommand(ApiResult apiResult) {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_trade:
        this.openIncomeInput();
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // After success, back leads forward to income input rather than back to the pay-type screen,
    // which finished itself on success.
    if (paySuccess) {
      this.openIncomeInput();
    } else {
      setResult(RESULT_CANCELED);
    }
    finish();
  }

  private void openIncomeInput() {
    Intent intent = new Intent(this, IncomeInputActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

}
