/*
 * Shows the merchant's three upgrade rows (primary, certified, enterpris) for the payment type
 * chosen by the PAYMENT_TYPE extra, either scan-code or card-swipe. Each row's button and detail
 * link gets one of three looks: obtained, pending or get-able. refreshLimitView calls
 * refreshMerchantState, then reads the inherited merchantStatus, auditingLevel and auditPassLevel,
 * and updateLevelStates picks each row's look from them. The refresh runs in onCreate, again in
 * every onStart, and after a RESULT_OK return for request code 8001. Taps reach onClick, which
 * opens a tier page, a limit-details page or requestCertification; requestCertification picks the
 * next certification screen from the stored merchant data.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.LimitDetailBean;
import com.ixdevo.mach.android.openpos.merchantdata.recognition.FaceRcgBankCardActivity;
import com.ixdevo.mach.android.openpos.merchantdata.recognition.FaceRcgIDCardBackSideActivity;
import com.ixdevo.mach.android.openpos.merchantdata.recognition.FacesRecognitionActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

/**
 * 商户等级首页逻辑（根据刷卡和扫码不同的入口展现不同的特权金额等额度，提升额度等逻辑）
 */

public class HomeScanCodeOrSwipeCardActivity extends MerchBaseActivity {

    private CommonActionBar actionBar;
    /**
     * currentLimitHint gets a payment-type-specific label. In this class currentLimitVal is
     * written only by showSwipeLimit, which sets "0.00".
     */
    private CustomTextView currentLimitHint;
    private CustomTextView currentLimitVal;

    private CustomTextView primaryLimitVal;
    private CustomTextView certifiedLimitVal;
    private CustomTextView enterprisLimitVal;

    /**
     * One get-limit button per row. Each setXxx method below rewrites that button's enabled flag,
     * background, text colour and text together, so a row's look always comes from a single method
     * call.
     */
    private Button getCurrentLimitButton;
    private Button getPrimaryLimitButton;
    private Button getCertifiedLimitButton;
    private Button getEnterprisLimitButton;
    /**
     * Detail links under each row. onClick decides where a tap leads by comparing the link's
     * current text with R.string.priv_look_info_txt.
     */
    private TextView primaryLimitDetail;
    private TextView certifiedLimitDetail;
    private TextView enterprisLimitDetail;

    private RelativeLayout certifiedLayout;
    private RelativeLayout enterprisLayout;

