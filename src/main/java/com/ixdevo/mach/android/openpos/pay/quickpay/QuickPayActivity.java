/*
 * Drives a quick-payment entry screen where the user enters an amount and picks a product name, a
 * bound bank card and T0/T1 settlement, then submits. onCreate binds the views and shapes the
 * screen by payType. Each onStart restores the amount, settlement flag, card and product name from
 * the transaction data and shared preferences. "Next step" validates the input, stores the amount
 * and creates an order. submitQuickPay or requestCreditAuth sends the trade, and handleOrderStatus
 * turns the server state into SMS verification, success, failure or another poll. The fields
 * tradeName, t0Flag and selectedBankCard carry the choices between these steps.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.LargeQpayConfigBean;
import com.ixdevo.mach.android.openpos.bean.Tplus0Bean;
import com.ixdevo.mach.android.openpos.bean.VipComboResp;
import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.openpos.bean.qpaybean.QpayRequestBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.openpos.pay.PayBaseActivity;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.openpos.pay.bankcard.BCMAddBankCardActivity;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.mach.android.util.CommissionUtil;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.QpayApi;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.input.AmountInputFilter;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.CustomChooseItemLayout;
import com.ixdevo.mach.android.widget.chooseDialog.CustomLinearBottomDialog;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomDialog;

import java.util.ArrayList;

public class QuickPayActivity extends PayBaseActivity {

    private CustomChooseItemLayout tradeNameLayout;
    private CustomChooseItemLayout bankCardLayout;
    private CustomChooseItemLayout t0ModeLayout;
    private CustomChooseItemLayout receiverCardLayout;
    private Button nextStepButton;
    private LinearLayout receiverCardContainer;

    private EditText amountInput;

    private String tradeName;
    /**
     * Set by initPollTimer, onPayCancelled and updateT0Hint, and sent as the t0_flag string in
     * both submit paths.
     */
    private int t0Flag = 0; // 交易类型 1为T0, 0为T1
    /**
     * Stays null until queryPayStatus or the card dialog picks a card, and showChannelSwitchDialog
     * refuses to submit while it is null.
     */
    ReqBoundQpayBankCardBean.BoundQpayBankCardItem selectedBankCard = null;
    private LinearLayout vipLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_pay);
        // The order matters: onPayPrepared first clears any card, onPayCancelled binds the views,
        // and only then can onPayFailed attach the amount filter and click listeners to them.
        onPayPrepared();
        onPayCancelled();
        onPayFailed();
    }

    @Override
    protected void onPayPrepared() {
        selectedBankCard = null;
    }

    /**
     * Binds every view, shows or hides the VIP banner, and then sets the title, the amount, the
     * hidden rows and the action-bar listener by payType.
     */
    @Override
    protected void onPayCancelled() {
        commonActionBar = (CommonActionBar) findViewById(R.id.actionbar);
        amountInput = (EditText) findViewById(R.id.et_input_amount);
        receiverCardLayout = (CustomChooseItemLayout) findViewById(R.id.rl_rname_recvcardid);
        tradeNameLayout = (CustomChooseItemLayout) findViewById(R.id.rl_select_tradename);
        bankCardLayout = (CustomChooseItemLayout) findViewById(R.id.rl_select_bankcard);
        t0ModeLayout = (CustomChooseItemLayout) findViewById(R.id.rl_select_t0mode);
        nextStepButton = (Button) findViewById(R.id.bt_todo_nextstep);
        receiverCardContainer = (LinearLayout) findViewById(R.id.ll_rname_recvcardid);
        vipLayout = (LinearLayout) findViewById(R.id.layout_vip);
        vipLayout.setOnClickListener(this);
        amountInput.addTextChangedListener(new QuickPayTextWatcher(this));

        // 判断是否是vip,如果是即影藏
        VipInfoResp vipInfoResp = VipCache.getInstance(context).getVipInfo();
        // A missing VIP record counts as non-VIP, so the banner is shown.
        if (vipInfoResp != null) {
            // 不为null时再判断是否vip
            if (vipInfoResp.isVip()) {
                vipLayout.setVisibility(View.GONE);
            } else {
                vipLayout.setVisibility(View.VISIBLE);
            }
        } else {
            vipLayout.setVisibility(View.VISIBLE);
        }

        switch (payType) {
            case LARGE_QUICK_PAYMENT:
            case QUICK_PAYMENT:
                // Both quick-payment types load the large-payment limits, so they are cached
                // before validateAmount needs them.
                fetchLargeQpayConfig();
                commonActionBar.setTitle("向商家付款");
                commonActionBar.setRightTextEnabled("");
                findViewById(R.id.tv_credit_pay_hint).setVisibility(View.GONE);
                commonActionBar.setOnActionBarClickListener(new QuickPayActionBarListener(this));
                break;
            case CREDIT_CHG_ACC_PAY:
                // Credit-account change uses a fixed fee of 200 cents, so the amount and
                // settlement rows are locked and T0 is forced.
                myApplication.getTransactionData().setAmountCents(200);
                amountInput.setEnabled(false);
                t0ModeLayout.setEnabled(false);
                tradeNameLayout.setVisibility(View.GONE);
                receiverCardLayout.setVisibility(View.GONE);
                t0ModeLayout.setVisibility(View.GONE);
                findViewById(R.id.divider1).setVisibility(View.GONE);
                findViewById(R.id.divider2).setVisibility(View.GONE);
                findViewById(R.id.divider4).setVisibility(View.GONE);
                t0Flag = 1;
                amountInput.setText(myApplication.getTransactionData().getAmountYuanText());

                commonActionBar.setTitle(getString(R.string.change_account));
                findViewById(R.id.tv_credit_pay_hint).setVisibility(View.GONE);
                commonActionBar.setRightTextEnabled("");
                commonActionBar.setOnActionBarClickListener(new QuickPayBackListener(this));
                break;
            case BUY_VIP_PAY:
                // If the intent carries no combo, only the banner is hidden and the rest of the
                // screen keeps its default quick-payment look.
                vipLayout.setVisibility(View.GONE);
                VipComboResp.ComboBean buyVipCombo = getBuyVipCombo();
                if (buyVipCombo != null) {
                    myApplication.getTransactionData().setAmountCents(buyVipCombo.combo_price);
                    amountInput.setEnabled(false);
                    tradeNameLayout.setVisibility(View.GONE);
                    receiverCardLayout.setVisibility(View.GONE);
                    t0ModeLayout.setVisibility(View.GONE);
                    findViewById(R.id.divider1).setVisibility(View.GONE);
                    findViewById(R.id.divider2).setVisibility(View.GONE);
                    t0Flag = 0;
                    amountInput.setText(myApplication.getTransactionData().getAmountYuanText());

                    commonActionBar.setTitle(getString(R.string.buy_vip_mem));
                    findViewById(R.id.tv_credit_pay_hint).setVisibility(View.GONE);
                    commonActionBar.setRightTextEnabled("");
                    commonActionBar.setOnActionBarClickListener(new QuickPayCloseListener(this));
                }


                break;
            default:
                break;
        }
    }

    @Override
    public VipComboResp.ComboBean getBuyVipCombo() {
        if (getIntent() != null && getIntent().hasExtra("data_key")) {
            return (VipComboResp.ComboBean) getIntent().getSerializableExtra("data_key");
        } else {
            return null;
        }
    }

    @Override
    protected void onPayFailed() {
        // Runs after onPayCancelled, so every view used here is already bound; the receiver card
        // row gets no click listener.
        super.onPayFailed();
        amountInput.setFilters(new InputFilter[]{new AmountInputFilter(amountInput)});

        tradeNameLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);

        t0ModeLayout.setOnClickListener(this);

        nextStepButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from card binding or verification reloads the
        // amount, card and settings.
        initPollTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Restores screen state. The settlement flag defaults to 1 (T0) and drops to 0 when T0 is
     * disabled globally. Credit-account change then forces it back to 1, and the matching hint is
     * shown. For example, a stored 1 with T0 disabled becomes 0 and shows the T1 commission hint.
     * For BUY_VIP_PAY the 0 set in onPayCancelled is replaced here by the stored value. The method
     * ends by reloading the card and the product name.
     */
    private void initPollTimer() {
        amountInput.setText(myApplication.getTransactionData().getAmountYuanText());
        amountInput.setSelection(amountInput.getText().length());
        // 读取上次支付选择交易类型，默认值为T0
        t0Flag = sharedPrefs.getInt("qpay_cofig_t0_flag", 1);
        // The global T0 switch is checked before the per-screen isT0Available, so a disabled T0
        // cannot come back from a stale preference.
        if (!Tplus0Bean.isT0Enable() && t0Flag == 1) {
            t0Flag = 0;
        }
        //判断是否可以参与T0活动
        if (isT0Available()) { // 允许 T0
            t0ModeLayout.setEnabled(true);
            t0ModeLayout.setRightIconVisibility(View.VISIBLE);
        } else { // 不允许 T0
            t0Flag = 0;
            t0ModeLayout.setEnabled(false);
            t0ModeLayout.setRightIconVisibility(View.INVISIBLE);
        }

        // Applied after the availability check so credit-account change keeps T0 even if the
        // branch above cleared it.
        if (payType == PaySubType.CREDIT_CHG_ACC_PAY) {
            t0Flag = 1;
            t0ModeLayout.setEnabled(false);
        }

        if (t0Flag == 1) {//T0
            updateT0Hint(t0Flag, String.format(getString(R.string.T0_Hint_Simple), CommissionUtil.getT0Commission(payType)));
        } else {//T1
            updateT0Hint(t0Flag, String.format(getString(R.string.T1_Hint_Simple), CommissionUtil.getT1Commission(payType)));
        }

        switch (payType) {
            case LARGE_QUICK_PAYMENT:
            case QUICK_PAYMENT:
                receiverCardContainer.setVisibility(View.GONE);
                break;
            case CREDIT_CHG_ACC_PAY:
            case BUY_VIP_PAY:
                receiverCardContainer.setVisibility(View.GONE);

                findViewById(R.id.divider2).setVisibility(View.GONE);

                break;
            default:
                break;
        }

        // Card selection comes first and the product name second; neither depends on the other.
        queryPayStatus();
        resubmitQpay();

    }

    /**
     * Linear search for the first card whose bind id equals bindId; a match is saved as the new
     * default. Returns false for an empty id or a null list.
     */
    private boolean selectCardByBindId(final String bindId, ArrayList<ReqBoundQpayBankCardBean.BoundQpayBankCardItem> cardItemArrayList) {
        if (!TextUtils.isEmpty(bindId) && cardItemArrayList != null) {
            for (ReqBoundQpayBankCardBean.BoundQpayBankCardItem cardItem : cardItemArrayList) {
                if (bindId.equals(cardItem.getBind_id())) {
                    saveSelectedCard(cardItem);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Chooses the card to preselect. The four quick types use normal cards; any other type uses
     * the other card filter and stops with an "add credit card" prompt when that list is empty.
     * Priority: a newly bound id, then the stored default id, then the first card. Example: new id
     * "" is skipped, the default matches the second card, so that card is selected and saved.
     */
    final void queryPayStatus() {
        ArrayList<ReqBoundQpayBankCardBean.BoundQpayBankCardItem> cardItemArrayList = null;
        switch (payType) {
            case LARGE_QUICK_PAYMENT:
            case QUICK_PAYMENT:
            case CREDIT_CHG_ACC_PAY:
            case BUY_VIP_PAY:
                cardItemArrayList = BankCardUtil.filterNormalCards(myApplication.getBoundQpayCards());
                break;
            default:
                cardItemArrayList = BankCardUtil.filterRpayCards(myApplication.getBoundQpayCards());

                // 代付用的支付，如果为空，则提示用户需要添加信用卡
                if (!BankCardUtil.hasItems(cardItemArrayList)) {
                    bankCardLayout.setRightTextWithColor("添加信用卡", getResources().getColor(R.color.new_hinttxt_gray1));
                    return;
                }
                break;
        }
        final String bindId = sharedPrefs.getString("qpay_cofig_new_bind_id", "");
        final String default_bindId = sharedPrefs.getString("qpay_cofig_default_bind_id", "");

        // Short-circuit order makes the new bind id win over the default, and the default is tried
        // only when the new id finds nothing.
        if (!selectCardByBindId(bindId, cardItemArrayList) && !selectCardByBindId(default_bindId, cardItemArrayList)) {
            // 绑定优先取绑定下来的那张，如果不存在，就取默认的那张
            // 没有的话就选第一张
            if (cardItemArrayList.size() > 0) {
                saveSelectedCard(cardItemArrayList.get(0));
            }
        }

        // The new bind id is cleared after one use; the card it picked stays selected because
        // saveSelectedCard already stored it as the default.
        sharedPrefs.edit().putString("qpay_cofig_new_bind_id", "").commit(); //这里值只用一次

        if (selectedBankCard == null) {
            bankCardLayout.setRightTextWithColor("请选择要支付的银行卡", getResources().getColor(R.color.new_hinttxt_gray1));
        } else {
            bankCardLayout.setRightTextWithColor(selectedBankCard.getBankNameAndCardidLast4Char(), getResources().getColor(R.color.new_txt_black9));
        }
    }

    /**
     * commit writes synchronously, so the next queryPayStatus finds this card as the default.
     */
    private void saveSelectedCard(ReqBoundQpayBankCardBean.BoundQpayBankCardItem cardItem) {
        selectedBankCard = cardItem;
        sharedPrefs.edit().putString("qpay_cofig_default_bind_id", selectedBankCard.getBind_id()).commit();
    }

    /**
     * Despite its name, this only reloads the saved product name; an empty name shows the gray
     * "请选择" placeholder and blocks quick-payment submission.
     */
    final void resubmitQpay() {
        tradeName = sharedPrefs.getString("qpay_cofig_trade_name", "");
        if (TextUtils.isEmpty(tradeName)) {
            tradeNameLayout.setRightTextWithColor("请选择", getResources().getColor(R.color.new_hinttxt_gray1));
        } else {
            tradeNameLayout.setRightTextWithColor(tradeName, getResources().getColor(R.color.new_txt_black9));
        }

    }

    /**
     * 更新T0提示
     *
     * @param flag 0:T1 1:T0
     * @param hint 提示文字
     */
    void updateT0Hint(int flag, String hint) {
        // Both submit paths read the stored flag, so the label and the value sent stay in step.
        this.t0Flag = flag;
        t0ModeLayout.setRightTextWithColor(hint, getResources().getColor(R.color.new_txt_black9));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_vip:
                PosCommonUtils.startBuyVipActivity(this, true);
                break;
            case R.id.rl_select_tradename:
                queryTradeName();
                break;
            case R.id.rl_select_bankcard:
                // 放在这里进行判断是否能添加
                if (payType == PaySubType.QUICK_PAYMENT || payType == PaySubType.LARGE_QUICK_PAYMENT || payType == PaySubType.CREDIT_CHG_ACC_PAY || payType == PaySubType.BUY_VIP_PAY) {
                    showBankCardDialog();
                }
                break;
            case R.id.rl_select_t0mode:
                showT0ModeDialog();
                break;
            case R.id.bt_todo_nextstep:
                showChannelSwitchDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Checks in order: empty amount, then validateAmount (true means a prompt was shown), then a
     * product name for the quick types, then a card. Only when all pass is the amount stored in
     * yuan and read back in cents for the order request, under a progress dialog that cannot be
     * cancelled.
     */
    private void showChannelSwitchDialog() {
        final String amount = amountInput.getText().toString().trim();
        AppLog.logDebug("QuickPay", "  输入金额amount = " + amount);

        if (TextUtils.isEmpty(amount)) {
            PromptUtil.showPlainToast(_this, "请输入金额");
        } else if (!validateAmount(amount)) {
            // Product name is required only for the two quick-payment types; credit-account change
            // and VIP purchase hide that row.
            if ((payType == PaySubType.QUICK_PAYMENT || payType == PaySubType.LARGE_QUICK_PAYMENT) && TextUtils.isEmpty(tradeName)) { // 大额，快捷
                PromptUtil.showPlainToast(_this, "请选择商品名称");
            } else if (selectedBankCard == null) {
                PromptUtil.showPlainToast(_this, "请选择银行卡");
            } else {
                // 记录金额，回到这页面，金额自动设置上去
                myApplication.getTransactionData().setAmountYuan(Double.parseDouble(amount));
                PosCommonUtils.showNonCancelableProgress(_this, "", "正在支付中，请稍后");

                QpayApi.createWechatPayOrder(device, myApplication.getTransactionData().getAmountCents(), new QuickPayOrderIdCallback(this, false));
            }
        }
    }

    // 大额交易配置
    private void fetchLargeQpayConfig() {
        // Requests the limits only when none are cached; QuickPayConfigCallback handles the reply.
        LargeQpayConfigBean largeQpayConfigBean = VipCache.getInstance(this).getLargeQpayConfig();
        if (largeQpayConfigBean == null) {
            AppLog.logDebug("QuickPay", "getting new");
            final String merchantId = myApplication.getUserInfo().getMerchantId();
            ApiClient.createApiService(Device.BASE_WEB_URL).getLargeQpayLimit(merchantId).enqueue(new QuickPayConfigCallback(this));

        }
    }

    /**
     * Returns true when the amount must be rejected, after a toast or dialog has been shown. For
     * large payments without cached limits the range is 5000 to 50000 inclusive, so 4999.99 is
     * rejected and 5000 passes. With cached limits, its min and max strings are parsed instead. A
     * card that needs its security code and expiry completed is also rejected. Any exception, such
     * as an unparsable amount or a null card, returns false.
     */
    private boolean validateAmount(String amount) {
        try {
            Double dbVal = Double.parseDouble(amount);

            if (payType == PaySubType.LARGE_QUICK_PAYMENT) {
                if (VipCache.getInstance(this).getLargeQpayConfig() == null) {
                    if (Double.compare(dbVal, 5000) < 0 || Double.compare(dbVal, 50000) > 0) {
                        PosCommonUtils.showToast(this, getString(R.string.large_quick_pay_limit));
                        return true;
                    }
                } else {
                    LargeQpayConfigBean largeQpayConfigBean = VipCache.getInstance(this).getLargeQpayConfig();
                    if ((Double.compare(dbVal, Double.parseDouble(largeQpayConfigBean.getMin())) < 0)
                            || (Double.compare(dbVal, Double.parseDouble(largeQpayConfigBean.getMax())) > 0)) {
                        PosCommonUtils.showToast(this, getString(R.string.large_quick_pay_limit_config, largeQpayConfigBean.getMin(), largeQpayConfigBean.getMax()));
                        return true;
                    }
                }
            }

            // A null selectedBankCard throws here and reaches the catch, which returns false, so
            // showChannelSwitchDialog goes on to its own card check.
            if (selectedBankCard.isCanUpgrade6()) {
                PromptUtil.showDoubleButtonDialog(_this,
                        "温馨提示",
                        "如需继续交易请先完善安全码和有效期",
                        "取消", "去完善",
                        new QuickPayConfirmListener(this));
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    private boolean isT0Available() {
        // Returns true in every case, so initPollTimer enables the T0 row and the dialog is told
        // T0 is allowed.
        return true;
    }

    /**
     * Shows both commission rates; the chosen mode comes back through QuickPayT0ChooseListener.
     */
    private void showT0ModeDialog() {
        new CustomLinearBottomDialog(this, "", "取消")
                .setListener(new QuickPayT0ChooseListener(this))
                .setHints(CommissionUtil.getT0Commission(payType), CommissionUtil.getT1Commission(payType), isT0Available())
                .show();
    }

    /**
     * Lists the normal cards plus an "add new card" entry with an icon; the listener gets the same
     * list the dialog shows.
     */
    private void showBankCardDialog() {
        ArrayList<ReqBoundQpayBankCardBean.BoundQpayBankCardItem> cardItemArrayList = BankCardUtil.filterNormalCards(myApplication.getBoundQpayCards());

        new CustomListBottomDialog<>(this, "取消", "", "添加新卡", cardItemArrayList)
                .setListener(new QuickPayBankCardListener(this, cardItemArrayList))
                .setIconResources(-1, -1, R.drawable.icon_add_blue)
                .show();

    }

    /**
     * 向交易服务器，请求信用卡认证或购买会员交易
     */
    final void requestCreditAuth() {
        myApplication.getTransactionData().getOrderId();
        final String amount = Integer.toString(myApplication.getTransactionData().getAmountCents());
        final String merchantId = myApplication.getUserInfo().getMerchantId();
        final String cardNumber = selectedBankCard.getCard_mask_id();
        final String bindId = selectedBankCard.getBind_id();
        final String card_type = selectedBankCard.getCard_type();
        AppLog.logDebug("QuickPay", "merchant id =" + merchantId);
        if (payType == PaySubType.CREDIT_CHG_ACC_PAY) {
            final String goodname = getString(R.string.credit_auth_fee);
            ApiClient.createApiService(Device.SHUABAO_WEB_ROOT).payFastpay(merchantId,
                    amount, String.valueOf(t0Flag), goodname, bindId, cardNumber,
                    LocationHelper.formatLatitude(), LocationHelper.formatLongitude(),
                    card_type, payType.getValue())
                    .enqueue(new QuickPayStatusCallback(this));
        } else if (payType == PaySubType.BUY_VIP_PAY) {
            final String goodname = getString(R.string.buy_vip_mem);
            VipComboResp.ComboBean comboBean = getBuyVipCombo();
            if (comboBean != null) {
                ApiClient.createApiService(Device.SHUABAO_WEB_ROOT).payFastpayWithCombo(merchantId,
                        amount, String.valueOf(t0Flag), goodname, bindId, cardNumber,
                        LocationHelper.formatLatitude(), LocationHelper.formatLongitude(),
                        card_type, payType.getValue(), String.valueOf(Device.DEVICE_VERSION),
                        String.valueOf(comboBean.combo_id))
                        .enqueue(new QuickPayStatusRefreshCallback(this));
            }
        }
    }

    /**
     * 向交易服务器，提交快捷付款交易
     */
    final void submitQuickPay() {
        final String orderId = myApplication.getTransactionData().getOrderId();
        final String amount = Integer.toString(myApplication.getTransactionData().getAmountCents());

        QpayRequestBean qpayRequest = new QpayRequestBean();
        qpayRequest.setOrder_id(orderId);

        qpayRequest.setAmount(amount);
        qpayRequest.setGood_name(tradeName);
        qpayRequest.setT0_flag(Integer.toString(t0Flag));

        qpayRequest.setBind_id(selectedBankCard.getBind_id());
        qpayRequest.setCard_id(selectedBankCard.getCard_mask_id());
        qpayRequest.setCard_type(selectedBankCard.getCard_type());
        qpayRequest.setModel(payType.getValue());

        qpayRequest.setClient_type("1");

        qpayRequest.setAuth_mode(selectedBankCard.getAuth_mode());
        qpayRequest.setSupport_trade_mode(selectedBankCard.getSupport_trade_mode());

        if (payType == PaySubType.QUICK_PAYMENT || payType == PaySubType.LARGE_QUICK_PAYMENT) {
            qpayRequest.setJump_flag("2");
            qpayRequest.setBonus_points_flag("0");
        }

        // 大额支付单独交易
        if (payType == PaySubType.LARGE_QUICK_PAYMENT) {
            qpayRequest.setQuick_pay_type("8");
        } else {
            qpayRequest.setQuick_pay_type("0");
        }

        pendingQpayRequest = qpayRequest;
        lastOrderMessage = selectedBankCard.getPhone_no();

        QpayApi.submitQpayRequest(device, qpayRequest, new QuickPayPollCallback(this, orderId));
    }

    /**
     * A null bean is only logged and a failed bean shows its error message. On success the pay
     * order id is recorded and the state decides the next step. State "2" opens SMS verification
     * with request code 101 and the card phone, "3" and "4" finish the payment, and "0", "1" or
     * any unknown state restarts the default poll.
     */
    void handleOrderStatus(RespQpayOrderStatusBean statusBean) {
        if (statusBean == null) {
            AppLog.logInfo("QuickPay", "status bean is null");
        } else if (!statusBean.isSucceed()) {
            PromptUtil.showPlainToast(_this, statusBean.getError_msg());
        } else {
            // 支付的订单号
            myApplication.getTransactionData().setMerchantOrderNo(statusBean.getPay_order_id());
            final String orderId = myApplication.getTransactionData().getOrderId();

            switch (statusBean.getState()) {
                case "2": // 输入短信验证码
                    startQpayVerify(statusBean.getTransaction_id(), orderId, selectedBankCard.getPhone_no(), 101);
                    break;
                case "3": // 支付成功
                    onQpayPaySuccess(statusBean);
                    break;
                case "4": // 支付失败
                    onQpayPayFailure(statusBean);
                    break;
                case "0":
                case "1":
                default:
                    pollTimer.startDefault();
                    break;
            }
        }
    }

    /**
     * CLEAR_TOP reuses an existing verify-code screen in the task; the three ids travel as extras
     * under these keys, with a fade transition.
     */
    protected void openVerifyCodeActivity(String verifyId, String order_id, String phoneNo) {
        Intent intent = new Intent();
        intent.setClass(this, QpayCheckVerifyCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("key_check_code_verify_id", verifyId);
        intent.putExtra("key_check_code_order_id", order_id);
        intent.putExtra("key_check_code_phone_no", phoneNo);

        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Shows a progress dialog that cannot be cancelled; QuickPayProductCallback handles the
     * product list.
     */
    private void queryTradeName() {
        PosCommonUtils.showNonCancelableProgress(_this, "", "正在查询");
        ApiClient.createServiceForUrl(Device.IXDEVO_WEB_HOST).getQpayProductData(new QuickPayProductCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK
                && requestCode == 6000) {

            data.setClass(this, BCMAddBankCardActivity.class);
            startActivity(data);
            return;
        }

        try {
            if (data != null) {
                byte outType = -1;
                String paymentResult = data.getExtras().getString("pay_result");
                if (!TextUtils.isEmpty(paymentResult)) {
                    switch (paymentResult) {
                        case "success":
                            outType = 0;
                            break;
                        case "fail":
                            outType = 1;
                            break;
                        case "cancel":
                            outType = 2;
                            break;
                    }

                    switch (outType) {
                        case 0:
                        case 1:
                            if (pollTimer != null) {
                                pollTimer.startWithAmount("100", getString(R.string.qpay_poll_state_hint2));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}//end of class
