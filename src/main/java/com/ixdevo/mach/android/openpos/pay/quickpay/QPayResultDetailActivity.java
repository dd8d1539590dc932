/*
 * Shows the outcome of a quick payment, choosing between an order summary and a failure hint with
 * a retry button from a boolean intent extra. onCreate runs three setup steps in a fixed order.
 * The first reads the success flag. The second depends on that flag: it picks the layout, binds
 * views and reads the order status extra. The third wires the action bar. onStart fills the
 * summary fields from the stored order status, and back navigation reports the outcome as the
 * activity result.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.openpos.pay.PayBaseActivity;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class QPayResultDetailActivity extends PayBaseActivity {

    private TextView storeView, amountView, nameView, timeView, orderView, typeView;
    private LinearLayout successLayout;
    private LinearLayout failureLayout;
    private Button retryButton;
    /**
     * Order status from the intent, possibly null; when null, the summary fields stay unfilled and
     * the failure hint keeps its layout text.
     */
    private RespQpayOrderStatusBean orderStatus2;
    /**
     * Defaults to true, as does the extra lookup, so a missing extra shows the success layout.
     */
    private boolean paySucceeded = true;
    private TextView failureHintView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_pay_succ_detail);
        onPayPrepared();
        onPayCancelled();
        onPayFailed();

    }

    @Override
    protected void onPayPrepared() {
        super.onPayPrepared();
        // Must run before onPayCancelled, which branches on this flag.
        paySucceeded = getIntent().getBooleanExtra("key_qpay_result_succ_falg", true);
    }

    @Override
    protected void onPayCancelled() {
        super.onPayCancelled();
        successLayout = (LinearLayout) findViewById(R.id.ll_qpay_succ);
        failureLayout = (LinearLayout) findViewById(R.id.ll_qpay_fail);
        orderStatus2 = (RespQpayOrderStatusBean) getIntent().getSerializableExtra("key_qpay_result_succ_serializable");

        // The six summary views are looked up only on this branch, and initPollTimer reads them
        // only when paySucceeded is true, so they are never touched while null.
        if (paySucceeded) {
            successLayout.setVisibility(View.VISIBLE);
            failureLayout.setVisibility(View.GONE);
            storeView = (TextView) findViewById(R.id.tv_trade_store);
            amountView = (TextView) findViewById(R.id.tv_trade_amut);
            nameView = (TextView) findViewById(R.id.tv_trade_name);
            timeView = (TextView) findViewById(R.id.tv_trade_time);
            orderView = (TextView) findViewById(R.id.tv_trade_ordr);
            typeView = (TextView) findViewById(R.id.tv_trade_type);

            int bitmapLeft = DensityUtil.dpToPx(_this, 8.0F);
            int bitmapTop = DensityUtil.dpToPx(_this, 10.0F);
            Drawable pic = getResources().getDrawable(R.drawable.icon_wechat_money); // 获取图片的实例对象
            // Bounds run from x 0 to bitmapLeft and y -7 to bitmapTop, so the icon is bitmapLeft
            // wide and bitmapTop + 7 tall, raised 7 px; for example, a bitmapTop of 20 gives a
            // height of 27.
            pic.setBounds(0, -7, bitmapLeft, bitmapTop); // 定义图片的大小
            // setCompoundDrawables draws with the bounds already set, which is why setBounds must
            // come first.
            amountView.setCompoundDrawables(pic, null, null, null); // 设置图片的位置

        } else {
            failureHintView = (TextView) findViewById(R.id.tv_failure_hint);
            // A missing status or empty failure message leaves the hint view's layout text.
            if (orderStatus2 != null && !TextUtils.isEmpty(orderStatus2.getFailure_msg())) {
                failureHintView.setText(orderStatus2.getFailure_msg());
            }
            successLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.VISIBLE);
            retryButton = (Button) findViewById(R.id.bt_todo_reqpay);
            // Clicks arrive at onClick, which restarts payment.
            retryButton.setOnClickListener(this);
        }
    }

    @Override
    protected void onPayFailed() {
        super.onPayFailed();
        commonActionBar = (CommonActionBar) findViewById(R.id.actionbar);
        commonActionBar.setOnActionBarClickListener(new ActionBarBackListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the summary is rewritten from orderStatus2 each time the screen
        // becomes visible.
        initPollTimer();
    }

    private void initPollTimer() {
        if (paySucceeded) {
            if (orderStatus2 != null) {
                // Quick and large quick payments show the store name and a quick-pay type label.
                // Credit account payments show a string resource and leave the type view as laid
                // out. Other pay types change neither view.
                if (payType == PaySubType.QUICK_PAYMENT || payType == PaySubType.LARGE_QUICK_PAYMENT) {
                    storeView.setText("向" + myApplication.getMerchantData().getStore_name() + "支付");
                    typeView.setText("快捷支付");
                } else if (payType == PaySubType.CREDIT_CHG_ACC_PAY) {
                    storeView.setText(getString(R.string.pay_to_shuabao));
                }
                amountView.setText(orderStatus2.getAmountString());
                nameView.setText(orderStatus2.getGoods_name());
                timeView.setText(orderStatus2.getTrans_time());
                orderView.setText(orderStatus2.getPay_order_id());
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (paySucceeded) {
            // The caller learns the outcome from the result code: RESULT_OK for success,
            // RESULT_CANCELED for failure.
            this.setResult(RESULT_OK);
        } else {
            this.setResult(RESULT_CANCELED);
        }
        this.finish();
    }

    @Override
    public void handleCommand(ApiResult result) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_todo_reqpay:
                // Opens a fresh QuickPayActivity and finishes this screen, so back from the new
                // payment doesn't return here; no result is set, so the caller gets the default
                // canceled result.
                startActivity(QuickPayActivity.class);
                finish();
                break;
        }
    }
}