    /**
     * Filled from myApplication.getLimitDetail() in showSwipeLimit. A null value makes that method
     * return early.
     */
    private LimitDetailBean limitDetailBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window pans instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.priv_scan_swipe_home_layout);

        // Order matters: refreshLimitView switches on the payment type and writes to the views, so
        // the type must be resolved and the views looked up first.
        initPaymentType();
        initViews();
        initListeners();
        refreshLimitView();
    }

    private void initPaymentType() {
        // getIntExtra returns 3000 when the extra is missing. The resolved type goes into both
        // inherited fields, currentPayType and paymentType.
        currentPayType = PaymentType.getPaymentType(getIntent().getIntExtra("PAYMENT_TYPE", 3000));
        paymentType = currentPayType;
    }

    private void initViews() {
        actionBar = (CommonActionBar)findViewById(R.id.actionbar);

        currentLimitVal = (CustomTextView) findViewById(R.id.tv_current_limit_val);
        currentLimitHint = (CustomTextView) findViewById(R.id.tv_current_limit_hint);
        primaryLimitVal = (CustomTextView) findViewById(R.id.tv_primary_limit_val);
        certifiedLimitVal = (CustomTextView) findViewById(R.id.tv_certified_limit_val);
        enterprisLimitVal = (CustomTextView) findViewById(R.id.tv_enterpris_limit_val);

        getCurrentLimitButton = (Button) findViewById(R.id.bt_get_limit_current);
        getPrimaryLimitButton = (Button) findViewById(R.id.bt_get_primary_limit);
        getCertifiedLimitButton = (Button) findViewById(R.id.bt_get_certified_limit);
        getEnterprisLimitButton = (Button) findViewById(R.id.bt_get_enterpris_limit);
        primaryLimitDetail = (TextView) findViewById(R.id.tv_primary_limit_detl);
        certifiedLimitDetail = (TextView) findViewById(R.id.tv_certified_limit_detl);
        enterprisLimitDetail = (TextView) findViewById(R.id.tv_enterpris_limit_detl);

        certifiedLayout = (RelativeLayout) findViewById(R.id.rl_certified_limit);
        enterprisLayout = (RelativeLayout) findViewById(R.id.rl_enterpris_limit);
    }

    private void initListeners() {
        // Every button and detail link below is routed to this activity's onClick and dispatched
        // by view id.
        actionBar.setOnActionBarClickListener(new HomeScanBackListener(this));

        getCurrentLimitButton.setOnClickListener(this);
        getPrimaryLimitButton.setOnClickListener(this);
        getCertifiedLimitButton.setOnClickListener(this);
        getEnterprisLimitButton.setOnClickListener(this);
        primaryLimitDetail.setOnClickListener(this);
        certifiedLimitDetail.setOnClickListener(this);
        enterprisLimitDetail.setOnClickListener(this);
    }

    // 用于初始化或者返回页面时刷新页面信息
    private void refreshLimitView() {
        // The merchant state is reloaded first so the switches read current values. Payment types
        // other than SCAN_CODE_PAY and SWIP_CARD_PAY leave the page as it is.
        refreshMerchantState();
        switch (currentPayType) {
            case SCAN_CODE_PAY:     // 扫码收款
                currentLimitHint.setText(getString(R.string.priv_current_scan_code_limit));
                actionBar.setTitle(getString(R.string.wechat_income_txt)); // 微收款
                // The scan path skips showSwipeLimit, so the certified and enterpris rows keep the
                // visibility the layout gives them, and the current-limit button stays.
                updateLevelStates();
                break;
            case SWIP_CARD_PAY:     // 刷卡收款
                currentLimitHint.setText(getString(R.string.priv_current_swip_card_limit));
                actionBar.setTitle(getString(R.string.swipe_income_txt)); // 刷收款
                showSwipeLimit();
                updateLevelStates();
                break;
            default:
                break;
        }
    }

    /**
     * Maps merchantStatus onto the three rows. While under review ("0"), auditingLevel names the
     * tier being reviewed. That tier shows pending, lower tiers show obtained when isValidText
     * holds for their level, and higher tiers show a disabled get button.
     */
    private void updateLevelStates() {
        switch (merchantStatus) {
            case "0": // 审核中
                switch (auditingLevel) {
                    case "2":
                        setPrimaryLimitPending();
                        setCertifiedLimitAvailable(false);
                        setEnterprisLimitAvailable(false);
                        break;
                    // Example: status "0", auditingLevel "3", isValidText("2") true gives primary
                    // obtained, certified pending and enterpris disabled.
                    case "3":
                        if (isValidText("2")) {
                            setPrimaryLimitObtained();
                        } else {
                            setPrimaryLimitPending();
                        }
                        setCertifiedLimitPending();
                        setEnterprisLimitAvailable(false);
                        break;
                    // At level "4", a lower tier without valid text shows a disabled get button,
                    // not pending as in case "3".
                    case "4":
                        if (isValidText("2")) {
                            setPrimaryLimitObtained();
                        } else {
                            setPrimaryLimitAvailable(false);
                        }

                        if (isValidText("3")) {
                            setCertifiedLimitObtained();
                        } else {
                            setCertifiedLimitAvailable(false);
                        }

                        setEnterprisLimitPending();
                        break;
                    default:
                        // Under review with any other auditingLevel, only the primary button is
                        // enabled.
                        setPrimaryLimitAvailable(true);
                        setCertifiedLimitAvailable(false);
                        setEnterprisLimitAvailable(false);
                        break;
                }
                break;
            case "2": // 审核退回
                // Returned ("2"): when the returned tier was 2 or 3, updateLimitButtons gets true.
                // That only matters at pass level "1", where it enables the certified button as
                // well as the primary one.
                switch (auditingLevel) {
                    case "2":
                    case "3":
                        updateLimitButtons(true);
                        break;
                    default:
                        updateLimitButtons(false);
                        break;
                }
                break;
            case "-2016":
                // "-2016" shows all three rows in the get look but disables every button.
                setPrimaryLimitAvailable(false);
                setCertifiedLimitAvailable(false);
                setEnterprisLimitAvailable(false);
                break;
            // Passed, "-1" and any unlisted status are drawn from the pass level alone.
            case "1":
            case "-1":
            default:
                updateLimitButtons(false);
                break;
        }
    }

    /**
     * Passed tiers show obtained, the next tier is offered, and higher tiers are disabled.
     * Example: auditPassLevel "2" gives primary obtained, certified enabled and enterpris
     * disabled. An unlisted pass level returns without touching any row, so each row keeps its
     * previous look.
     */
    private void updateLimitButtons(boolean bValidForAllOtherLimits) {
        switch (auditPassLevel) {
            case "1":
                setPrimaryLimitAvailable(true);
                setCertifiedLimitAvailable(bValidForAllOtherLimits);
                setEnterprisLimitAvailable(false);
                break;
            case "2":
                setPrimaryLimitObtained();
                setCertifiedLimitAvailable(true);
                setEnterprisLimitAvailable(false);
                break;
            case "3":
                setPrimaryLimitObtained();
                setCertifiedLimitObtained();
                setEnterprisLimitAvailable(true);
                break;
            case "4":
                setPrimaryLimitObtained();
                setCertifiedLimitObtained();
                setEnterprisLimitObtained();
                break;
            default:
                break;
        }
    }

    /**
     * Swipe path only. It shows the certified and enterpris rows, caches the limit detail and
     * hides the current-limit button. Any exception is printed and swallowed, so a failure skips
     * the later steps but leaves the page running.
     */
    private void showSwipeLimit(){
        try{
            certifiedLayout.setVisibility(View.VISIBLE);
            enterprisLayout.setVisibility(View.VISIBLE);

            limitDetailBean = myApplication.getLimitDetail();

            // With no limit detail the current-limit button is not hidden and the value is not
            // touched.
            if (limitDetailBean == null) return;

            // Pass levels "2", "3" and "4" map to flags 0, 1 and 2, which keep currentLimitVal as
            // it is. Level "1" maps to 3 and anything else to -1; both set "0.00". Example:
            // auditPassLevel "1" gives flag 3, so the value shows "0.00".
            int currAuditFlag = -1;
            switch (auditPassLevel){
                case "1":
                    currAuditFlag =3;
                    break;
                case "2":
                    currAuditFlag =0;
                    break;
                case "3":
                    currAuditFlag  = 1;
                    break;
                case "4":
                    currAuditFlag = 2;
                    break;
                default:
                    currAuditFlag = -1;
                    break;
            }

            switch (currAuditFlag) {
                case 0:
                case 1:
                case 2:
                    break;
                default:
                    currentLimitVal.setText("0.00");
                    break;
            }

            // Reached only when the limit detail is non-null and nothing above threw.
            getCurrentLimitButton.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Obtained look: a disabled button with no background and green priv_limit_has_get text. The
     * detail link is shown with priv_look_info_txt, the text onClick tests for.
     */
    private void setPrimaryLimitObtained() {
        getPrimaryLimitButton.setEnabled(false);
        getPrimaryLimitButton.setBackgroundDrawable(null);
        getPrimaryLimitButton.setTextColor(getResources().getColor(R.color.new_green));
        getPrimaryLimitButton.setText(getString(R.string.priv_limit_has_get));

        primaryLimitDetail.setVisibility(View.VISIBLE);
        primaryLimitDetail.setText(getString(R.string.priv_look_info_txt));
    }

    /**
     * Pending look: a disabled button with orange priv_limit_getting text. The link is hidden and
     * reset to priv_limt_detl_txt, so onClick's text check no longer matches.
     */
    private void setPrimaryLimitPending() {
        getPrimaryLimitButton.setEnabled(false);
        getPrimaryLimitButton.setBackgroundDrawable(null);
        getPrimaryLimitButton.setTextColor(getResources().getColor(R.color.new_orange));
        getPrimaryLimitButton.setText(getString(R.string.priv_limit_getting));

        primaryLimitDetail.setVisibility(View.GONE);
        primaryLimitDetail.setText(getString(R.string.priv_limt_detl_txt));
    }

    /**
     * Get look: blue selector background and white text. bAvailable only decides whether taps are
     * accepted, so a disabled row still looks offered.
     */
    private void setPrimaryLimitAvailable(boolean bAvailable) {
        getPrimaryLimitButton.setEnabled(bAvailable);
        getPrimaryLimitButton.setBackgroundResource(R.drawable.new_button_blue_lrc_small_selector);
        getPrimaryLimitButton.setTextColor(getResources().getColor(R.color.new_common_white));
        getPrimaryLimitButton.setText(getString(R.string.priv_get_limit_txt));

        primaryLimitDetail.setVisibility(View.GONE);
        primaryLimitDetail.setText(getString(R.string.priv_limt_detl_txt));
    }

    /**
     * Same obtained look as the primary row, applied to the certified row.
     */
    private void setCertifiedLimitObtained() {
        getCertifiedLimitButton.setEnabled(false);
        getCertifiedLimitButton.setBackgroundDrawable(null);
        getCertifiedLimitButton.setTextColor(getResources().getColor(R.color.new_green));
        getCertifiedLimitButton.setText(getString(R.string.priv_limit_has_get));

        certifiedLimitDetail.setVisibility(View.VISIBLE);
        certifiedLimitDetail.setText(getString(R.string.priv_look_info_txt));
    }

    /**
     * Same pending look, certified row.
     */
    private void setCertifiedLimitPending() {
        getCertifiedLimitButton.setEnabled(false);
        getCertifiedLimitButton.setBackgroundDrawable(null);
        getCertifiedLimitButton.setTextColor(getResources().getColor(R.color.new_orange));
        getCertifiedLimitButton.setText(getString(R.string.priv_limit_getting));

        certifiedLimitDetail.setVisibility(View.GONE);
        certifiedLimitDetail.setText(getString(R.string.priv_limt_detl_txt));
    }

    /**
     * Same get look, certified row; bAvailable again only controls taps.
     */
    private void setCertifiedLimitAvailable(boolean bAvailable) {
        getCertifiedLimitButton.setEnabled(bAvailable);
        getCertifiedLimitButton.setBackgroundResource(R.drawable.new_button_blue_lrc_small_selector);
        getCertifiedLimitButton.setTextColor(getResources().getColor(R.color.new_common_white));
        getCertifiedLimitButton.setText(getString(R.string.priv_get_limit_txt));

        certifiedLimitDetail.setVisibility(View.GONE);
        certifiedLimitDetail.setText(getString(R.string.priv_limt_detl_txt));
    }

    /**
     * Same obtained look, enterpris row.
     */
    private void setEnterprisLimitObtained() {
        getEnterprisLimitButton.setEnabled(false);
        getEnterprisLimitButton.setBackgroundDrawable(null);
        getEnterprisLimitButton.setTextColor(getResources().getColor(R.color.new_green));
        getEnterprisLimitButton.setText(getString(R.string.priv_limit_has_get));

        enterprisLimitDetail.setVisibility(View.VISIBLE);
        enterprisLimitDetail.setText(getString(R.string.priv_look_info_txt));
    }

    /**
     * Same pending look, enterpris row.
     */
    private void setEnterprisLimitPending() {
        getEnterprisLimitButton.setEnabled(false);
        getEnterprisLimitButton.setBackgroundDrawable(null);
        getEnterprisLimitButton.setTextColor(getResources().getColor(R.color.new_orange));
        getEnterprisLimitButton.setText(getString(R.string.priv_limit_getting));

        enterprisLimitDetail.setVisibility(View.GONE);
        enterprisLimitDetail.setText(getString(R.string.priv_limt_detl_txt));
    }

    /**
     * Same get look, enterpris row.
     */
    private void setEnterprisLimitAvailable(boolean bAvailable) {
        getEnterprisLimitButton.setEnabled(bAvailable);
        getEnterprisLimitButton.setBackgroundResource(R.drawable.new_button_blue_lrc_small_selector);
        getEnterprisLimitButton.setTextColor(getResources().getColor(R.color.new_common_white));
        getEnterprisLimitButton.setText(getString(R.string.priv_get_limit_txt));

        enterprisLimitDetail.setVisibility(View.GONE);
        enterprisLimitDetail.setText(getString(R.string.priv_limt_detl_txt));
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.logDebug("LePOS_Privilege", "onStart");

        // onStart follows onCreate, so a first launch refreshes twice. On every return to the page
        // this refresh runs whether or not onActivityResult does.
        refreshLimitView();
    }

    @Override
    public void handleCommand(ApiResult result) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for request code 8001 triggers the extra refresh. That is the code every
        // startActivity(..., 8001) call in this class passes. Other results are ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 8001:
                        refreshLimitView();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_get_limit_current:
                // The current-limit button passes the pass level and true. The row links below
                // pass their own fixed level and false.
                openLimitDetails(auditPassLevel, true);
                break;
            case R.id.tv_primary_limit_detl:
                // The text comparison acts as a state test. Only the obtained look sets
                // priv_look_info_txt, so an obtained row opens its tier page, and any other text
                // opens the limit details for level "2". Spacing and case are ignored.
                if (getString(R.string.priv_look_info_txt).equalsIgnoreCase(primaryLimitDetail.getText().toString().trim())) {
                    startActivity(LevelPrimaryMerchantActivity.class, 8001);
                } else {
                    openLimitDetails("2", false);
                }
                break;
            case R.id.bt_get_primary_limit:
                // The 8001 request code lets onActivityResult refresh the rows after the tier page
                // returns RESULT_OK.
                startActivity(LevelPrimaryMerchantActivity.class, 8001);
                AnalysisLogger.checkInput(this, "enter_base_audit");
                break;
            case R.id.tv_certified_limit_detl:
                if (getString(R.string.priv_look_info_txt).equalsIgnoreCase(certifiedLimitDetail.getText().toString().trim())){
                    startActivity(LevelCertifiedMerchtActivity.class, 8001);
                } else {
                    openLimitDetails("3", false);
                }
                break;
            case R.id.bt_get_certified_limit:
                //判断是否曾经上传身份证信息 选择
                requestCertification();
                AnalysisLogger.checkInput(this, "enter_audit_sup");
                break;
            case R.id.tv_enterpris_limit_detl:
                if (getString(R.string.priv_look_info_txt).equalsIgnoreCase(enterprisLimitDetail.getText().toString().trim())){
                    startActivity(LevelEnterprisMerchtActivity.class, 8001);
                } else {
                    openLimitDetails("4", false);
                }
                break;
            case R.id.bt_get_enterpris_limit:
                // The enterpris button goes straight to the tier page, without the branching used
                // for the certified button.
                startActivity(LevelEnterprisMerchtActivity.class, 8001);
                break;
            default:
                break;
        }
    }

    /**
     * Without valid text for level "2", the certified page opens. If bCertifyPass is "1", a
     * missing ID back photo opens the back-side capture; otherwise the bank-card capture opens. If
     * bCertifyPass is not "1", bAutoCertify "0" or a certify count below 2 opens face recognition,
     * and otherwise the certified page opens.
     */
    private void requestCertification(){
        try{
            if(!isValidText("2")){
                startActivity(LevelCertifiedMerchtActivity.class, 8001);
                return;
            }

            if("1".equalsIgnoreCase(myApplication.getMerchantData().getbCertifyPass())){
                if(TextUtils.isEmpty(myApplication.getMerchantData().getIdcard_back_photo())){
                    startActivity(FaceRcgIDCardBackSideActivity.class);
                } else if(TextUtils.isEmpty(myApplication.getMerchantData().getBankcard_front_photo())){
                    startActivity(FaceRcgBankCardActivity.class);
                } else {
                    startActivity(FaceRcgBankCardActivity.class);
                }
            } else {
                if("0".equals(myApplication.getMerchantData().getbAutoCertify())){
                    startActivity(FacesRecognitionActivity.class);
                } else {
                    // Example: a count of "1" opens face recognition; a count of "2" opens the
                    // certified page. A null or non-numeric count throws in parseInt and lands in
                    // the catch below.
                    if(Integer.parseInt(myApplication.getMerchantData().getCentifyCount()) < 2){
                        startActivity(FacesRecognitionActivity.class);
                    } else{
                        startActivity(LevelCertifiedMerchtActivity.class, 8001);
                    }
                }
            }
        }catch (Exception e){
            // Any exception in the checks, including a null merchant data object, falls back to
            // the certified page with request 8001.
            startActivity(LevelCertifiedMerchtActivity.class, 8001);
        }
    }

    /**
     * Chooses the scan or swipe details screen from currentPayType. For any other payment type the
     * tap does nothing.
     */
    private void openLimitDetails(String auditLevel, boolean bLoggedIn) {
        switch (currentPayType) {
            case SCAN_CODE_PAY:     // 扫码收款
                startLimitActivity(LimitDetailsScanCodeActivity.class, auditLevel, bLoggedIn);
                break;
            case SWIP_CARD_PAY:     // 刷卡收款
                startLimitActivity(LimitDetailsSwipeCardActivity.class, auditLevel, bLoggedIn);
                break;
            default:
                break;
        }
    }

}
