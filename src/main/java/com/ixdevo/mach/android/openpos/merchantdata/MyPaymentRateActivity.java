/*
 * Shows the merchant's payment rates per channel: credit and debit card at T1 and T0 with
 * withdrawal fees, WeChat and Alipay, plus a quick-pay row. onCreate inflates the layout, binds
 * the views (which also starts loading the rates) and then wires the back button. Rates come from
 * the VIP commission cache, or from a server request when the cache is empty, whose callback feeds
 * showCommissionResp. A VIP user sees the VIP rates including quick pay; anyone else sees the card
 * and code commissions already held by the application, with quick pay hidden.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MyCommissionBean;
import com.ixdevo.mach.android.openpos.bean.VipCommissionResp;
import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class MyPaymentRateActivity extends MerchBaseActivity {

    private CommonActionBar actionBar;

    private TextView creditT1Text, creditT0Text, creditWithdrawFeeText;
    private TextView debitT1Text, debitT0Text, debitWithdrawFeeText;
    private TextView wechatT1Text, wechatT0Text;
    private TextView alipayT1Text, alipayT0Text;

    /**
     * The quick-pay title and row are filled and shown only by showVipCommission; every other path
     * keeps them hidden.
     */
    private TextView qpayT0Text, qpayT1Text, qpayTitleText;
    LinearLayout qpayLayout;

    /**
     * Empty: rates reach this screen through showCommissionResp rather than through this hook.
     */
    @Override
    public void handleCommand(ApiResult apiResult) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window rather than resizing it when a soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.my_payment_rate_details_layout);

        initViewsPlaceholder();
        bindViews();

        initActionBar();
    }

    private void initViewsPlaceholder() {

    }


    private void bindViews() {
        actionBar = findViewById(R.id.actionbar);

        creditT1Text = findViewById(R.id.credit_t1);
        creditT0Text = findViewById(R.id.credit_t0);
        creditWithdrawFeeText = findViewById(R.id.credit_withdrawals_fee);
        debitT1Text = findViewById(R.id.debit_t1);
        debitT0Text = findViewById(R.id.debit_t0);
        debitWithdrawFeeText = findViewById(R.id.debit_withdrawals_fee);
        wechatT1Text = findViewById(R.id.wechat_t1);
        wechatT0Text = findViewById(R.id.wechat_t0);
        alipayT1Text = findViewById(R.id.alipay_t1);
        alipayT0Text = findViewById(R.id.alipay_t0);

        qpayT0Text = findViewById(R.id.qpay_t0);
        qpayT1Text = findViewById(R.id.qpay_t1);
        qpayTitleText = findViewById(R.id.tv_qpay_title);
        qpayLayout = findViewById(R.id.layout_qpay);

        // Hidden until showVipCommission runs, so a pending request or a non-VIP user never sees
        // an empty quick-pay block.
        qpayTitleText.setVisibility(View.GONE);
        qpayLayout.setVisibility(View.GONE);

        // Must come after every findViewById above, because a cached response is written into
        // these views at once.
        loadCommission();

    }

    private void initActionBar() {
        actionBar.setOnActionBarClickListener(new PaymentRateBackListener(this));
    }

    // Uses the cached VIP rates when present, otherwise requests them from the server
    private void loadCommission() {
        VipCommissionResp vipCommissionResp = VipCache.getInstance(this).getVipCommission();
        if (vipCommissionResp == null) {

            // VipCommissionCallback closes this dialog on both success and failure.
            showProgressDialog();
            AppLog.logDebug("LePOS_Privilege", "getting new vipCommissionResp");
            // The merchant id from the stored user info is the only request parameter.
            String merchantId = myApplication.getUserInfo().getMerchantId();

            ApiClient.createApiService(Device.BASE_WEB_URL)
                    .getVipCommissionInfo(merchantId)
                    .enqueue(new VipCommissionCallback(this));
        } else {
            AppLog.logDebug("LePOS_Privilege", "use cache vipCommissionResp");
            showCommissionResp(vipCommissionResp);
        }
    }

    /**
     * Also called by VipCommissionCallback. The VIP flag comes from the separate VIP info cache,
     * not from this response: with no cached VIP info, or a non-VIP one, the card commission is
     * shown even though VIP rates were fetched. A null response leaves every view unchanged.
     */
    void showCommissionResp(VipCommissionResp vipCommissionResp) {
        if (vipCommissionResp != null) {
            VipInfoResp vipInfoResp = VipCache.getInstance(this).getVipInfo();
            if (vipInfoResp != null && vipInfoResp.isVip()) {
                showVipCommission(vipCommissionResp.vip_merchant_commission);
            } else {
                showCardCommission();
            }
        }
    }

    private void showVipCommission(VipCommissionResp.MerchantCommissionBean vipCommission) {

        // A response without a VIP commission block leaves the views as the layout set them, with
        // quick pay still hidden.
        if (vipCommission != null) {

            creditT1Text.setText(vipCommission.getCreditT1Commission());
            creditT0Text.setText(vipCommission.getCreditT0Commission());
            creditWithdrawFeeText.setText(String.format(getString(R.string.limit_format), vipCommission.getCreditT0WithdrawFee()));

            // Debit T1 shows the rate and, on a second line, the maximum debit fee formatted with
            // the tops string.
            debitT1Text.setText(vipCommission.getDeditT1Commission() + "\n" + String.format(getString(R.string.tops), vipCommission.getT1DebitMaxFee()));
            debitT0Text.setText(vipCommission.getDeditT0Commission());
            debitWithdrawFeeText.setText(String.format(getString(R.string.limit_format), vipCommission.getDebitT0WithdrawFee()));

            wechatT1Text.setText(vipCommission.getWxT1Commission());
            wechatT0Text.setText(vipCommission.getWxT0Commission());
            alipayT1Text.setText(vipCommission.getAliPayT1Commission());
            alipayT0Text.setText(vipCommission.getAliPayT0Commission());

            qpayTitleText.setVisibility(View.VISIBLE);
            qpayLayout.setVisibility(View.VISIBLE);
            qpayT0Text.setText(vipCommission.getQpayT0Commission());
            qpayT1Text.setText(vipCommission.getQpayT1Commission());
        }
    }

    /**
     * Reads card and code commissions from the commission the application holds, such as the one
     * MerchantLimitCallback stores. A null anywhere along a getter chain throws and is caught, so
     * fields already set keep their new text and the rest keep their old text.
     */
    private void showCardCommission() {
        MyCommissionBean myCommissionBean = null;
        try {
            myCommissionBean = myApplication.getMyCommission();

            creditT1Text.setText(myCommissionBean.getCard_commission().getF_t1_credit_card_commission());
            creditT0Text.setText(myCommissionBean.getCard_commission().getF_t0_credit_card_commission());
            // The same fixed fee in yuan fills both the credit and the debit withdrawal fee.
            creditWithdrawFeeText.setText(myCommissionBean.getCard_commission().getF_t0_commission_fixed_by_Yuan());

            debitT1Text.setText(myCommissionBean.getCard_commission().getF_t1_debit_card_commission() + "\n" + myCommissionBean.getCard_commission().getF_t1_debit_card_max_fee_by_Yuan());
            debitT0Text.setText(myCommissionBean.getCard_commission().getF_t0_debit_card_commission());
            debitWithdrawFeeText.setText(myCommissionBean.getCard_commission().getF_t0_commission_fixed_by_Yuan());

            wechatT1Text.setText(myCommissionBean.getCode_commission().getF_commission_by_weixin());
            wechatT0Text.setText(myCommissionBean.getCode_commission().getF_t0_commission_by_weixin());
            alipayT1Text.setText(myCommissionBean.getCode_commission().getF_commission_by_alipay());
            alipayT0Text.setText(myCommissionBean.getCode_commission().getF_t0_commission_by_alipay());

            // Hidden again because no quick-pay values are set from this source.
            qpayTitleText.setVisibility(View.GONE);
            qpayLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
