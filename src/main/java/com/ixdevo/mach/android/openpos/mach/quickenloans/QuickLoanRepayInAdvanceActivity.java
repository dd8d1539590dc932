/*
 * Shows the early-repayment screen for a quick loan and drives its payment flow. The amounts come
 * from the advance held by the application's loan info. An intent extra picks the mode: the
 * payment form, or a success screen with the total. In payment mode, confirming opens a bottom
 * payment-choice dialog. Results then come back through handleCommand by tag: an order query fills
 * the device with amounts and IDs and starts order creation. The order-creation result loads the
 * transaction data and opens the card-and-password screen.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.QuickLoanAdvancePayBean;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

import org.json.JSONException;

/*
还款
 */
public class QuickLoanRepayInAdvanceActivity extends MyActivity {
    /**
     * repayStatus is only ever compared with MODE_PAY, so any other value, MODE_SUCCESS included,
     * selects the success screen.
     */
    public static int MODE_PAY = 0;
    public static int MODE_SUCCESS = 1;
    TopBar topBar;
    TextView amountView;
    TextView principalView;
    TextView monthlyAmountView;
    TextView handFeeView;
    RelativeLayout monthlyAmountLayout;
    LinearLayout repayInfoLayout;
    LinearLayout repaySuccessLayout;
    TextView cancelView;
    TextView confirmView;
    /**
     * These defaults stay in place when there is no advance or one of its fields is null, and they
     * are displayed as they are.
     */
    String principal = "0.00";
    String handFee = "0.00";
    String totalAmount = "0.00";
    /**
     * Passed unchanged as the argument of the result-query thread that starts after a non-empty
     * payment response.
     */
    String requestArg = "";

    QuickLoanAdvancePayBean advance;
    private MoreButtonChooseDialog payChooseDialog;
    private TextView successView1;
    private TextView successView2;
    int repayStatus = MODE_PAY;    // 0 待还款 1 还款成功

