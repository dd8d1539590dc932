/*
 * Lets a merchant compare standard and VIP commissions and buy one of up to two VIP combos.
 * applyVipState loads three data sets in order: commissions, combos and VIP info. Each comes from
 * VipCache when cached; otherwise it is fetched with a callback bound to this activity. The show
 * methods are package-visible, so such code can fill the views. Choosing a combo stores its card
 * in selectedView. Buying first checks the merchant status through MerchantPromoteHelper, then
 * starts VipPayTypeActivity with the chosen combo. When VIP info says the merchant already is a
 * VIP, the purchase controls are hidden and detached.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.VipComboResp;
import com.ixdevo.mach.android.openpos.bean.VipCommissionResp;
import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.openpos.common.MerchantPromoteHelper;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

import java.util.List;

public class BuyVipActivity extends MyActivity{

    @Override
    public void handleCommand(ApiResult apiResult){

    }

    /**
     * Combo cards: set 1 shows the first combo and set 2 the second, and each layout's tag later
     * holds its ComboBean.
     */
    RelativeLayout layoutSet1;
    RelativeLayout layoutSet2;
    CustomTextView priceText1;
    CustomTextView priceText2;
    CustomTextView validDate1;
    CustomTextView validDate2;
    /**
     * Standard-rate cells, filled from common_merchant_commission.
     */
    CustomTextView creditT0Commission;
    CustomTextView creditT1Commission;
    CustomTextView debitT0Commission;
    CustomTextView debitT1Commission;
    CustomTextView qpayT0Commission;
    CustomTextView qpayT1Commission;
    CustomTextView wxT0Commission;
    CustomTextView wxT1Commission;

    /**
     * VIP-rate cells, filled from vip_merchant_commission.
     */
    CustomTextView creditVipT0;
    CustomTextView creditVipT1;
    CustomTextView debitVipT0;
    CustomTextView debitVipT1;
    CustomTextView qpayVipT0;
    CustomTextView qpayVipT1;
    CustomTextView wxVipT0;
    CustomTextView wxVipT1;
    CustomTextView largeQpayVipT1;
    CustomTextView largeQpayVipT0;
    CustomTextView largeQpayComT1;
    CustomTextView largeQpayComT0;

    /**
     * Used by checkMerchantStatus to classify the merchant status as audit-failed or upgradable.
     */
    MerchantPromoteHelper statusChecker;

    CustomTextView buyNowText;
    CommonActionBar actionBar;

    ImageView selectedIcon1;
    ImageView selectedIcon2;

    CustomTextView vipSetText;

    String logTag = "BuyVipActivity";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_buy);
        initViews();
        AppLog.logDebug(logTag, "onCreate");
    }

    /**
     * The currently selected combo card. It is null until selectLayout runs, and onBuyNow reads
     * its tag as the combo to pay for.
     */
    private View selectedView;
    private void initViews() {
        actionBar = ((CommonActionBar) findViewById(R.id.action_bar));
        layoutSet1 = (RelativeLayout)findViewById(R.id.layout_set1);
        layoutSet2 = (RelativeLayout)findViewById(R.id.layout_set2);
        priceText1 = (CustomTextView)findViewById(R.id.tv_price1);
        priceText2 = (CustomTextView)findViewById(R.id.tv_price2);
        validDate1 = (CustomTextView)findViewById(R.id.tv_valid_date1);
        validDate2 = (CustomTextView)findViewById(R.id.tv_valid_date2);
        creditT0Commission = (CustomTextView)findViewById(R.id.tv_credit_com_t0);
        creditT1Commission = (CustomTextView)findViewById(R.id.tv_credit_com_t1);
        debitT0Commission = (CustomTextView)findViewById(R.id.tv_dedit_com_t0);
        debitT1Commission = (CustomTextView)findViewById(R.id.tv_dedit_com_t1);
        qpayT0Commission = (CustomTextView)findViewById(R.id.tv_qpay_com_t0);
        qpayT1Commission = (CustomTextView)findViewById(R.id.tv_qpay_com_t1);
        wxT0Commission = (CustomTextView)findViewById(R.id.tv_spay_com_t0);
        wxT1Commission = (CustomTextView)findViewById(R.id.tv_spay_com_t1);


        creditVipT0 = (CustomTextView)findViewById(R.id.tv_credit_vip_t0);
        creditVipT1 = (CustomTextView)findViewById(R.id.tv_credit_vip_t1);
        debitVipT0 = (CustomTextView)findViewById(R.id.tv_dedit_vip_t0);
        debitVipT1 = (CustomTextView)findViewById(R.id.tv_dedit_vip_t1);
        qpayVipT0 = (CustomTextView)findViewById(R.id.tv_qpay_vip_t0);
        qpayVipT1 = (CustomTextView)findViewById(R.id.tv_qpay_vip_t1);
        wxVipT0 = (CustomTextView)findViewById(R.id.tv_spay_vip_t0);
        wxVipT1 = (CustomTextView)findViewById(R.id.tv_spay_vip_t1);
        largeQpayComT0 = (CustomTextView)findViewById(R.id.tv_large_qpay_com_t0);
        largeQpayComT1 = (CustomTextView)findViewById(R.id.tv_large_qpay_com_t1);
        largeQpayVipT0 = (CustomTextView)findViewById(R.id.tv_large_qpay_vip_t0);
        largeQpayVipT1 = (CustomTextView)findViewById(R.id.tv_large_qpay_vip_t1);

        wxVipT0 = (CustomTextView)findViewById(R.id.tv_spay_vip_t0);
        wxVipT1 = (CustomTextView)findViewById(R.id.tv_spay_vip_t1);

        buyNowText = (CustomTextView)findViewById(R.id.tv_buy_now);
        vipSetText = (CustomTextView)findViewById(R.id.vip_set);

        selectedIcon1 = (ImageView)findViewById(R.id.iv_selected1);
        selectedIcon2 = (ImageView)findViewById(R.id.iv_selected2);
        // By default the first card's check mark shows and the second's is hidden, before any
        // combo data arrives.
        selectedIcon1.setVisibility(View.VISIBLE);
        selectedIcon2.setVisibility(View.GONE);

        actionBar.setOnActionBarClickListener(new BuyVipBackListener(this));
        firstLoad = true;
        statusChecker = new MerchantPromoteHelper(this);
        // applyVipState attaches this activity as a click listener and starts loading data, so it
        // must run after every view it touches has been found.
        applyVipState(firstLoad);

    }

    /**
     * When true, applyVipState builds the purchase layout and selectLayout is allowed to switch
     * the check icons.
     */
    private boolean firstLoad = true;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        firstLoad = true;
        applyVipState(firstLoad);
        AppLog.logDebug(logTag, "on New Intent");
    }

    /**
     * Listeners and the prompt text are set before loading. loadVipInfo runs last, so cached VIP
     * info can then hide the buy button and detach the listeners just attached.
     */
    private void applyVipState(boolean firstLoad) {
        if (firstLoad)
        {
            buyNowText.setVisibility(View.VISIBLE);
            buyNowText.setOnClickListener(this);
            layoutSet1.setOnClickListener(this);
            layoutSet2.setOnClickListener(this);
            vipSetText.setText(R.string.please_choose_vip);
        } else
        {
            showVipStatus();
        }
        loadCommissionData();
        loadComboData();
        loadVipInfo();
    }

    /**
     * 如果有会员信息缓存，不需要获取
     * 如果没有，获取；
     * 如果是会员，设置会员按钮；
     */
    private void loadVipInfo()
    {
        VipInfoResp info = VipCache.getInstance(this).getVipInfo();
        // Cached non-VIP info changes nothing here. When nothing is cached, the info is requested
        // and the callback gets the response. The merchant id is sent as the accessToken argument.
        if (info == null)
        {
            AppLog.logDebug(logTag, "getting new");
            String accessToken = myApplication.getUserInfo().getMerchantId();
            ApiClient.createApiService(Device.BASE_WEB_URL).getVipMerchantInfo(accessToken).enqueue(new BuyVipInfoCallback(this));
        }
        else {
            if (info.isVip())
            {//如果商户已经是会员，则不显示购买，显示查看会员权益
                showVipStatus();
            }
        }
    }

    /**
     * Same cache-or-fetch pattern for the combo list; a cache hit draws the cards right away
     * through showCombos.
     */
    private void loadComboData()
    {
        VipComboResp combo = VipCache.getInstance(this).getVipCombo();
        if (combo == null)
        {
            AppLog.logDebug(logTag,"getting new VipComboResp");
            String accessToken = myApplication.getUserInfo().getMerchantId();
            ApiClient.createApiService(Device.BASE_WEB_URL).getVipComboList(accessToken).enqueue(new BuyVipComboCallback(this));
        } else
        {
            AppLog.logDebug(logTag,"use cache VipComboResp");
            showCombos(combo);
        }
    }

    private void loadCommissionData()
    {
        VipCommissionResp resp = VipCache.getInstance(this).getVipCommission();
        if (resp == null)
        {
            AppLog.logDebug(logTag,"getting new vipCommissionResp");
            String accessToken = myApplication.getUserInfo().getMerchantId();
            ApiClient.createApiService(Device.BASE_WEB_URL).getVipCommissionInfo(accessToken).enqueue(new BuyVipCommissionCallback(this));
        } else {
            AppLog.logDebug(logTag,"use cache vipCommissionResp");
            showCommissions(resp);
        }
    }


    /**
     * Switches the screen to view-only. It retitles the screen, hides the buy button and both
     * check marks, and clears all three click listeners so no combo can be chosen or bought;
     * onNewIntent attaches them again.
     */
    final void showVipStatus() {
        vipSetText.setText(R.string.vip_set);
        actionBar.setTitle(getString(R.string.view_vip_mem));
        buyNowText.setVisibility(View.GONE);
        selectedIcon1.setVisibility(View.GONE);
        selectedIcon2.setVisibility(View.GONE);
        layoutSet1.setOnClickListener(null);
        layoutSet2.setOnClickListener(null);
        buyNowText.setOnClickListener(null);
    }

    /**
     * Returns true only when a purchase may proceed. An empty or null status means merchant data
     * has not arrived yet, so a wait toast is shown. Audit failure is checked before
     * upgradability, so a status matching both gets the failure dialog. Each blocking case shows a
     * dialog and returns false.
     */
    private boolean checkMerchantStatus() {
        String merchStatus = MyApplication.getInstance().getMerchantData().getMerchant_status();
        if (TextUtils.isEmpty(merchStatus)) {
            PosCommonUtils.showToast(context, context.getString(R.string.please_wait));
            return false;
        }
        if (statusChecker.isAuditFailed(merchStatus)) {   // 提示审核被拒绝
            PromptUtil.showSingleButtonDialog(context, context.getString(R.string.tip_text), context.getString(R.string.auditing_is_fail),
                    context.getString(R.string.ok_i_know), new BuyVipQuotaDialogListener(this));
            return false;
        } else if (statusChecker.isUpgradable(merchStatus)) { // 提示提升
            PromptUtil.showDoubleButtonDialog(context, "", context.getString(R.string.promote_hint),
                    context.getString(R.string.give_up), context.getString(R.string.go_immediate), new BuyVipMerchantStatusDialogListener(this));
            return false;
        } else // 可购买
            return true;
    }

    /**
     * A null response or an empty list leaves the cards unchanged. Only the first two combos are
     * used and further entries are ignored. When a second combo exists, it becomes the default
     * selection.
     */
    final void showCombos(VipComboResp resp) {
        if (resp == null)
            return;
        List<VipComboResp.ComboBean> comboBeans = resp.data;
        if (PosCommonUtils.isListEmpty(comboBeans))
            return;

        VipComboResp.ComboBean bean = comboBeans.get(0);

        // combo_price is in fen and is converted to yuan text. Its length bounds the styled span,
        // which covers the leading characters of the formatted string: a five-character amount
        // styles characters 0 to 5.
        String priceFenAsYuan = PosCommonUtils.formatFenToYuan(String.valueOf(bean.combo_price));
        int priceLength = priceFenAsYuan.length();
        String priceString = String.format(getString(R.string.day_limit_format), priceFenAsYuan);
        AppLog.logDebug(logTag, "price1 ="+priceString);
        priceText1.setText(PosCommonUtils.buildAmountSpan(this, priceString, R.style.Rate_Text_View4, 0, priceLength));
        validDate1.setText(String.format(getString(R.string.day_format), String.valueOf(bean.combo_cycle)));
        // The tag carries the bean to onBuyNow through selectedView.
        layoutSet1.setTag(bean);
        if (comboBeans.size() > 1)
        {
            VipComboResp.ComboBean bean2 = comboBeans.get(1);
            String price2PFenAsYuan = PosCommonUtils.formatFenToYuan(String.valueOf(bean2.combo_price));
            int price2Length = price2PFenAsYuan.length();

            String price2String = String.format(getString(R.string.day_limit_format), price2PFenAsYuan);

            priceText2.setText(PosCommonUtils.buildAmountSpan(this, price2String, R.style.Rate_Text_View4, 0, price2Length));
            AppLog.logDebug(logTag, "price2 ="+price2String);
            validDate2.setText(String.format(getString(R.string.day_format), String.valueOf(bean2.combo_cycle)));
            layoutSet2.setTag(bean2);
            selectLayout(layoutSet2);
        }
    }

    /**
     * The standard and VIP sections are filled independently, and each is skipped when its bean is
     * null. Credit and debit T0 cells join the commission and withdraw fee with "+", and debit T1
     * joins the commission with the maximum fee; e.g. "0.6" and "3" give "0.6+3". The other cells
     * show their value as is.
     */
    final void showCommissions(VipCommissionResp resp) {

        if (resp == null)
            return;
        VipCommissionResp.MerchantCommissionBean common = resp.common_merchant_commission;
        if (common != null)
        {
            creditT0Commission.setText(common.getCreditT0Commission()+"+"+common.getCreditT0WithdrawFee());

            creditT1Commission.setText(common.getCreditT1Commission());
            debitT0Commission.setText(common.getDeditT0Commission()+"+"+common.getDebitT0WithdrawFee());
            debitT1Commission.setText(common.getDeditT1Commission()+"+"+common.getT1DebitMaxFee());
            qpayT1Commission.setText(common.getQpayT1Commission());
            qpayT0Commission.setText(common.getQpayT0Commission());

            wxT0Commission.setText(common.getWxT0Commission());
            wxT1Commission.setText(common.getWxT1Commission());

            largeQpayComT1.setText(common.getLargeAmountQpayT1Commission());
            largeQpayComT0.setText(common.getLargeAmountQpayT0Commission());
        }

        VipCommissionResp.MerchantCommissionBean vipCommission = resp.vip_merchant_commission;
        if (vipCommission != null)
        {
            creditVipT0.setText(vipCommission.getCreditT0Commission()+"+"+vipCommission.getCreditT0WithdrawFee());
            creditVipT1.setText(vipCommission.getCreditT1Commission());
            debitVipT0.setText(vipCommission.getDeditT0Commission()+"+"+vipCommission.getDebitT0WithdrawFee());
            debitVipT1.setText(vipCommission.getDeditT1Commission()+"+"+vipCommission.getT1DebitMaxFee());
            qpayVipT1.setText(vipCommission.getQpayT1Commission());
            qpayVipT0.setText(vipCommission.getQpayT0Commission());

            wxVipT0.setText(vipCommission.getWxT0Commission());
            wxVipT1.setText(vipCommission.getWxT1Commission());

            largeQpayVipT1.setText(vipCommission.getLargeAmountQpayT1Commission());
            largeQpayVipT0.setText(vipCommission.getLargeAmountQpayT0Commission());
        }
    }

    @Override
    public void onClick(View view)
    {
        // Clicks come from the buy button and both combo cards, which are registered in
        // applyVipState.
        switch (view.getId())
        {
            case R.id.tv_buy_now:
                //处理订单过程：
                onBuyNow();
                break;
            case R.id.layout_set1:
                selectLayout(layoutSet1);
                break;
            case R.id.layout_set2:
                selectLayout(layoutSet2);
                break;
        }
    }

    /**
     * The status check runs first, so a blocked merchant sees its dialog even with no combo
     * selected. A selected card with no tag, such as a card whose combo never loaded, gets the
     * choose-combo toast. The bean goes to VipPayTypeActivity under "data_key".
     */
    private void onBuyNow() {

        if (checkMerchantStatus())
        {
            if (selectedView != null && selectedView.getTag() != null) {
                Intent intent = new Intent(this, VipPayTypeActivity.class);
                intent.putExtra("data_key", (VipComboResp.ComboBean)selectedView.getTag());
                startActivity(intent);
            } else
                PosCommonUtils.showToast(this, getString(R.string.please_choose_combo));
        }

    }

    /**
     * Ignored when cached info marks the merchant as a VIP, or when this layout is already
     * selected. The icons switch only while firstLoad is true; otherwise just selectedView
     * changes.
     */
    private void selectLayout(View layoutSet) {
        VipInfoResp info = VipCache.getInstance(this).getVipInfo();
        if ((info == null || !info.isVip())
                && selectedView != layoutSet){
            selectedView = layoutSet;
            if (selectedView == layoutSet1 && firstLoad)
            {
                selectedIcon1.setVisibility(View.VISIBLE);
                selectedIcon2.setVisibility(View.GONE);
            } else if (selectedView == layoutSet2 && firstLoad ) {
                selectedIcon2.setVisibility(View.VISIBLE);
                selectedIcon1.setVisibility(View.GONE);
            }
        }
    }
}
