/*
 * Displays the loan order kept in myApplication.getQuickenLoansInfo() and drives its repayment.
 * onCreate fills the views from that order, lists pending repayments through
 * QuickenLoansRepayAdapter and shows an overdue notice once the repay date has passed. Network
 * replies arrive in handleCommand, keyed by tag: a queryNetPreordainOrder reply loads amounts and
 * order ids into device and starts leshuaCreateLeposOrder, whose reply fills the transaction data
 * and opens card reading. A result code of 301 from a started activity carries a card id that
 * starts payQuickenLoans, and that reply shows success or failure.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.textview.CustomTextView;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * Shows the current loan order held in myApplication.getQuickenLoansInfo() and runs the
 * repayment flow: pay-method choice, the pre-order query, order creation, then card reading.
 */
public class QuickenLoansOrderActivity extends MyActivity {

    private TopBar topBar;

    private CustomTextView currentAmountView;
    private TextView repayTimeView;
    private TextView repayTimeMessageView;
    private TextView repayCorpusView;
    private TextView lateFeesView;
    private TextView lateFeesMessageView;
    private TextView moneyTimeView;
    private TextView applyTimeView;
    private TextView reimburseView;//提前还款入口

    private ListView debtListView;//待还账单列表
    private QuickenLoansRepayAdapter debtAdapter;

    private Button repayButton;

    private MoreButtonChooseDialog payChooseDialog;
    private TextView readmeView;

    /**
     * Package-visible order id sent with the getRealNamepayResult request; it starts as an empty
     * string.
     */
    String realNameOrderId = "";
    /**
     * Card id taken from the card-reading result with code 301, then sent with the payQuickenLoans
     * request.
     */
    private String cardId = "";
    private String logTag = "QuickenLoansOrderActivity";


    private Handler payChooseHandler = new QuickenLoansOrderMessageHandler(this);//处理‘请选择支付方式弹窗窗口的handler’