    /**
     * Re-reads the advance and the mode into the fields; the views are not rebuilt here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadAdvance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickloanrepayadvance);
        // Must run before initViews, which reads repayStatus, advance and the amount strings to
        // choose and fill the layout.
        loadAdvance();
        initViews();
    }

    private void loadAdvance() {
        advance = myApplication.getQuickenLoansInfo().getAdvance();
        // The sender must use this exact key spelling; if the extra is missing, the screen
        // defaults to payment mode.
        repayStatus = getIntent().getIntExtra("repay_staus", MODE_PAY);

        if (advance != null) {
            if (advance.princpal != null) {
                principal = advance.princpal;
            }
            if (advance.handfee != null) {
                handFee = advance.handfee;
            }
            if (advance.totalAmount != null) {
                totalAmount = advance.totalAmount;
            }
        }
    }
    
    /**
     * Dispatches on the result's tag. Each branch acts only on code 0, except the payQuickenLoans
     * branch, which shows a toast on any other code.
     */
    @Override
    public void handleCommand(ApiResult result) {
        if (result.matchesTag("doQuickenLoansPayment")) {
            if (result.getCode() == 0) {
                //极速贷支付
                if (result.getRawResponse() == null || result.getRawResponse().equals("")) {
                    myApplication.getTransactionData().setResponseCode("910A00000000000000003033");
                    PosCommonUtils.dismissProgressDialog();
                    PosCommonUtils.showTitledDialogWithHandler(QuickLoanRepayInAdvanceActivity.this, getString(R.string.system_fail), new RepayEmptyHandler(this));
                } else {
                    PosCommonUtils.showCancelableProgress(QuickLoanRepayInAdvanceActivity.this, getString(R.string.pay_request_title), getString(R.string.pay_request_content));
                    // A non-empty response is followed by a second request whose result arrives on
                    // commHandler.
                    CommunicationThread communicationThread = new CommunicationThread(device, commHandler, "getRealNamepayResult", requestArg);
                    communicationThread.start();
                }

            }
        } else if (result.matchesTag("payQuickenLoans")) {
            if (result.getCode() == 0) {
                PosCommonUtils.showTitledDialogWithHandler(_this, "支付成功", new RepayMachInfoHandler(this));
            } else {
                PosCommonUtils.showToast(_this, "支付失败，请重试!");
            }
        } else if (result.matchesTag("queryNetPreordainOrder")) {
            if (result.getCode() == 0) {
                try {
                    // A JSONException here is only printed, so no dialog appears and no order is
                    // created.
                    JsonWrapper jsonWrapper = new JsonWrapper(result.getRawResponse());

                    String amountString = jsonWrapper.getString("amount");
                    String machOrderId = jsonWrapper.getString("merchant_order_id");
                    String machUid = jsonWrapper.getString("merchant_uid");
                    String leshuaPayOrderId = jsonWrapper.getString("pay_order_id");
                    String amountTransferString = jsonWrapper.getString("product_amount");
                    String productDesc = jsonWrapper.getString("product_desc");
                    String productId = jsonWrapper.getString("product_id");
                    String productName = jsonWrapper.getString("product_name");

                    int amountTransfer = 0;
                    int amountPay = 0;
                    int amount = 0;

                    // amount parses the same string as amountTransfer. If any parse fails, an
                    // error dialog is shown and no order is created.
                    try {
                        amountTransfer = Integer.parseInt(amountTransferString);
                        amountPay = Integer.parseInt(amountString);
                        amount = Integer.parseInt(amountTransferString);
                    } catch (Exception e) {
                        PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
                        return;
                    }
                    // amount and amountTransfer hold the same parsed value; the pay amount comes
                    // from the separate "amount" field.
                    device.setAmount(amount);
                    device.setAmountString(PosCommonUtils.formatFenToYuan(amount));
                    device.setMachOrderID(machOrderId);
                    device.setTransferAmount(amountTransfer);
                    // For example, a product_amount of "1500" gives a transfer amount of 1500 and
                    // a deep amount of 15000.
                    device.setTransferDeepAmount(amountTransfer * 10);
                    device.setPayAmount(amountPay);
                    device.setPayAmountString(PosCommonUtils.formatFenToYuan(amountPay));
                    device.setLeshuaPayOrderId(leshuaPayOrderId);

                    PosCommonUtils.showCancelableProgress(_this, "提示", "准备开始支付...");
                    // The order-creation result comes back to handleCommand under the next tag,
                    // which reads the order ID set up here.
                    new CommunicationThread(device, commHandler, "leshuaCreateLeposOrder").start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (result.matchesTag("leshuaCreateLeposOrder")) {

            {

                if (result.getCode() == 0) {
                    String leposOrderId = result.getStringValue("payorder_id");
                    String leposMachId = result.getStringValue("merchant_id");
                    //设置极速贷信息
                    myApplication.getTransactionData().setAmountCents(device.getPayAmount());
                    myApplication.getTransactionData().setMerchantOrderNo(leposOrderId);
                    myApplication.getTransactionData().setOperatorNo(myApplication.getUserInfo().getUserId());

                    //其它信息
                    device.setLeposMachId(leposMachId);
                    device.setLeposMachOrderId(leposOrderId);
                    // These globals must be set before starting the card screen, which is opened
                    // with no extras.
                    USAGE_TYPE = USAGE_TYPE_APPLICATION_TRANSACTION;
                    USAGE_TYPE_REALNAME_PAYMENT_TYPE = 13;
                    startActivity(ReadCardAndPasswordActivity.class);
                }

            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:    // 点击确认,弹出支付选择对话框
                showPayDialog();
                break;
            case R.id.tv_cancel:    // 点击取消,结束本Activity
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The views are bound by mode: only the payment branch sets up the top bar and click
     * listeners, so in success mode the buttons do nothing.
     */
    private void initViews() {
        amountView = (TextView) findViewById(R.id.tv_amount);
        principalView = (TextView) findViewById(R.id.tv_principal);
        handFeeView = (TextView) findViewById(R.id.tv_balance);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        monthlyAmountView = (TextView) findViewById(R.id.tv_monthly_amount);

        repayInfoLayout = (LinearLayout) findViewById(R.id.layout_repay_info);
        repaySuccessLayout = (LinearLayout) findViewById(R.id.layout_repay_success);
        if (repayStatus == MODE_PAY) {
            repaySuccessLayout.setVisibility(View.GONE);
            repayInfoLayout.setVisibility(View.VISIBLE);
            principalView.setText(principal);

            topBar = (TopBar) findViewById(R.id.topBar);
            topBar.setActionListener(topBarListener);
            topBar.setBackgroundColor(getResources().getColor(R.color.common_theme_shuabao_color));
            monthlyAmountLayout = (RelativeLayout) findViewById(R.id.layout_monthly_amount);

            if (advance != null) {
                String currentAmountString = advance.currentAmount;
                // The monthly amount row is shown only for a value that parses as a number of zero
                // or more. "-5.00" or "abc" leave it with the visibility it already has.
                if (!TextUtils.isEmpty(currentAmountString)) {
                    try {
                        // 确保返回值不小于0
                        Double currentAmount = Double.valueOf(Double.parseDouble(currentAmountString));
                        if (currentAmount >= 0) {
                            monthlyAmountView.setText(currentAmountString);
                            // 将应还款部分显示
                            monthlyAmountLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            handFeeView.setText(handFee);
            amountView.setText(totalAmount);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
        } else {
            repaySuccessLayout.setVisibility(View.VISIBLE);
            repayInfoLayout.setVisibility(View.GONE);

            successView1 = (TextView) findViewById(R.id.quicken_loans_application_textView_1);
            successView2 = (TextView) findViewById(R.id.quicken_loans_application_textView_2);

            successView1.setText(getString(R.string.lepos_quickloan_repay_success1));
            // The success text puts totalAmount into the format string, so it shows the total
            // loaded from the advance, or "0.00" if there is none.
            successView2.setText(String.format(getString(R.string.lepos_quickloan_repay_amount), totalAmount));
        }

    }

    // 弹出支付选择弹出框
    private void showPayDialog() {
        // dialogHandler gets the button choices made in this dialog.
        payChooseDialog = new MoreButtonChooseDialog(_this, R.layout.select_quicken_loans_pay_choose_dialog, dialogHandler);
        Window dialogWindow = payChooseDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimationActivity);
        dialogWindow.setGravity(Gravity.BOTTOM);
        payChooseDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        // The width is set after show() so the dialog window, placed at the bottom, stretches
        // across the whole display width.
        WindowManager.LayoutParams dialogWindowAttributes = payChooseDialog.getWindow().getAttributes();
        dialogWindowAttributes.width = display.getWidth();
        payChooseDialog.getWindow().setAttributes(dialogWindowAttributes);
    }


    /**
     * Each handler is built when the activity is constructed and is given this activity.
     */
    Handler preorderHandler = new RepayPayResultHandler(this);

    private Handler dialogHandler = new RepayOrderHandler(this);

    Handler realNameHandler = new RepayQueryHandler(this);

    Handler orderHandler = new RepayBluetoothQueryHandler(this);

    Handler payResultHandler = new RepayInAdvanceHandler(this);

    TopBarListener topBarListener = new RepayTopBarListener(this);


    @Override
    public void onBackPressed() {
        // Leaving the success screen returns RESULT_OK to the caller; leaving the payment screen
        // returns no result.
        if (repayStatus == MODE_PAY) {
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }

    }
}
