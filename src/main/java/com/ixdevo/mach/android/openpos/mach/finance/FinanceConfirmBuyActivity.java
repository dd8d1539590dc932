/*
 * Confirms a finance purchase and starts its payment. readArguments loads the purchase summary (a
 * DataTransferBean) from the "transfer_data" extra or from saved JSON, and initViews shows it. On
 * confirm, onClick compares the balance with the amount. A covering balance calls invest("2"),
 * which posts to financeService with investCallback and can end in openSuccessPage; otherwise
 * loadPayTypes fetches payment options for showPayTypes. queryPreordainOrder starts a two-step
 * exchange on CommunicationThread, with results matched by tag in handleCommand: the first step
 * fills the device object with order amounts and ids, and the second records the platform order
 * and opens the card-and-password screen.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceInvestResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinancePayTypeBean;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.dialog.PayTypeDialog;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

import retrofit.Callback;

public class FinanceConfirmBuyActivity extends FinanceBaseActivity {

    TextView buyAmountView;
    TextView typeView;
    TextView periodView;
    TextView balanceView;
    TextView confirmView;

    public DataTransferBean transferData;

    CommonActionBar actionBar;
    /**
     * Empty until initViews copies transferData.loanId; queryPreordainOrder refuses an empty id
     * with a toast.
     */
    String loanId = "";
    String accountBalance;
    String logTag = "FinanceConfirmBuyActivity";

    String payType = "2";

    PayTypeDialog payTypeDialog;

    /**
     * These callback and listener objects are built at field initialization and receive this
     * activity, so their replies are handled against this instance.
     */
    Callback<DataResponseBean<FinanceInvestResponseBean>> investCallback =
            new FinanceConfirmBuyCallback(this, this);

    Callback<DataResponseBean<List<FinancePayTypeBean.PayType>>> payTypeCallback =
            new FinanceConfirmPayTypesCallback(this, this);

    CommonActionBar.ActionBarClickAdapter actionBarListener = new FinanceConfirmBuyActionBarListener(this);

    PayTypeAdapter.OnPayTypeClickListener payTypeListener = new PayTypeClickListener(this);

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_finance_confirm_buy);

        buyAmountView = (TextView) findViewById(R.id.buy_amount);
        typeView = (TextView) findViewById(R.id.tv_type);
        periodView = (TextView) findViewById(R.id.tv_period);
        balanceView = (TextView) findViewById(R.id.tv_account_balance);
        confirmView = (TextView) findViewById(R.id.tv_confirm);

        actionBar = (CommonActionBar) findViewById(R.id.actionbar);

        actionBar.setOnActionBarClickListener(actionBarListener);

        confirmView.setOnClickListener(this);


        if (transferData != null) {
            periodView.setText(String.format(getString(R.string.many_period), transferData.period));
            balanceView.setText(String.format(getString(R.string.finance_many_yuan),
                    PosCommonUtils.groupThousandsByThree(transferData.accountBalance, true)));
            typeView.setText(transferData.financeTitle);

            // Type "2" puts the sanbiao label and a dash in front of the title, replacing the
            // plain title set just above; transferData.type must be non-null here or equals
            // throws.
            if (transferData.type.equals("2")) {
                typeView.setText(getString(R.string.finance_sanbiao) + "-" + transferData.financeTitle);
            }
            buyAmountView.setText(PosCommonUtils.groupThousandsByThree(transferData.buyAmount, true));

            loanId = transferData.loanId;
            accountBalance = transferData.accountBalance;

            AppLog.logInfo(logTag, "data_bean=" + transferData.toString());
        }
    }

    @Override
    protected void readArguments() {
        transferData = (DataTransferBean) getIntent().getSerializableExtra("transfer_data");

        if (transferData == null) {
            String transfer_json = settingsForNormal.getString("transfer_data", "");

            AppLog.logInfo(logTag, transfer_json);
            if (!TextUtils.isEmpty(transfer_json)) {
                transferData = new Gson().fromJson(transfer_json, DataTransferBean.class);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both amounts are strings parsed as doubles. For balance "500" and amount "300", the
        // difference 200 is not negative, so the purchase is paid from the balance with
        // invest("2"). For amount "800", the difference is -300 and the pay types are loaded
        // instead. A parse failure is caught and printed, and no request is sent.
        if (transferData != null) {
            try {
                double buyAmount = Double.parseDouble(transferData.buyAmount);
                double accountBalance = Double.parseDouble(transferData.accountBalance);
                if (accountBalance - buyAmount >= 0) {
                    invest("2");
                } else {
                    loadPayTypes();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppLog.logInfo(logTag, "data is null");
        }
    }


    /**
     * The dialog is created and given its list and payTypeListener only on the first call; later
     * calls reshow that same dialog.
     */
    void showPayTypes(List<FinancePayTypeBean.PayType> payTypes) {

        if (payTypeDialog == null) {
            payTypeDialog = new PayTypeDialog(this);
            payTypeDialog.setSelectListener(payTypeListener);
            payTypeDialog.setPayTypes(payTypes);
        }

        payTypeDialog.show();
    }


    /**
     * Stores the loan id on device and starts a CommunicationThread tagged
     * "queryNetPreordainOrder"; its result comes back through handleCommand under that tag.
     */
    final void queryPreordainOrder(String loanId) {
        if (TextUtils.isEmpty(loanId)) {
            PosCommonUtils.showToast(this, this.getString(R.string.finance_orderId_empty));
        } else {
            PosCommonUtils.showQueryProgress(this);
            device.setQueryPreordainOrderID(loanId);
            new CommunicationThread(device, commHandler, "queryNetPreordainOrder").start();
        }
    }

    /**
     * Shows a progress dialog, then asks financeService for the pay types; payTypeCallback
     * receives the list.
     */
    private void loadPayTypes() {
        showProgressDialog();
        financeService.getPayTypes(payTypeCallback);
    }

    @Override
    public void handleCommand(ApiResult result) {
        // The base class handles the result first, and this method then acts only on the two tags
        // started in this activity.
        super.handleCommand(result);

        //向服务器请求预支付的订单
        if (result.matchesTag("queryNetPreordainOrder")) {
            if (0 == result.getCode()) {//调用成功
                try {
                    AppLog.logInfo(logTag, "order_response=" + result.getRawResponse());
                    JsonWrapper jw = new JsonWrapper(result.getRawResponse());

                    // The response fields are read as strings: "amount" becomes the pay amount and
                    // "product_amount" the transfer amount, both set on device below.
                    String product_amount = jw.getString("amount");
                    String merchant_order_id = jw.getString("merchant_order_id");
                    String pay_order_id = jw.getString("pay_order_id");


                    String transfer_amount = jw.getString("product_amount");

                    int nTransferAmount = 0;
                    int nPayAmount = 0;
                    int nAmount = 0;
                    // Any parse failure shows an error dialog and creates no order.
                    try {
                        nTransferAmount = Integer.parseInt(transfer_amount);
                        nPayAmount = Integer.parseInt(product_amount);
                        nAmount = Integer.parseInt(transfer_amount);
                    } catch (Exception e) {
                        PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
                        return;
                    }
                    // The amounts are integers, and formatFenToYuan produces their display
                    // strings. The deep amount is ten times the transfer amount, so 1500 becomes
                    // 15000.
                    device.setAmount(nAmount);
                    device.setAmountString(PosCommonUtils.formatFenToYuan(nAmount));
                    device.setMachOrderID(merchant_order_id);

                    device.setTransferAmount(nTransferAmount);
                    device.setTransferDeepAmount(nTransferAmount * 10);

                    device.setPayAmount(nPayAmount);
                    device.setPayAmountString(PosCommonUtils.formatFenToYuan(nPayAmount));
                    // Every device field above is set before the "leshuaCreateLeposOrder" thread
                    // below starts, because that thread is given the same device object.
                    device.setLeshuaPayOrderId(pay_order_id);

                    //获取服务器端订单并转入
                    new CommunicationThread(device, commHandler, "leshuaCreateLeposOrder").start();
                } catch (JSONException e) {
                    // A JSONException from a missing or malformed field is logged and shown in a
                    // dialog, and the second request is not sent.
                    log.logException(e);
                    e.printStackTrace();
                    PosCommonUtils.showTitledDialog(_this, "网络数据出错，请检查网络后重试或联系管理员！");
                }
            } else {
                // A non-zero code from the order query shows the empty-order-id message.
                PosCommonUtils.showTitledDialog(_this, this.getString(R.string.finance_orderId_empty));
            }
        } else if (result.matchesTag("leshuaCreateLeposOrder")) {
            if (0 == result.getCode()) {//创建平台服务器端订单成功
                // On success, the platform's pay order id becomes the merchant order number of the
                // shared transaction data, with the pay amount in cents and the logged-in user
                // name as operator.
                String payorder_id = result.getStringValue("payorder_id");
                String merchant_id = result.getStringValue("merchant_id");

                myApplication.getTransactionData().setAmountCents(device.getPayAmount());
                myApplication.getTransactionData().setMerchantOrderNo(payorder_id);
                myApplication.getTransactionData().setOperatorNo(myApplication.getUserInfo().getUserName());

                device.setLeposMachId(merchant_id);
                device.setLeposMachOrderId(payorder_id);

                //跳转至输入密码界面
                MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION;
                // The static flags on MyActivity are set before the card-and-password screen
                // starts, so they are already in place when it is created.
                MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE = 9;
                startActivity(ReadCardAndPasswordActivity.class);

                PosCommonUtils.dismissProgressDialog();

            }
        }
    }


    /**
     * Does nothing when transferData is null. Otherwise it shows progress and sends the loan id,
     * amount and pay type with investCallback.
     */
    final void invest(String pay_type) {
        if (transferData != null) {
            showProgressDialog();
            this.financeService.investLoan(transferData.loanId, transferData.buyAmount, pay_type, investCallback);
        }
    }

    /**
     * Hands both the server response ("invest_status") and the purchase summary ("invest_info") to
     * FinanceBuySuccessActivity, which reads those keys in its readArguments.
     */
    void openSuccessPage(FinanceInvestResponseBean info) {
        Intent intent = new Intent(this, FinanceBuySuccessActivity.class);

        intent.putExtra("invest_status", info);
        intent.putExtra("invest_info", transferData);
        startActivity(intent);
    }

    /**
     * Serializable so it can travel as an intent extra; it is also restored with Gson from the
     * saved "transfer_data" JSON. Amounts stay strings and are parsed only when onClick compares
     * them.
     */
    public static class DataTransferBean implements Serializable {

        public String buyAmount;
        public String financeTitle;
        public String accountBalance;
        public String loanId;
        public int period;
        public String type;

        @Override
        public String toString() {
            // The logged text lists every field except type.
            return "DataTransferBean{" +
                    "buyAmount='" + buyAmount + '\'' +
                    ", financeTitle='" + financeTitle + '\'' +
                    ", accountBalance='" + accountBalance + '\'' +
                    ", loanId='" + loanId + '\'' +
                    ", period=" + period +
                    '}';
        }
    }
}