    Handler queryHandler = new QuickenLoansOrderPayResultHandler(this);
    Handler cancelHandler = new CardPayOrderHandler(this);
    Handler successHandler = new QuickPayOrderHandler(this);
    Handler failHandler = new PreordainResultHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicken_loans_order);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setRightButtonVisible(true);
        // The right button shows 已结清; its taps and the other bar actions go to
        // QuickenLoansOrderTopBarListener.
        topBar.setRightText("已结清");
        topBar.setActionListener(new QuickenLoansOrderTopBarListener(this));

        initViews();
    }

    private void initViews() {
        currentAmountView = (CustomTextView) findViewById(R.id.quicken_loans_order_textView_current_amount);
        repayTimeView = (TextView) findViewById(R.id.quicken_loans_order_textView_repayment_time);
        repayTimeMessageView = (TextView) findViewById(R.id.quicken_loans_order_textView_repayment_time_message);
        repayCorpusView = (TextView) findViewById(R.id.quicken_loans_order_textView_repayment_corpus);
        lateFeesView = (TextView) findViewById(R.id.quicken_loans_order_textView_late_fees);
        lateFeesMessageView = (TextView) findViewById(R.id.quicken_loans_order_textView_late_fees_message);
        // Hidden by default; updateOverdueNotice at the end of initViews shows it only when the
        // repay date has passed.
        lateFeesMessageView.setVisibility(View.GONE);
        moneyTimeView = (TextView) findViewById(R.id.quicken_loans_order_textView_money_time);
        applyTimeView = (TextView) findViewById(R.id.quicken_loans_order_textView_apply_time);

        repayButton = (Button) findViewById(R.id.quicken_loans_order_button_repayment);
        readmeView = (TextView) findViewById(R.id.quicken_loans_order_textView_readme);


        readmeView.setOnClickListener(_this);
        repayButton.setOnClickListener(_this);

        // Every field comes straight from myApplication.getQuickenLoansInfo(), so that object must
        // be filled before this activity starts; values are shown as given, with no formatting.
        currentAmountView.setText(myApplication.getQuickenLoansInfo().getAmount());
        repayTimeView.setText(myApplication.getQuickenLoansInfo().getRepayDate());
        repayTimeMessageView.setText(myApplication.getQuickenLoansInfo().getRemind());
        repayCorpusView.setText(myApplication.getQuickenLoansInfo().getCapital());
        lateFeesView.setText(myApplication.getQuickenLoansInfo().getLatefee());
        moneyTimeView.setText(myApplication.getQuickenLoansInfo().getLoanMoneyDate());
        applyTimeView.setText(myApplication.getQuickenLoansInfo().getApplyDate());

        reimburseView = (TextView) findViewById(R.id.tv_reimburse);
        reimburseView.setOnClickListener(this);

        debtListView = (ListView) findViewById(R.id.lv_debt);
        // When no items are set, the list shows tv_empty in their place.
        debtListView.setEmptyView(findViewById(R.id.tv_empty));
        debtAdapter = new QuickenLoansRepayAdapter(this);
        debtListView.setAdapter(debtAdapter);
        List repaymentList = myApplication.getQuickenLoansInfo().getRepayments();
        // Items are set only for a non-empty list, and the height is fitted after setItems because
        // it depends on the rows.
        if (!PosCommonUtils.isListEmpty(repaymentList)) {
            AppLog.logInfo(logTag, "bean list=" + repaymentList.size());
            debtAdapter.setItems(repaymentList);
            PosCommonUtils.setListViewHeightToContent(debtListView, this);
        }

        // A repay date that doesn't match yyyy-MM-dd throws ParseException, and the notice then
        // stays hidden.
        try {
            updateOverdueNotice();
        } catch (ParseException e) {
            lateFeesMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新逾期状态通知
     *
     * @throws ParseException
     */
    private void updateOverdueNotice() throws ParseException {
        String repayDateStr = myApplication.getQuickenLoansInfo().getRepayDate();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // The parsed date is midnight local time on the repay day.
        Date repayDate = df.parse(repayDateStr);
        Date today = new Date();
        // Whole days since that midnight, truncated: 30 hours after it gives 108000000 / 86400000
        // = 1, so the notice says 1 day; anything under 24 hours, including the repay day itself
        // and future dates, gives 0 or less and hides the notice.
        int deltaDay = (int) ((today.getTime() - repayDate.getTime()) / (60 * 60 * 24 * 1000));
        if (deltaDay > 0) {
            lateFeesMessageView.setVisibility(View.VISIBLE);
            String mess = "您已逾期" + deltaDay + "天\n为避免影响您的信用记录，还请立即还款";
            lateFeesMessageView.setText(mess);
        } else {
            lateFeesMessageView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_reimburse://跳转到提前还款页面
                startRepayInAdvance();
                break;


            case R.id.quicken_loans_order_button_repayment://还款
                showPayChooseDialog();
                break;

            case R.id.quicken_loans_order_textView_readme://借款协议
                // The agreement URL carries the user name and session id as query parameters; it
                // and the title are handed over through static fields set before the activity
                // starts.
                MachInfoWebViewActivity.url = Device.QUICKEN_LOANS_ROOT + "/contract/loanAgreementDetail.do?username=" + myApplication.getUserInfo().getUserName() + "&sessionid=" + myApplication.getUserInfo().getSessionId();

                MachInfoWebViewActivity.titleName = "借款协议";
                startActivity(MachInfoWebViewActivity.class);
                break;
        }
    }

    /**
     * 跳转到提前还款页面
     */
    private void startRepayInAdvance() {
        Intent intent = new Intent(this, QuickLoanRepayInAdvanceActivity.class);
        // Request code 101 is matched in onActivityResult, where RESULT_OK also closes this page.
        startActivityForResult(intent, 101);
    }


    @Override
    public void handleCommand(ApiResult res) {
        // Replies are dispatched by request tag; a non-zero code is ignored for every tag except
        // payQuickenLoans.
        if (res.matchesTag("doQuickenLoansPayment")) {
            if (res.getCode() == 0) {
                // A success code with a null or empty body counts as failure: a fixed command goes
                // to the card reader, the progress dialog is closed and the system-failure dialog
                // is shown.
                if (res.getRawResponse() == null || res.getRawResponse().equals("")) {
                    myApplication.getCardReader().sendCommand("910A00000000000000003033");

                    PosCommonUtils.dismissProgressDialog();
                    PosCommonUtils.showTitledDialogWithHandler(QuickenLoansOrderActivity.this, getString(R.string.system_fail), new QuickenLoansOrderEmptyHandler(QuickenLoansOrderActivity.this));
                } else {
                    // Otherwise a non-cancelable progress dialog stays up while
                    // getRealNamepayResult is requested for realNameOrderId through commHandler.
                    PosCommonUtils.showNonCancelableProgress(QuickenLoansOrderActivity.this, getString(R.string.pay_request_title),
                            getString(R.string.pay_request_content));
                    new CommunicationThread(device, commHandler, "getRealNamepayResult",
                            realNameOrderId).start();
                }

            }
        } else if (res.matchesTag("payQuickenLoans")) {
            if (res.getCode() == 0) {

                // The success dialog is given QuickenLoansOrderMachInfoHandler; the failure dialog
                // below gets no handler, so the page stays as it is.
                PosCommonUtils.showTitledDialogWithHandler(_this, "支付成功", new QuickenLoansOrderMachInfoHandler(QuickenLoansOrderActivity.this));

            } else {
                //支付请求失败
                PosCommonUtils.showTitledDialog(_this, "支付失败，请重试!");
            }
        } else if (res.matchesTag("queryNetPreordainOrder")) {//乐刷网络预下单订单查询
            if (res.getCode() == 0) {


                try {
                    // A JSONException raised while reading the reply is only printed: no dialog is
                    // shown and no order is created.
                    JsonWrapper jw = new JsonWrapper(res.getRawResponse());

                    String merchantOrderId, amount_string, pay_order_id, product_amount_string;
                    int amount = 0, transferAmount = 0, payAmount = 0;

                    amount_string = jw.getString("amount");
                    merchantOrderId = jw.getString("merchant_order_id");
                    jw.getString("merchant_uid");
                    pay_order_id = jw.getString("pay_order_id");
                    product_amount_string = jw.getString("product_amount");
                    jw.getString("product_desc");
                    jw.getString("product_id");
                    jw.getString("product_name");


                    // Amounts are in fen. amount and transferAmount both come from product_amount.
                    // If any parse fails, an error dialog is shown and no order is created.
                    try {
                        transferAmount = Integer.parseInt(product_amount_string);
                        payAmount = Integer.parseInt(amount_string);
                        amount = (Integer.parseInt(product_amount_string));
                    } catch (Exception e) {
                        PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
                        return;
                    }

                    // Example: product_amount 1250 and amount 1000 give amount and transferAmount
                    // 1250, transferDeepAmount 12500 and payAmount 1000; both amount strings are
                    // those fen values passed through formatFenToYuan.
                    device.setAmount(amount);
                    device.setAmountString(PosCommonUtils.formatFenToYuan(amount));//原始金额（元）
                    device.setMachOrderID(merchantOrderId);
                    device.setTransferAmount(transferAmount);
                    device.setTransferDeepAmount(transferAmount * 10);
                    device.setPayAmount(payAmount);
                    device.setPayAmountString(PosCommonUtils.formatFenToYuan(payAmount));
                    device.setLeshuaPayOrderId(pay_order_id);
                    PosCommonUtils.showNonCancelableProgress(_this, "提示", "准备开始支付...");
                    // The thread is given device, which now carries every value set above.
                    new CommunicationThread(device, commHandler, "leshuaCreateLeposOrder").start();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else if (res.matchesTag("leshuaCreateLeposOrder")) {
            if (res.getCode() == 0) {

                // The reply's payorder_id becomes both the transaction order id and the Lepos
                // order id, and merchant_id becomes the Lepos mach id.
                String itemName = res.getStringValue("payorder_id"),
                        itemCount = res.getStringValue("merchant_id");

                // The transaction amount is payAmount from the pre-order reply, not
                // product_amount; the payer account field holds the current date and time.
                myApplication.getTransactionData().setAmountCents(device.getPayAmount());
                myApplication.getTransactionData().setOrderId(itemName);
                myApplication.getTransactionData().setPayerAccount(DateUtils2.getCurrentDateTime());

                device.setLeposMachId(itemCount);
                device.setLeposMachOrderId(itemName);

                // These usage fields are set before ReadCardAndPasswordActivity is started, so
                // they already hold these values when it launches.
                USAGE_TYPE = USAGE_TYPE_APPLICATION_TRANSACTION;
                USAGE_TYPE_REALNAME_PAYMENT_TYPE = 7;

                startActivity(ReadCardAndPasswordActivity.class);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Result code 301 is checked before the request code, so it starts payment whichever
        // activity returned it; its intent must carry a cardID extra.
        if (resultCode == 301) {
            PosCommonUtils.showNonCancelableProgress(_this, "提示", "正在支付，请稍后...");
            this.cardId = intent.getExtras().getString("cardID");
            new CommunicationThread(device, commHandler, "payQuickenLoans", cardId
            ).start();
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // Leaves this page once the advance-repayment screen reports RESULT_OK.
            finish();
        }
    }


    //弹出一个dialog 询问那种还款方式
    private void showPayChooseDialog() {

        // A new dialog is built on every repay tap, and its button choices are reported to
        // payChooseHandler.
        payChooseDialog = new MoreButtonChooseDialog(_this, R.layout.select_quicken_loans_pay_choose_dialog, payChooseHandler);

        Window window = payChooseDialog.getWindow();
        window.setWindowAnimations(R.style.AnimationActivity);
        window.setGravity(Gravity.BOTTOM);
        payChooseDialog.show();

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = payChooseDialog.getWindow().getAttributes();
        // Width is applied after show(), stretching the bottom-anchored dialog to the full screen
        // width.
        p.width = display.getWidth();//窗口的宽度为屏幕的宽度
        payChooseDialog.getWindow().setAttributes(p);
    }


    /**
     * 检测读卡器是否已连接，未连接时弹出提示
     *
     * @return 未连接时返回false
     */
    final boolean checkDeviceConnected() {
        // Only connect type 3 is checked; for any other type the method returns true without
        // testing the connection.
        boolean result = true;

        if (myApplication.getCardReader().getConnectType() == 3 &&
                !myApplication.getCardReader().isConnected()) {
            // The dialog's follow-up goes to ConnectTypeHandler; a false result tells the caller
            // this dialog is already showing.
            PosCommonUtils.showTitledDialogWithHandler(_this,
                    getString(R.string.device_not_connected), new ConnectTypeHandler(this));
            result = false;
        }

        return result;
    }
}
