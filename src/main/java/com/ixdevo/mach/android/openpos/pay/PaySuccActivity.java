/*
 * Shows the result of a completed payment, or of a revocation when the intent's ORDER_MODE is 3.
 * The amount and settlement flag are read from the shared transaction data before the views are
 * built. The settlement hint comes from a settlement-date query unless the flag is "1", in which
 * case it names the last four digits of the merchant's bank account. Mode 2 with a prepaid
 * transaction also shows an insurance notice dialog, and the confirm button closes the screen.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class PaySuccActivity extends MyActivity {
  TextView settleHintView;
  private TextView tradeAmountView;
  private TextView payStateView;
  private Button confirmButton;
  private ImageView advertiseView;
  private ImageView resultImageView;
  private String tradeAmountText;
  private String settleType;
  int orderMode;

  @Override
  public void handleCommand(ApiResult msgObj) {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_succ);

    // Must run before initViews, which reads orderMode, tradeAmountText and settleType.
    loadOrderInfo();

    initViews();
    initListeners();
  }

  private void loadOrderInfo() {
    // Defaults to 1 when the extra is absent, which shows 支付成功 and skips the insurance branch.
    orderMode = getIntent().getIntExtra("ORDER_MODE", 1);

    tradeAmountText = myApplication.getTransactionData().getAmountYuanText();
    settleType = myApplication.getTransactionData().getT0Flag();
  }

  private void initViews() {
    payStateView = (TextView) findView(R.id.tv_pay_state);
    tradeAmountView = (TextView) findView(R.id.tv_trade_amout);
    settleHintView = (TextView) findView(R.id.tv_settle_hint);
    confirmButton = (Button) findView(R.id.bt_confirm_succ);

    advertiseView = (ImageView) findView(R.id.im_advertise);

    resultImageView = (ImageView) findView(R.id.im_pay_succ);

    advertiseView.setVisibility(View.GONE);

    tradeAmountView.setText(tradeAmountText);
    resultImageView.setImageDrawable(null);

    if (orderMode == 3) {
      payStateView.setText("撤销成功");
    } else payStateView.setText("支付成功");


    settleHintView.setVisibility(View.VISIBLE);
    // Any flag other than "1", including null, starts the asynchronous query, whose result goes to
    // SettlementDateListener.
    if (!"1".equals(settleType)) {
      PosCommonUtils.querySettlementDate(_this, new SettlementDateListener(this));
    } else {
      settleHintView.setText(String.format("预计20分钟内结算至您尾号%s的账户", BankCardUtil.getLastFour(myApplication.getMerchantData().getBank_account())));
    }

    if (orderMode == 2 && myApplication.getTransactionData().isPrepaid()) {
      // For example, flag "1" gives the five-minute message and any other flag gives the next-day
      // activation message.
      String msg = "1".equals(settleType) ? "5分钟后前往交易记录查看保单" : "您的保单将在明日0时生效\n交易48小时后到账，可获得理赔";

      resultImageView.setImageResource(R.drawable.icon_insurance_logo);
      PromptUtil.showIconDialog(_this, R.drawable.icon_insurance_doing, "保单生成中", msg, "知道了", null);
    } else {
      resultImageView.setImageDrawable(null);
    }
  }

  private void initListeners() {
    CommonActionBar actionBar = (CommonActionBar) findView(R.id.actionbar);
    actionBar.setOnActionBarClickListener(new PaySuccActionBarListener(this));
    confirmButton.setOnClickListener(_this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bt_confirm_succ:
        finish();
        break;
    }
  }
}
