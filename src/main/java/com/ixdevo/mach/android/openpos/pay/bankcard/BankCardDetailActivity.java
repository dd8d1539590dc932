/*
 * Shows one bound card passed in as a serializable extra. The screen displays the bank name with
 * card type, a masked number ending in the card's last four digits, the per-payment and daily
 * limits, and the bank logo. onCreate reads the extra, looks up the views and attaches the
 * action-bar listener and back-button handler; onStart then fills the views from the card item.
 * queryPayStatus opens a bottom dialog with a single unbind option, whose choice is handled by
 * UnbindDialogListener.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.openpos.pay.PayBaseActivity;
import com.ixdevo.mach.android.openpos.pay.quickpay.QuickPayActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomiOSDialog;

import java.util.ArrayList;

public class BankCardDetailActivity extends PayBaseActivity {
    private TextView bankNameView, cardNumberView, onceLimitView, dayLimitView;
    private Button backButton;
    private ImageView bankLogoView;
    ReqBoundQpayBankCardBean.BoundQpayBankCardItem cardItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_detail);
        this.onPayPrepared();
        this.onPayCancelled();
        this.onPayFailed();
    }

    @Override
    protected void onPayPrepared() {
        super.onPayPrepared();
        // The extra is cast without a check, and initPollTimer dereferences cardItem, so the
        // intent must carry this key.
        cardItem = (ReqBoundQpayBankCardBean.BoundQpayBankCardItem) this.getIntent().getSerializableExtra("key_bank_card_detail_serializable");
    }

    @Override
    protected void onPayCancelled() {
        super.onPayCancelled();
        this.bankNameView = (TextView) this.findViewById(R.id.tv_card_name);
        this.cardNumberView = (TextView) this.findViewById(R.id.tv_card_numb);
        this.onceLimitView = (TextView) this.findViewById(R.id.tv_once_limit);
        this.dayLimitView = (TextView) this.findViewById(R.id.tv_day_limit);
        this.backButton = (Button) this.findViewById(R.id.bt_back_rpay);
        this.bankLogoView = (ImageView) this.findViewById(R.id.iv_bank_logo_icon);
    }

    @Override
    protected void onPayFailed() {
        super.onPayFailed();
        this.commonActionBar = (CommonActionBar) this.findViewById(R.id.actionbar);
        commonActionBar.setOnActionBarClickListener(new BankCardDetailActionListener(this));
        this.backButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Views are refilled each time the activity becomes visible, after onCreate has found
        // them.
        this.initPollTimer();
    }

    private void initPollTimer() {
        bankNameView.setText(cardItem.getBank_name() + "  " + cardItem.getCard_type_Txt());
        // Only the last four digits of the masked id are shown, after a fixed masked prefix.
        cardNumberView.setText("**** **** **** " + BankCardUtil.getLastFour(cardItem.getCard_mask_id()));
        // The single-payment limit is shown as "min~max".
        onceLimitView.setText(cardItem.getOnce_limit_min() + "~" + cardItem.getOnce_limit_max());
        dayLimitView.setText(cardItem.getDay_limit());
        bankLogoView.setImageResource(BankCardUtil.bankLogoResId(cardItem.getBank_code(), true));
    }

    final void queryPayStatus() {
        ArrayList<String> roleList = new ArrayList<String>();

        roleList.add("解除绑定");

        // The dialog is built with a false flag, the confirmation title, the cancel text and the
        // one-item list.
        CustomListBottomiOSDialog dialog = new CustomListBottomiOSDialog(_this, false, "您确定需要解除绑定吗", "取消", roleList);
        dialog.setListener(new UnbindDialogListener(this)).show();
    }

    @Override
    public void handleCommand(ApiResult msg) {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back_rpay:
                // QuickPayActivity is started and this screen is finished, so pressing back from
                // there does not return here.
                this.startActivity(QuickPayActivity.class);
                this.finish();
                break;
            default:
                break;
        }
    }
}
