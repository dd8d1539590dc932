/*
 * Shows the outcome of a withdrawal from the state_info response passed by the previous screen.
 * readArguments reads the response and amount, then initViews switches between the success and
 * failure layouts by status, moves the hint date text to a top margin chosen by the outcome and
 * stamps the current time. Only a successful result sends the refresh broadcast.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.FinanceWithdrawResponseBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

/**
 * 提现结果页面
 * 根据上一个页面传入的状态显示页面样式
 */
public class FinanceWithdrawStateActivity extends FinanceBaseActivity {
    LinearLayout successLayout, failureLayout;
    CustomTextView successAmountText;
    TextView reachTimeText;
    CustomTextView failureDateText;
    CustomTextView failureAmountText;
    CustomTextView hintDateText;
    TextView contactText, failureHintText;
    TextView backToAccountButton;
    FinanceWithdrawResponseBean withdrawResponse;
    CommonActionBar actionBar;

    /**
     * Margins in dp, converted to pixels by setHintDateMargin: 88 top after success, 80 after
     * failure, 78 left in both cases.
     */
    public final int failureMarginTop = 80;
    public final int successMarginTop = 88;
    public final int marginLeft = 78;

    private String tag = "FinanceWithdrawStateActivity";

    // 提现金额
    private String withdrawAmount = "";

    CommonActionBar.ActionBarClickAdapter actionBarListener = new WithdrawStateNavListener(this);

    @Override
    public void onClick(View v) {
        // Only the back-to-account button is wired to this listener.
        switch (v.getId()) {
            case R.id.tv_backtoaccount:
                openAccount();
                break;
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_withdraw_state);
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        actionBar.setOnActionBarClickListener(actionBarListener);

        successLayout = (LinearLayout) findViewById(R.id.layout_success);
        failureLayout = (LinearLayout) findViewById(R.id.layout_failure);

        successAmountText = (CustomTextView) findViewById(R.id.tv_success_amount);
        reachTimeText = (TextView) findViewById(R.id.tv_reach_time);

        failureDateText = (CustomTextView) findViewById(R.id.tv_failure_date);
        failureAmountText = (CustomTextView) findViewById(R.id.tv_failure_amount);

        hintDateText = (CustomTextView) findViewById(R.id.tv_hint_date);

        contactText = (TextView) findViewById(R.id.tv_contact);
        failureHintText = (TextView) findViewById(R.id.tv_failure_hint);
        backToAccountButton = (TextView) findViewById(R.id.tv_backtoaccount);
        backToAccountButton.setOnClickListener(this);

        // When no response was passed, neither layout's visibility is changed and only the hint
        // date is filled.
        if (withdrawResponse != null) {
            // Status "0" alone counts as success; any other value shows the failure layout with
            // the server's msg text.
            if (withdrawResponse.status.equals("0")) {
                // 如果是提现成功
                successLayout.setVisibility(View.VISIBLE);
                failureLayout.setVisibility(View.GONE);
                setHintDateMargin(successMarginTop);
                successAmountText.setText(getString(R.string.finance_withdraw_committed));
                sendRefreshBroadcast();
            } else {
                successLayout.setVisibility(View.GONE);
                failureLayout.setVisibility(View.VISIBLE);
                setHintDateMargin(failureMarginTop);
                failureHintText.setText(withdrawResponse.msg);
                failureDateText.setText(PosCommonUtils.getCurrentFormattedDate("yyyy-MM-dd HH:mm"));
            }
        }
        // Both dates come from the device clock at the moment the screen is built, formatted
        // yyyy-MM-dd HH:mm, not from the response.
        hintDateText.setText(PosCommonUtils.getCurrentFormattedDate("yyyy-MM-dd HH:mm"));
    }

    @Override
    protected void readArguments() {
        withdrawResponse = (FinanceWithdrawResponseBean) getIntent().getSerializableExtra("state_info");
        withdrawAmount = getIntent().getStringExtra("withdraw_amount");
        if (withdrawResponse != null) {
            AppLog.logInfo(tag, "withdraw_response=" + withdrawResponse.toString() + "amount=" + withdrawAmount);
        }
    }

    /**
     * New RelativeLayout params replace the existing ones, so the view gets wrap_content sizing
     * plus only the left and top margins set here.
     */
    private void setHintDateMargin(int marginTop) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtil.dpToPx(activity, marginLeft),
                DensityUtil.dpToPx(activity, marginTop), 0, 0);
        hintDateText.setLayoutParams(params);
    }
}
