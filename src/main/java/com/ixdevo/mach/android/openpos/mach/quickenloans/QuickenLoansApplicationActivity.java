/*
 * Drives the loan application screen from a status code read from the shared loan info bean.
 * Titles and code comments mark 1 as a first application, 7 as a repeat one, 2, 21, 22 and 31 as
 * waiting states, 3 as limit confirmation and 8 as waiting for payout. onCreate reads the status,
 * and initTopBar, updateStepStyle and updateUiByStatus each switch on it. They set the title,
 * highlight one of four guide steps, start network loads and show one panel while hiding the
 * others. onClick validates input and opens sub-screens, and onActivityResult maps their returned
 * codes back to rows. setStatusAndRefresh moves to a new status by running those three methods
 * again, and handleCommand handles CommunicationThread replies by tag for order creation and
 * payment.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.ExistenceBean;
import com.ixdevo.mach.android.openpos.bean.PhotosResponseBean;
import com.ixdevo.mach.android.openpos.bean.ProductTypeBean;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansInfoBean;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansLinkmanBean;
import com.ixdevo.mach.android.openpos.bean.TeleLoginBean;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.common.SingleSelectActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.chooseDialog.MoreButtonChooseDialog;
import com.ixdevo.mach.android.widget.dialog.TuiTuiShareDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.client.Response;

/**
 * 借款申请页面，按申请状态显示资料录入、等待审核、额度确认、等待放款等界面
 */
public class QuickenLoansApplicationActivity extends MyActivity {
	/** 是否免息 */
    boolean noInterest = false;

	/**进入下一个页面的intent*/
    private Intent intent;
    
    /** 首/续贷银行卡图片 */
    private ImageView userCardPhoto;
    /** 首/续贷银行卡-姓名 */
    private TextView userCardName;
    /** 手机号码 */
    private TextView userCardPhone;
    /** 银行卡号 */
    private TextView userCardNumber;

    /** 资料录入引导条 */
    private LinearLayout firstProcessBar;
    /**
     * Step markers of the four-step guide bar. For each status it handles, updateStepStyle gives
     * exactly one icon the current drawable and its text white. The other three get the
     * non-current drawable and blue text.
     */
    private ImageView process1Icon;
    private ImageView process2Icon;
    private ImageView process3Icon;
    private ImageView process4Icon;
    private TextView process1Text;
    private TextView process2Text;
    private TextView process3Text;
    private TextView process4Text;

    /** 信息录入 页面 */
    private ScrollView userInfoScroll;
	/**
	 * Card header with the greeting, the masked phone and the masked card number. It is shown for
	 * statuses 1 and 7 and hidden by hideAllPanels for all others.
	 */
	private LinearLayout userCardLayout;
    /** 信息录入-快速申请下一步按钮 */
    private Button userInfoOkButton;
    /** 信息录入-输入借款金额 */
    EditText amountEdit;
    /** 信息录入-反显描述 */
    private RelativeLayout showTextLayout;
    /** 信息录入-首次申请时显示的描述 */
    private RelativeLayout firstApplyTextLayout;
    /**
     * Shown in place of firstApplyTextLayout when the status is 7, where updateUiByStatus switches
     * the two.
     */
    private TextView applyAgainText;
    private RelativeLayout sexLayout;
    private TextView sexText;
    /**
     * Recommender id input. Its text watcher is amountWatcher, and onClick clears its focus on
     * every click. A non-empty value must pass checkRecommenderAndLoad before the application
     * moves on.
     */
    EditText recommendIdEdit;
    /**
     * Error marker beside the recommender field, hidden once in initViews.
     */
    ImageView errorHintIcon;
    
    /** 信息录入-期数选择列表 */
    LinearLayout periodLayout;
    /** 信息录入-期数选择列表-选择的还款类型 */
    TextView repayTypeText;
    /**
     * Rate hint under the period buttons, written by showRateText from the product that is
     * currently tagged on amountEdit.
     */
    private TextView rateInfoText;
    /**
     * Opens the repayment plan, but only when the loan info already holds an apply id.
     */
    TextView repayPlanText;
      
    /** 清除金额输入框按钮 */
    ImageView amountClearIcon;
    String tempText = "";
    
    /** 身份证照 */
    private RelativeLayout idCardLayout;
    private TextView idCardText;
  
    /** 社交资料 */
    private RelativeLayout socialLayout;
    private TextView socialText;
    /** 新增征信资料 */
    private RelativeLayout creditLayout;
    private TextView creditText;
    /** 新增征信资料按钮 */
    private Button addCreditButton;
    /** 婚姻状况-下拉选择框  */
    private RelativeLayout marriageLayout;
    private TextView marriageText;
    /** 居住信息-跳转借款用户居住信息录入页面  */
    private RelativeLayout addressLayout;
    private TextView addressText;
    /** 房产信息-跳转借款用户房产信息录入页面  */
    private RelativeLayout assetLayout;
    private TextView assetText;
    /** 其他联系人信息-跳转借款用户紧急联系人录入页面  */
    private RelativeLayout contactsLayout;
    private TextView contactsText;
    /**
     * Photo upload rows. Each one opens the upload screen with its own request code and photo
     * type, and onActivityResult reloads the matching state text when that code comes back as the
     * result code.
     */
    RelativeLayout licenseLayout;
    RelativeLayout otherLayout;
    RelativeLayout propertyLayout;
    RelativeLayout doorPictureLayout;
    RelativeLayout addressProofLayout;
    RelativeLayout creditReportLayout;
    private RelativeLayout companyLayout;
    private TextView companyText;
    private RelativeLayout workConditionLayout;
    private TextView workConditionText;
    
    /** 最高学历  */
    private RelativeLayout educationLayout;
    private TextView educationText;
    /** 是否有房贷  */
    private RelativeLayout houseLoanLayout;
    private TextView houseLoanText;
    /**
     * State texts that PhotoStatusCallback sets to the uploaded or not-uploaded string. The photo
     * types are 4 for door picture, 5 for property, 2 for credit report, 3 for address proof, 6
     * for certificate and 10 for other.
     */
    TextView doorPictureStateText;
    TextView propertyStateText;
    TextView reportStateText;
    TextView addressStateText;
    TextView certificateStateText;
    TextView otherStateText;
    /** 选择借款期限 */
    private RelativeLayout loansDeadlineLayout;
    /**
     * Shows the chosen term label, which comes back as the status extra when the select screen
     * returns result 107.
     */
    private TextView loansDeadlineText;

    /** 等待审核页面 */
    private LinearLayout waitingAuditLayout;

    /**
     * Inside the waiting panel, status 21 shows the carrier login form. Statuses 2, 22 and 31 show
     * the plain wait layout with their own hint text.
     */
    RelativeLayout communicationsOperatorLayout;
    RelativeLayout waitLayout;
    TextView waitingHintText;

    /** 通信运营商认证 */
    EditText phoneEdit;
    /**
     * Service password for the carrier login. submitTeleLogin rejects an empty value before
     * sending any request.
     */
    EditText serverPwdEdit;
    Button communicationsCommitButton;


    /** 额度确认页面 */
    private ScrollView confirmLimitScroll;
    /** 大号字体金额 */
    private TextView limitAmountText;
    /** 额度确认页面步骤一 */
    private TextView confirmProcess1Text;
    /** 额度确认页面步骤二 */
    private TextView confirmProcess2Text;
    /** 额度确认页面步骤三 */
    private TextView confirmProcess3Text;
    /** 额度确认页面步骤四 */
    private TextView confirmProcess4Text;
    /** 借款协议元素 */
    private TextView readme1Text;
    /** 委托协议元素 */
    private TextView readme2Text;
    /** 确定按钮 */
    private Button confirmOkButton;

    /** 还款方式 */
    private TextView repaymentTypeText;
    /** 期限 */
    private TextView deadlineText;
    /** 月利率 */
    private TextView rateText;
    /** 账户 */
    private TextView accountText;

    /** 等待放款页面 */
    private LinearLayout waitingLoansLayout;
    /**
     * Filled for status 8 with the verified amount and the interest. Both are stored in fen and
     * passed through the fen-to-yuan formatter.
     */
    private TextView waitingLoanTipsText;

    /** 本地缓存借款金额 */
    private static String savedAmount = "0";

    /**
     * Overwritten from the horizontal_padding dimension in initViews, so 20.0F only holds until
     * then.
     */
    private float horizontalPadding = 20.0F;

    /**
     * Title bar. hideAllPanels clears its right text and button, so status 7 must set them again
     * after calling it.
     */
    private TopBar topBar;
    /** 本地缓存流程状态 */
    int status = 0;
    String tag = "QuickenLoansApplicationTag";
    /**
     * Paging values passed to every getPhotos request: page 1 with a page size of 100.
     */
    private int pageIndex = 1;
    private int pageSize = 100;

    /**
     * The status must be read before initTopBar and initViews because both switch on it. The
     * layout must be set first, since both look up views by id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicken_loans_application);

        status = myApplication.getQuickenLoansInfo().getStatus();

        initTopBar();
        initViews();
    }

	/**
	 * Delegates to the base class overload that takes a class and extra parameters. Sub-screens
	 * are launched through it with request codes such as 101 and 103.
	 */
	@Override
	public void startActivity(Class cls, Object... params) {
		super.startActivity(cls, params);
	}

	/**
     * 初始化控件
     */
    private void initViews() {
    	
    	// 资料录入引导条
        firstProcessBar = (LinearLayout) findViewById(R.id.quicken_loans_application_layout_firstApplicationProcessTitleBar);
        process1Icon = (ImageView) findViewById(R.id.quicken_loans_application_imageView_firstApplicationProcessTitleBar_process1);
        process2Icon = (ImageView) findViewById(R.id.quicken_loans_application_imageView_firstApplicationProcessTitleBar_process2);
        process3Icon = (ImageView) findViewById(R.id.quicken_loans_application_imageView_firstApplicationProcessTitleBar_process3);
        process4Icon = (ImageView) findViewById(R.id.quicken_loans_application_imageView_firstApplicationProcessTitleBar_process4);
        process1Text = (TextView) findViewById(R.id.quicken_loans_application_textView_firstApplicationProcessTitleBar_process1);
        process2Text = (TextView) findViewById(R.id.quicken_loans_application_textView_firstApplicationProcessTitleBar_process2);
        process3Text = (TextView) findViewById(R.id.quicken_loans_application_textView_firstApplicationProcessTitleBar_process3);
        process4Text = (TextView) findViewById(R.id.quicken_loans_application_textView_firstApplicationProcessTitleBar_process4);
        // 信息录入 主界面
        userInfoScroll = (ScrollView) findViewById(R.id.quicken_loans_application_ScrollView_user_info);
        // 信息录入 主界面-银行卡信息
        userCardLayout = (LinearLayout) findViewById(R.id.quicken_loans_application_layout_user_card);
        
        // 信息录入-快速申请下一步按钮
        userInfoOkButton = (Button) findViewById(R.id.quicken_loans_application_user_infor_button_ok);
        // The next button is enabled here and stays enabled. Every field check happens in onClick
        // when the button is pressed.
        userInfoOkButton.setOnClickListener(_this);
        userInfoOkButton.setEnabled(true);

        userCardPhoto = (ImageView) findViewById(R.id.quicken_loans_application_imageView_user_card_photo);
        userCardName = (TextView) findViewById(R.id.quicken_loans_application_textView_user_card_name);
        userCardPhone = (TextView) findViewById(R.id.quicken_loans_application_textView_user_card_phone);
        userCardNumber = (TextView) findViewById(R.id.quicken_loans_application_textView_user_card_card);
        
        // 信息录入-输入申请金额
        amountEdit = (EditText) findViewById(R.id.quicken_loans_application_userInfo_editText_input_amount);
        // 信息录入-清除输入金额
        amountClearIcon = (ImageView) findViewById(R.id.quicken_loans_application_userInfo_imageView_input_amount_clear);
        // Clearing the amount only empties the text box. savedAmount keeps its last value until
        // the next button is pressed again.
        amountClearIcon.setOnClickListener(_this);
        showTextLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_layout_show_text);
        
        // 婚姻状况
        marriageLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_layout_marriage);
        marriageLayout.setOnClickListener(_this);
        marriageText = (TextView) findViewById(R.id.quicken_loans_application_userInfo_textView_marriage); 

        // 居住信息
        addressLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_layout_address);
        addressLayout.setOnClickListener(_this);
        addressText = (TextView) findViewById(R.id.quicken_loans_application_userInfo_textView_address);

        // 房产信息
        assetLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_layout_asset);
        assetLayout.setOnClickListener(_this);
        assetText = (TextView) findViewById(R.id.quicken_loans_application_userInfo_textView_asset);

        // 其他联系人信息
        contactsLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_layout_contacts);
        contactsLayout.setOnClickListener(_this);
        contactsText = (TextView) findViewById(R.id.quicken_loans_application_userInfo_textViwew_contacts);

        // 身份证照
        idCardLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_layout_IDCard);
        idCardLayout.setOnClickListener(_this);
        idCardText = (TextView) findViewById(R.id.quicken_loans_application_userInfo_textViwew_IDCard);

        // 首次申请时显示的文字
        firstApplyTextLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_textView_show_text_first_apply_layout);
        // 再次申请时显示的文字
        applyAgainText = (TextView) findViewById(R.id.quicken_loans_application_userInfo_textView_show_text_apply_agin);

        // 新增征信资料
        creditLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_layout_credit);
        creditLayout.setOnClickListener(_this);
        creditText = (TextView) findViewById(R.id.quicken_loans_application_userInfo_textViwew_credit);
        // 性别
        sexLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_layout_sex);
        sexLayout.setOnClickListener(_this);
        sexText = (TextView) findViewById(R.id.quicken_loans_application_userInfo_textView_sex);

        // 新增征信资料按钮
        addCreditButton = (Button) findViewById(R.id.quicken_loans_application_userInfo_button_add_credit_info);
        addCreditButton.setOnClickListener(_this);
        
        // 选择借款期限
        loansDeadlineLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_layout_select_loans_deadline);
        loansDeadlineLayout.setOnClickListener(_this);
        loansDeadlineText = (TextView) findViewById(R.id.quicken_loans_application_userInfo_textView_loans_deadline);

        // 学历、房贷、单位、工作、社交
        educationLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_layout_education);
        houseLoanLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_layout_house_loan);
        companyLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_layout_company);
        workConditionLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_layout_work_condition);
        socialLayout = (RelativeLayout) findViewById(R.id.quicken_loans_application_userInfo_layout_social);
        educationText = (TextView) findViewById(R.id.quicken_loans_application_userInfo_textView_education);
        houseLoanText = (TextView) findViewById(R.id.quicken_loans_application_userInfo_textView_house_loan);
        companyText = (TextView) findViewById(R.id.quicken_loans_application_userInfo_textView_company);
        workConditionText = (TextView) findViewById(R.id.quicken_loans_application_userInfo_textView_work_condition);
        socialText = (TextView) findViewById(R.id.quicken_loans_application_userInfo_textView_social);
        // These five rows and the photo rows below register this, while the rows above register
        // _this. Both routes lead to onClick.
        educationLayout.setOnClickListener(this);
        houseLoanLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        workConditionLayout.setOnClickListener(this);
        socialLayout.setOnClickListener(this);

        // 征信报告
        creditReportLayout = (RelativeLayout) findViewById(R.id.layout_creditreport);

        // 照片资料及期数选择列表
        doorPictureLayout = (RelativeLayout) findViewById(R.id.layout_door_picture);
        propertyLayout = (RelativeLayout) findViewById(R.id.layout_fangchan);
        addressProofLayout = (RelativeLayout) findViewById(R.id.layout_address_proof);
        otherLayout = (RelativeLayout) findViewById(R.id.layout_other);
        licenseLayout = (RelativeLayout) findViewById(R.id.layout_license);
        periodLayout = (LinearLayout) findViewById(R.id.linear_layout_period);
        repayTypeText = (TextView) findViewById(R.id.tv_repayType);
        rateInfoText = (TextView) findViewById(R.id.tv_info);

        repayPlanText = (TextView)findViewById(R.id.tv_repay_plan);
        // Opens QuickLoanRepayPlanActivity through onClick when an apply id is known.
        repayPlanText.setOnClickListener(this);

        doorPictureLayout.setOnClickListener(this);
        propertyLayout.setOnClickListener(this);
        creditReportLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        addressProofLayout.setOnClickListener(this);
        licenseLayout.setOnClickListener(this);


        doorPictureStateText = (TextView) findViewById(R.id.tv_doorpicture_state);
        propertyStateText = (TextView) findViewById(R.id.tv_fangchan_state);
        reportStateText = (TextView) findViewById(R.id.tv_report_state);

        addressStateText = (TextView) findViewById(R.id.tv_address_state);
        certificateStateText = (TextView) findViewById(R.id.tv_certificate_state);
        otherStateText = (TextView) findViewById(R.id.tv_other_state);

        recommendIdEdit = (EditText) findViewById(R.id.et_recommendId);
        errorHintIcon = (ImageView) findViewById(R.id.iv_error_hint);
        // amountWatcher is set by a field initializer, so it already exists when onCreate reaches
        // this call.
        recommendIdEdit.addTextChangedListener(amountWatcher);
        errorHintIcon.setVisibility(View.GONE);

        // The period button size is read here, before updateStepStyle below can start the product
        // load. addProductTypeViews later casts these floats to int pixel sizes.
        itemHeight = getResources().getDimension(R.dimen.product_type_height);
        itemWidth = getResources().getDimension(R.dimen.product_type_width);
        horizontalPadding = getResources().getDimension(R.dimen.horizontal_padding);
        AppLog.logInfo(tag, "getHeight=" + itemHeight + " getWidth=" + itemWidth);

        // 等待审核页面
        waitingAuditLayout = (LinearLayout) findViewById(R.id.quicken_loans_application_layout_waiting_audit);

        // 通信运营商登录
        communicationsOperatorLayout = (RelativeLayout) findViewById(R.id.rl_communications_operator);

        waitLayout = (RelativeLayout) findViewById(R.id.layout_let_wait);
        waitingHintText = (TextView) findViewById(R.id.quicken_loans_application_textView_1);
        phoneEdit = (EditText) findViewById(R.id.et_phone_no);
        serverPwdEdit = (EditText) findViewById(R.id.et_server_pwd);
        communicationsCommitButton = (Button) findViewById(R.id.bt_communications_operator_commit);
        // Submits the carrier login. The form is only visible for status 21.
        communicationsCommitButton.setOnClickListener(this);

        // 额度确认页面
        confirmLimitScroll = (ScrollView) findViewById(R.id.quicken_loans_application_ScrollView_confirm_limit);
        limitAmountText = (TextView) findViewById(R.id.quicken_loans_application_confirm_limit_textView_amount);
        confirmProcess1Text = (TextView) findViewById(R.id.quicken_loans_application_confirm_limit_textView_process1);
        confirmProcess2Text = (TextView) findViewById(R.id.quicken_loans_application_confirm_limit_textView_process2);
        confirmProcess3Text = (TextView) findViewById(R.id.quicken_loans_application_confirm_limit_textView_process3);
        confirmProcess4Text = (TextView) findViewById(R.id.quicken_loans_application_confirm_limit_textView_process4);
        readme1Text = (TextView) findViewById(R.id.quicken_loans_application_confirm_limit_textView_readme1);
        readme2Text = (TextView) findViewById(R.id.quicken_loans_application_confirm_limit_textView_readme2);
        // Both agreement texts open a web view whose address is built in onClick from the user
        // name and session id.
        readme1Text.setOnClickListener(_this);
        readme2Text.setOnClickListener(_this);
        confirmOkButton = (Button) findViewById(R.id.quicken_loans_application_confirm_limit_button_ok);
        confirmOkButton.setOnClickListener(_this);
        repaymentTypeText = (TextView) findViewById(R.id.quicken_loans_application_confirm_limit_layout_item_repaymentType);
        deadlineText = (TextView) findViewById(R.id.quicken_loans_application_confirm_limit_layout_item_deadline);
        rateText = (TextView) findViewById(R.id.quicken_loans_application_confirm_limit_layout_item_rate);
        accountText = (TextView) findViewById(R.id.quicken_loans_application_confirm_limit_layout_item_account);

        // 等待放款页面
        waitingLoansLayout = (LinearLayout) findViewById(R.id.quicken_loans_application_layout_waiting_loans);
        waitingLoanTipsText = (TextView) findViewById(R.id.quicken_loans_application_textView_3);

        // The order matters. The step style comes first because it starts the network loads for
        // statuses 1 and 7. The panel content follows, and the listeners come last, so restoring
        // savedAmount in updateUiByStatus on this first pass does not reach AmountTextWatcher.
        updateStepStyle();
        updateUiByStatus();
        initListeners();
        
    }

    private void initListeners() {
        // AmountTextWatcher receives this activity, which is how showRateText and the rate hint
        // can follow the typed amount.
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));
        recommendIdEdit.setOnClickListener(new ButtonClickListener(this));
    }

    /**
     * Builds the rate hint for the typed amount from the product tagged on amountEdit, which is
     * the first period by default (see addProductTypeViews). Interest-before repayment formats the
     * computed rate together with the amount, and every other type formats only the rate. An empty
     * amount resets the hint to the plain key text. With no tagged product the hint is left
     * unchanged. The amount is parsed as an int, so "5000" gives 5000.
     */
    void showRateText(String amount) {
        String rate;
        if (!TextUtils.isEmpty(amount)) {
            int amountInt = Integer.valueOf(amount.toString());
            ProductTypeBean productTypeBean = PosCommonUtils.getViewTag(amountEdit, ProductTypeBean.class);
            if (productTypeBean != null) {
                try {
                    // Any error from the interest calculation is only printed, and the previous
                    // hint stays on screen.
                    rate = PosCommonUtils.calcInterestAmount(productTypeBean, amountInt);
                    if (productTypeBean.repay_type_int == ProductTypeBean.INTEREST_BEFORE_INVEST) {
                        rateInfoText.setText(String.format(getString(R.string.mont_rate_interest_before), rate, amountInt));
                    } else {
                        rateInfoText.setText(String.format(getString(R.string.mont_rate_interest_equal), rate));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            rateInfoText.setText(getString(R.string.mont_rate_key));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.logInfo(tag, "current focus on resume=" + getCurrentFocus());
    }

    // 刷新引导条步骤状态
    private void updateStepStyle() {
        // Besides the styling, cases 1 and 7 start the loads of product types, photo states and
        // contact upload state, and case 1 also queries the credit status. Statuses 21, 22 and 31
        // share step two with status 2. Any other value leaves the bar and data untouched.
        switch (status) {
            case 1:
                // 引导条-第一步为当前步骤
                process1Text.setTextColor(getResources().getColor(R.color.white));
                process2Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));
                process3Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));
                process4Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));

                process1Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_current);
                process2Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                process3Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                process4Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                // All four loads are asynchronous. The photo loads show a progress dialog that
                // each PhotoStatusCallback closes when its reply arrives.
                loadRepayType();
                loadPhotoStatuses();
                loadUserStatus();
                loadCurrentInfo();
                break;
            case 2:
            case 21:
            case 22:
            case 31:
                // 引导条-第二步为当前步骤
                process2Text.setTextColor(getResources().getColor(R.color.white));
                process1Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));
                process3Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));
                process4Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));

                process2Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_current);
                process1Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                process3Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                process4Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                break;

            case 3:
                // 引导条-第三步为当前步骤
                process3Text.setTextColor(getResources().getColor(R.color.white));
                process2Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));
                process1Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));
                process4Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));
                process3Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_current);
                process2Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                process1Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                process4Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                break;

            case 7:
                // 续贷：引导条-第一步为当前步骤
                process1Text.setTextColor(getResources().getColor(R.color.white));
                process2Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));
                process3Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));
                process4Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));

                process1Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_current);
                process2Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                process3Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                process4Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                loadRepayType();
                // A repeat application refreshes only the credit report state (photo type 2),
                // because its other photo rows are hidden in updateUiByStatus.
                ApiClient.createService().getPhotos(2, pageIndex, pageSize, new PhotoStatusCallback(this, reportStateText));
                loadUserStatus();
                break;

            case 8:
                // 引导条-第四步为当前步骤
                process4Text.setTextColor(getResources().getColor(R.color.white));
                process2Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));
                process3Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));
                process1Text.setTextColor(getResources().getColor(R.color.quick_loan_blue));
                process4Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_current);
                process2Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                process3Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                process1Icon.setBackgroundResource(R.drawable.quicken_loans_first_applicaiont_process_noncurrent);
                break;
            default:
                break;
        }
    }

    // 校验第 LinkManNo 个联系人的关系是否在允许的关系列表中
    private boolean checkRelationship(boolean hasMarried, int LinkManNo, String toCheckStr) {
        boolean result = false;
        if (hasMarried) {
            if (LinkManNo < 0 || LinkManNo > 2) {
                return result;
            }
            AppLog.logDebug(tag, "hasMarried = " + hasMarried + " LinkManNo = " + LinkManNo + " toCheckStr = " + toCheckStr);
            int isHasLinkMan = 0;
            // 第一个联系人
            if (LinkManNo == 0) {
                for (int i = 0; i < SingleSelectActivity.linkManRelations[0].length; i++) {
                    if (SingleSelectActivity.linkManRelations[0][i].equalsIgnoreCase(toCheckStr)) {
                        result = true;
                        break;
                    }
                }
                // 第二个联系人
            } else if (LinkManNo == 1) {
                for (int i = 0; i < SingleSelectActivity.linkManRelations[1].length; i++) {
                    if (SingleSelectActivity.linkManRelations[1][i].equalsIgnoreCase(toCheckStr)) {
                        result = true;
                        break;
                    }
                    isHasLinkMan++;
                }
                if (isHasLinkMan == SingleSelectActivity.linkManRelations[1].length) {
                    result = false;
                }
                // 第三个联系人
            } else if (LinkManNo == 2) {
                for (int i = 0; i < SingleSelectActivity.linkManRelations[2].length; i++) {
                    if (SingleSelectActivity.linkManRelations[2][i].equalsIgnoreCase(toCheckStr)) {
                        result = true;
                        break;
                    }
                }
            }
            AppLog.logDebug(tag, "result = " + result);
        } else {
            if (LinkManNo < 0 || LinkManNo > 2) {
                return result;
            }
            AppLog.logDebug(tag, "hasMarried = " + hasMarried + " LinkManNo = " + LinkManNo + " toCheckStr = " + toCheckStr);
            int isHasLinkMan = 0;
            if (LinkManNo == 0) {
                for (int i = 0; i < SingleSelectActivity.linkManRelationsExtended[0].length; i++) {
                    if (SingleSelectActivity.linkManRelationsExtended[0][i].equalsIgnoreCase(toCheckStr)) {
                        result = true;
                        break;
                    }
                }
            } else if (LinkManNo == 1) {
                for (int i = 0; i < SingleSelectActivity.linkManRelationsExtended[1].length; i++) {
                    if (SingleSelectActivity.linkManRelationsExtended[1][i].equalsIgnoreCase(toCheckStr)) {
                        result = true;
                        break;
                    }
                    isHasLinkMan++;
                }
                if (isHasLinkMan == SingleSelectActivity.linkManRelationsExtended[1].length) {
                    result = false;
                }

            } else if (LinkManNo == 2) {
                for (int i = 0; i < SingleSelectActivity.linkManRelationsExtended[2].length; i++) {
                    if (SingleSelectActivity.linkManRelationsExtended[2][i].equalsIgnoreCase(toCheckStr)) {
                        result = true;
                        break;
                    }
                }
            }
            AppLog.logDebug(tag, "result = " + result);
        }
        return result;
    }

    /**
     * Fills and shows the panel for the current status. Every branch calls hideAllPanels, so only
     * the views that branch turns visible remain. Values come from the shared loan info and user
     * info beans. Case 1 restores the amount and shows each stored answer, case 7 keeps only the
     * amount and term, the waiting cases pick a hint, case 3 shows the approved terms and case 8
     * the payout tips. Unknown statuses fill the card header but show no panel.
     */
    void updateUiByStatus() {
        switch (status) {
            case 1:
                hideTypeLayouts();

                // savedAmount is static, so an amount typed earlier in this process comes back
                // here. "0" is its initial value and means nothing has been saved yet.
                if (!savedAmount.equals("0")) {
                    amountEdit.setText(savedAmount);
                }

                userCardName.setText(String.format(getString(R.string.hello_user), myApplication.getQuickenLoansInfo().getApplicant()));
                // A null or empty mobile or card number shows 暂无 instead of a masked value.
                if (myApplication.getUserInfo().getMobile() == null || myApplication.getUserInfo().getMobile().equals("")) {
                    userCardPhone.setText("暂无");
                } else {
                    userCardPhone.setText(PosCommonUtils.maskPhoneNumber(myApplication.getUserInfo().getMobile()));
                }
                if (myApplication.getUserInfo().getCardNumber() == null || myApplication.getUserInfo().getCardNumber().equals("")) {
                    userCardNumber.setText("暂无");
                } else {
                    userCardNumber.setText(PosCommonUtils.maskTenDigitNumber(myApplication.getUserInfo().getCardNumber()));
                }
                // 反显用户填写过的性别
                int sex = myApplication.getQuickenLoansInfo().getSex();
                // Zero means not answered. A stored sex or marriage value is used directly as an
                // index into the confirm screen's label arrays.
                if (sex != 0) {
                    sexText.setText(QuickenLoansApplicationConfirmActivity.genders[sex]);
                }

                // 反显用户填写过的婚姻信息
                int marry = myApplication.getQuickenLoansInfo().getMarry();
                if (marry != 0) {
                    marriageText.setText(QuickenLoansApplicationConfirmActivity.maritalStatuses[marry]);
                }

                // 反显用户填写过的居住地址信息
                if (myApplication.getQuickenLoansInfo().getAddressHouseType() == 0 || myApplication.getQuickenLoansInfo().getAddressHouseLiveTime() == 0) {
                    addressText.setText("待完善");
                } else {
                    if (!myApplication.getQuickenLoansInfo().getAddressStreetAddress()[0].equals("")) {
                        StringBuilder builder = new StringBuilder();
                        if (!TextUtils.isEmpty(myApplication.getQuickenLoansInfo().getAddressStreetAddress()[0])) {
                            builder.append(myApplication.getQuickenLoansInfo().getAddressStreetAddress()[0]);
                        }
                        if (!TextUtils.isEmpty(myApplication.getQuickenLoansInfo().getAddressStreetAddress()[1])) {
                            builder.append(myApplication.getQuickenLoansInfo().getAddressStreetAddress()[1]);
                        }
                        if (!TextUtils.isEmpty(myApplication.getQuickenLoansInfo().getAddressStreetAddress()[2])) {
                            builder.append(myApplication.getQuickenLoansInfo().getAddressStreetAddress()[2]);
                        }
                        if (!TextUtils.isEmpty(myApplication.getQuickenLoansInfo().getAddressStreetAddress()[3])) {
                            builder.append(myApplication.getQuickenLoansInfo().getAddressStreetAddress()[3]);
                        }
                        addressText.setText(builder.toString());
                    }
                }
                // 反显用户填写过的房产资料信息
                if (myApplication.getQuickenLoansInfo().getHouseInfo() == null) {
                    assetText.setText("待完善");
                } else {
                    assetText.setText("房产 " + myApplication.getQuickenLoansInfo().getHouseInfo().size() + " 套");
                }
                // 反显用户填写过的联系人信息
                if (myApplication.getQuickenLoansInfo().getLinkman() == null || myApplication.getQuickenLoansInfo().getLinkman().size() == 0) {
                    contactsText.setText("待完善");
                } else {
                    AppLog.logDebug(tag, "link_man=" + myApplication.getQuickenLoansInfo().getLinkman().size());
                    StringBuilder builder = new StringBuilder();
                    int relationShipCount = 0;
                    // Each contact's relationship index is mapped to a label and checked against
                    // the list for its slot, and marry == 1 selects the married list. Valid labels
                    // collect as "label,". A single failed check, or no labels at all, turns the
                    // whole summary into 待完善. Otherwise the trailing comma is cut, so valid labels
                    // X and Y give X,Y.
                    for (int i = 0; i < myApplication.getQuickenLoansInfo().getLinkman().size(); i++) {
                        String relationship1 = QuickenLoansApplicationConfirmActivity.relationships[myApplication.getQuickenLoansInfo().getLinkman().get(i).getRelationship()];
                        if (!checkRelationship((marry == 1) ? true : false, i, relationship1)) {
                            relationShipCount++;
                        } else {
                            builder.append(relationship1);
                            builder.append(",");
                        }
                    }
                    if (relationShipCount != 0 || builder.toString().length() == 0) {
                        StringBuilder relationshipBuild = new StringBuilder("待完善");
                        AppLog.logDebug(tag, relationShipCount + "   relationship1 = " + relationshipBuild.toString());
                        contactsText.setText(relationshipBuild.toString());
                    } else {
                        AppLog.logDebug(tag, "relationship2 = " + builder.toString());
                        contactsText.setText(builder.toString().substring(0, builder.length() - 1));
                    }
                }
                // Education and housing-loan answers are only used for type 1, and
                // updateEducationText checks that type itself.
                updateEducationText();

                // Everything is hidden first and the header and form are shown afterwards. isShown
                // is false for a GONE view, so both setVisibility calls run after hideAllPanels.
                hideAllPanels();
                if (!userCardLayout.isShown()) {
                    userCardLayout.setVisibility(View.VISIBLE);
                }
                if (!userInfoScroll.isShown()) {
                    userInfoScroll.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
            case 21:
            case 22:
            case 31:
                // Status 21 takes the else branch. It shows the carrier login form and fills in
                // the phone from the user's stored mobile when there is one.
                hideAllPanels();
                if (!waitingAuditLayout.isShown()) {
                    waitingAuditLayout.setVisibility(View.VISIBLE);
                }
                if (status == 2) {
                    waitingHintText.setText(getString(R.string.quick_loan_hint_waiting));
                    communicationsOperatorLayout.setVisibility(View.GONE);
                    waitLayout.setVisibility(View.VISIBLE);
                } else if (status == 22) {
                    waitingHintText.setText(getString(R.string.quick_loan_hint_filled));
                    communicationsOperatorLayout.setVisibility(View.GONE);
                    waitLayout.setVisibility(View.VISIBLE);

                } else if (status == 31) {
                    waitingHintText.setText(getString(R.string.quick_loan_hint_other_accept));
                    communicationsOperatorLayout.setVisibility(View.GONE);
                    waitLayout.setVisibility(View.VISIBLE);

                } else {
                    // 显示通信运营商认证
                    communicationsOperatorLayout.setVisibility(View.VISIBLE);
                    waitLayout.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(myApplication.getUserInfo().getMobile())) {
                        phoneEdit.setText(myApplication.getUserInfo().getMobile());
                    }
                }
                break;

            case 3:
                hideAllPanels();
                if (!confirmLimitScroll.isShown()) {
                    confirmLimitScroll.setVisibility(View.VISIBLE);
                }
                // The verified amount is in fen, and integer division drops the remainder before
                // formatting, so 1234567 fen gives 12345.
                int amount = myApplication.getQuickenLoansInfo().getVerifyAmount() / 100;
                limitAmountText.setText(PosCommonUtils.formatDecimalWithCommas(String.valueOf(amount), 2));

                confirmProcess1Text.setText(String.format(getString(R.string.today_pos_reach), PosCommonUtils.formatFenToYuan(String.valueOf(myApplication.getQuickenLoansInfo().getTodayFlowAmount()))));
                confirmProcess2Text.setText(String.format(getString(R.string.today_pos_reach2), PosCommonUtils.formatFenToYuan(String.valueOf(myApplication.getQuickenLoansInfo().getTodayNeedAmount()))));
                // 利息金额为0时，特殊情况处理
                noInterest = (myApplication.getQuickenLoansInfo().getInterestAmount() == 0);
                if (!noInterest) {
                    confirmProcess4Text
                            .setText(String.format(getString(R.string.you_need_to_pay), PosCommonUtils.formatFenToYuan(String.valueOf(myApplication.getQuickenLoansInfo().getInterestAmount()))));
                } else {
                    confirmProcess4Text.setVisibility(View.GONE);
                    confirmOkButton.setText(getString(R.string.finance_confirm));
                }

                repaymentTypeText.setText(myApplication.getQuickenLoansInfo().getRepaymentType());
                // The month rate goes through the same fen-to-yuan formatter and gets a % suffix.
                String monthRate = PosCommonUtils.formatFenToYuan(String.valueOf(myApplication.getQuickenLoansInfo().getMonthRate())) + "%";
                rateText.setText(monthRate);
                deadlineText.setText(myApplication.getQuickenLoansInfo().getVerifyTerm());
                accountText.setText(myApplication.getQuickenLoansInfo().getAccount());
                break;

            // Only the card number masking is wrapped in a try. A failure there is printed, and
            // the rest of the panel still fills.
            case 7:
                // 设置名字
                userCardName.setText(String.format(getString(R.string.hello_user), myApplication.getQuickenLoansInfo().getApplicant()));
                // 设置用户手机号
                userCardPhone.setText(PosCommonUtils.maskPhoneNumber(myApplication.getUserInfo().getMobile()));
                // 设置用户卡号
                try {
                    userCardNumber.setText(PosCommonUtils.maskTenDigitNumber(myApplication.getUserInfo().getCardNumber()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Every first-application row is hidden, leaving the amount, the period buttons
                // and the term, and the repeat-application text replaces the first-application
                // one.
                hideAllPanels();
                // 续贷只需填写金额和期限
                educationLayout.setVisibility(View.GONE);
                houseLoanLayout.setVisibility(View.GONE);
                sexLayout.setVisibility(View.GONE);
                marriageLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                contactsLayout.setVisibility(View.GONE);
                idCardLayout.setVisibility(View.GONE );
                assetLayout.setVisibility(View.GONE);
                creditLayout.setVisibility(View.GONE);
                creditReportLayout.setVisibility(View.GONE);
                doorPictureLayout.setVisibility(View.GONE);
                propertyLayout.setVisibility(View.GONE);
                addressProofLayout.setVisibility(View.GONE);
                otherLayout.setVisibility(View.GONE);
                licenseLayout.setVisibility(View.GONE);
                firstApplyTextLayout.setVisibility(View.GONE);//首次申请隐藏
                applyAgainText.setVisibility(View.VISIBLE);//再次申请显示
                addCreditButton.setVisibility(View.VISIBLE);
                showTextLayout.setVisibility(View.VISIBLE);
                if (!userCardLayout.isShown()) {
                    userCardLayout.setVisibility(View.VISIBLE);
                }
                if (!userInfoScroll.isShown()) {
                    userInfoScroll.setVisibility(View.VISIBLE);
                }
                // The right button is set after hideAllPanels, which would otherwise clear it.
                topBar.setRightText(getString(R.string.pos_bill));
                topBar.setRightButtonVisible(true);
                break;

            case 8:
                hideAllPanels();
                if (!waitingLoansLayout.isShown()) {
                    waitingLoansLayout.setVisibility(View.VISIBLE);
                }
                // Both amounts are read in fen from the loan info and formatted as yuan for the
                // tip string.
                waitingLoanTipsText.setText(getString(R.string.quick_loan_waiting_loan_tips,
                        PosCommonUtils.formatFenToYuan(String.valueOf(myApplication.getQuickenLoansInfo().getVerifyAmount())),
                        PosCommonUtils.formatFenToYuan(String.valueOf(myApplication.getQuickenLoansInfo().getInterestAmount()))));
                break;

            default:
                // 设置名字
                userCardName.setText(String.format(getString(R.string.hello_user), myApplication.getQuickenLoansInfo().getApplicant()));
                // 设置用户手机号
                userCardPhone.setText(PosCommonUtils.maskPhoneNumber((myApplication.getUserInfo().getMobile())));
                // 设置用户卡号
                userCardNumber.setText(PosCommonUtils.maskTenDigitNumber(myApplication.getUserInfo().getCardNumber()));
                hideAllPanels();
                break;
        }
    }

    // 反显用户填写过的学历和房贷信息
    private void updateEducationText() {
        QuickenLoansInfoBean bean = myApplication.getQuickenLoansInfo();
        if (bean.getType() == 1) {
            if (TextUtils.isEmpty(bean.getEducation())) {
                educationText.setText("请选择");
            } else {
                educationText.setText(QuickenLoansApplicationConfirmActivity.educations[Integer.parseInt(bean.getEducation())]);
            }

            if (TextUtils.isEmpty(bean.getHousingLoan())) {
                houseLoanText.setText("请选择");
            } else {
                houseLoanText.setText(QuickenLoansApplicationConfirmActivity.housingLoans[Integer.parseInt(bean.getHousingLoan())]);
            }
        }
    }

    // 按资料类型隐藏不需要填写的项
    private void hideTypeLayouts() {
        switch (myApplication.getQuickenLoansInfo().getType()) {
            case 0:
                companyLayout.setVisibility(View.GONE);
                houseLoanLayout.setVisibility(View.GONE);
                educationLayout.setVisibility(View.GONE);
                workConditionLayout.setVisibility(View.GONE);
                socialLayout.setVisibility(View.GONE);
                findViewById(R.id.divider_thick2).setVisibility(View.GONE);
                findViewById(R.id.layout_work).setVisibility(View.GONE);
                break;
            case 1:
                companyLayout.setVisibility(View.GONE);
                houseLoanLayout.setVisibility(View.VISIBLE);
                educationLayout.setVisibility(View.VISIBLE);
                workConditionLayout.setVisibility(View.GONE);
                socialLayout.setVisibility(View.GONE);
                findViewById(R.id.divider_thick2).setVisibility(View.GONE);
                findViewById(R.id.layout_work).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Hides all five panels and removes the title bar's right text and button. Callers show their
     * own views after this call.
     */
    private void hideAllPanels() {
    	topBar.setRightText("");
    	topBar.setRightButtonVisible(false);
        userCardLayout.setVisibility(View.GONE);
        userInfoScroll.setVisibility(View.GONE);
        waitingAuditLayout.setVisibility(View.GONE);
        confirmLimitScroll.setVisibility(View.GONE);
        waitingLoansLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化Title bar
     */
    private void initTopBar() {
    	// Picks the title from the status, and status 31 and unknown values fall through to 借款申请.
    	// setStatusAndRefresh calls this again, and each call installs a new
    	// OrderListTopBarListener.
    	topBar = (TopBar) findViewById(R.id.topBar);
    	switch (status) {
    		case 1:
    			topBar.setTitle("首次借款申请");
    			break;
    		case 2:
    		case 21:
    		case 22:
    			topBar.setTitle("等待审核");
    			break;
    		case 3:
    			topBar.setTitle("确认额度");
    			break;
    		case 7:
    			topBar.setTitle("借款申请");
    			break;
    		case 8:
    			topBar.setTitle("等待放款");
    			break;
    		default:
    			topBar.setTitle("借款申请");
    			break;
    	}
    	topBar.setActionListener(new OrderListTopBarListener(this));
    }
	
    
    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {

        AppLog.logInfo(tag, " i am on fire=" + v.toString());
        // Every click first takes focus away from the recommender field.
        recommendIdEdit.clearFocus();
        switch (v.getId()) {
            // 信息录入-快速申请下一步按钮
            case R.id.quicken_loans_application_user_infor_button_ok: {
        		// The amount is stored in the static savedAmount before any check. submitApply
        		// later sends this field rather than the text box, and status 1 restores it.
        		savedAmount = amountEdit.getText().toString().trim();
            	
                String amount = amountEdit.getText().toString().trim();
                // 申请金额输入框判空
                if (amount.equals("")) {
                    PosCommonUtils.showTitledDialog(_this, "请填写申请金额");
                    return;
                }
                // 首贷
                if (myApplication.getQuickenLoansInfo().getStatus() == 1) {
                    QuickenLoansInfoBean bean = myApplication.getQuickenLoansInfo();
                    if (bean.getMarry() == 0) {
                        PosCommonUtils.showTitledDialog(_this, getString(R.string.lepos_quickloan_marriage));
                        return;
                    }
                    if (bean.getAddressStreetAddress()[0].equals("")) {
                        PosCommonUtils.showTitledDialog(_this, getString(R.string.lepos_quickloan_address));
                        return;
                    }

                    // The contact summary text is checked as well as the count, so three contacts
                    // whose relations fail checkRelationship still block the next step.
                    if (bean.getLinkman() == null || bean.getLinkman().size() < 3 || TextUtils.isEmpty(contactsText.getText().toString()) || "待完善".equalsIgnoreCase(contactsText.getText().toString())) {
                        PosCommonUtils.showTitledDialog(_this, getString(R.string.lepos_quickloan_contact));
                        return;
                    }

                    if (bean.getType() == 1) {
                        if (TextUtils.isEmpty(bean.getEducation())) {
                            PosCommonUtils.showTitledDialog(_this, getString(R.string.lepos_quickloan_education));
                            return;
                        }
                        if (TextUtils.isEmpty(bean.getHousingLoan())) {
                            PosCommonUtils.showTitledDialog(_this, getString(R.string.lepos_quickloan_house_loan));
                            return;
                        }
                    }

                    // Compares the state text that PhotoStatusCallback writes for photo type 1
                    // with the not-uploaded string. Any other text lets the check pass.
                    if (trim(idCardText).equals(getString(R.string.lepos_quickloan_notupload))) {
                        PosCommonUtils.showTitledDialog(_this, getString(R.string.lepos_quickloan_uploadid));
                        return;
                    }
                    
                    // Whole yuan from 1 to 200000 pass, so 0 and 200001 are both rejected. The
                    // text is parsed as an int.
                    if(Integer.valueOf(amount).intValue() > 200000){
                    	PosCommonUtils.showTitledDialog(_this, "金额超限，请重新输入金额!");
                    	return;
                    }else if(Integer.valueOf(amount).intValue() < 1){
                    	PosCommonUtils.showTitledDialog(_this, "申请金额不能小于1元，请重新输入金额!");
                    	return;
                    }
                    
                    // The amount is stored on the loan info before the term check, so a later term
                    // failure still keeps the new amount there.
                    myApplication.getQuickenLoansInfo().setApplyAmount(amount);


                    if (bean.getApplyTerm() == 0) {
                        PosCommonUtils.showTitledDialog(_this, getString(R.string.lepos_quickloan_selectterm));
                        return;
                    }
                    // With a recommender id, the next step waits for the server check. Without
                    // one, goNextStep runs at once.
                    String recommenderId = trim(recommendIdEdit);
                    if (!TextUtils.isEmpty(recommenderId)) {
                        checkRecommenderAndLoad(recommenderId);
                    } else {
                        goNextStep();
                    }

                // 续贷
                } else if (myApplication.getQuickenLoansInfo().getStatus() == 7) {
                	
                	// A repeat application checks only the amount range and the term, then stores
                	// the amount and handles the recommender the same way as a first application.
                	if(Integer.valueOf(amount).intValue() > 200000){
                    	PosCommonUtils.showTitledDialog(_this, "金额超限，请重新输入金额!");
                    	return;
                    }else if(Integer.valueOf(amount).intValue() < 1){
                    	PosCommonUtils.showTitledDialog(_this, "申请金额不能小于1元，请重新输入金额!");
                    	return;
                    }

                    if (myApplication.getQuickenLoansInfo().getApplyTerm() == 0) {
                        PosCommonUtils.showTitledDialog(_this, getString(R.string.lepos_quickloan_selectterm));
                        return;
                    }
                	myApplication.getQuickenLoansInfo().setApplyAmount(amount);

                    String recommenderId = trim(recommendIdEdit);
                    if (!TextUtils.isEmpty(recommenderId)) {
                        checkRecommenderAndLoad(recommenderId);
                    } else {
                        goNextStep();
                    }
                }
                break;
            }
            // 额度确认-借款协议
            case R.id.quicken_loans_application_confirm_limit_textView_readme1:
            	// The web view takes its address and title from static fields, so both must be set
            	// before startActivity. The address carries the user name and session id as query
            	// parameters.
            	MachInfoWebViewActivity.url = Device.QUICKEN_LOANS_ROOT+"/contract/loanAgreementDetail.do?username=" + myApplication.getUserInfo().getUserName() + "&sessionid=" + myApplication.getUserInfo().getSessionId();
            	System.out.println(MachInfoWebViewActivity.url);
            	MachInfoWebViewActivity.titleName = "借款协议";
            	startActivity(MachInfoWebViewActivity.class);
            	break;
            // 额度确认-委托授权借款书
            case R.id.quicken_loans_application_confirm_limit_textView_readme2:
            	MachInfoWebViewActivity.url = Device.QUICKEN_LOANS_ROOT+"/contract/withholdauthorization.do?username=" + myApplication.getUserInfo().getUserName() + "&sessionid=" + myApplication.getUserInfo().getSessionId();
            	System.out.println(MachInfoWebViewActivity.url);
            	MachInfoWebViewActivity.titleName = "委托授权借款书";
            	startActivity(MachInfoWebViewActivity.class);
                break;
            // 额度确认-确定，创建订单
            case R.id.quicken_loans_application_confirm_limit_button_ok:
            	// Starts order creation directly, see createOrder.
            	createOrder();
                break;

            // 查看还款计划
            case R.id.tv_repay_plan: {
            	// The plan screen needs the apply id from the loan info. Without one, a toast is
            	// shown instead.
            	String applyId = myApplication.getQuickenLoansInfo().getApplyId();
            	if(!TextUtils.isEmpty(applyId)){
            		AppLog.logInfo(tag,"applyId="+applyId);
            		Intent intent = new Intent(this,QuickLoanRepayPlanActivity.class);
            		intent.putExtra("apply_id", applyId);
            		startActivity(intent);
            	}else{
                    PosCommonUtils.showToast(this, getString(R.string.lepos_quickloan_getplan_error));
            	}
            	break;
            }
            	
            // 上传征信报告
            case R.id.quicken_loans_application_userInfo_button_add_credit_info:
            	// Uses the same request code and photo type as the credit report row, so a return
            	// with result 108 refreshes reportStateText in both cases.
            	openPhotoUpload(108, 2, getString(R.string.lepos_quickloan_creditrreport));
                break;

            // 清除输入金额
            case R.id.quicken_loans_application_userInfo_imageView_input_amount_clear:
                amountEdit.setText("");
                break;

            // 选择借款期限
            case R.id.quicken_loans_application_userInfo_layout_select_loans_deadline:
                // callFrom tells the select screen which list to show. onActivityResult switches
                // on the result code for 107, 105 and 100, and handles request codes 113 and 114
                // separately.
                intent = new Intent(this, SingleSelectActivity.class);
                intent.putExtra("callFrom", 9);
                startActivityForResult(intent, 107);
                break;

            // 性别
            case R.id.quicken_loans_application_userInfo_layout_sex:
                intent = new Intent(this, SingleSelectActivity.class);
                intent.putExtra("callFrom", 8);
                startActivityForResult(intent, 105);
                break;

            // 婚姻状况
            case R.id.quicken_loans_application_userInfo_layout_marriage:
                intent = new Intent(this, SingleSelectActivity.class);
                intent.putExtra("callFrom", 7);
                startActivityForResult(intent, 100);
                break;
            case R.id.quicken_loans_application_userInfo_layout_education:
                intent = new Intent(this, SingleSelectActivity.class);
                intent.putExtra("callFrom", 10);
                startActivityForResult(intent, 113);
                break;
            case R.id.quicken_loans_application_userInfo_layout_address:
                // Launched through the base class overload with a request code parameter. 101, 103
                // and 102 match result cases in onActivityResult.
                startActivity(QuickenLoansSelectAddressActivity.class, 101);
                break;
           
            case R.id.quicken_loans_application_userInfo_layout_contacts:
            	startActivity(QuickenLoansInputContactsActivity.class, 103);
                break;
            
            case R.id.quicken_loans_application_userInfo_layout_IDCard:
            	// The openPhotoUpload arguments are the request code, the photo type and the
            	// title. Photo type 1 is the ID card, and result 104 reloads its state.
            	openPhotoUpload(104, 1, "身份证照");
                break;
            case R.id.quicken_loans_application_userInfo_layout_house_loan:
                intent = new Intent(this, SingleSelectActivity.class);
                intent.putExtra("callFrom", 11);
                startActivityForResult(intent, 114);
                break;
            case R.id.layout_door_picture:
            	openPhotoUpload(109, 4, getString(R.string.lepos_quickloan_doorpicture));
                break;
            case R.id.layout_creditreport:
            	openPhotoUpload(108, 2, getString(R.string.lepos_quickloan_creditrreport));
                break;
            case R.id.layout_address_proof:
            	openPhotoUpload(111, 3, getString(R.string.lepos_quickloan_addressproof));
                break;
            case R.id.layout_license:
            	openPhotoUpload(112, 6, getString(R.string.lepos_quickloan_cer));
            	break;
            case R.id.quicken_loans_application_userInfo_layout_company:
            	// Company, work and social use request codes 115 to 117, and onActivityResult
            	// answers these only by refreshing the education texts.
            	startActivity(QuickenLoansSelectCompanyContactActivity.class, 115);
                break;
            case R.id.quicken_loans_application_userInfo_layout_work_condition:
            	startActivity(QuickenLoansWorkConditionActivity.class, 116);
                break;
            case R.id.quicken_loans_application_userInfo_layout_social:
            	startActivity(QuickenLoansSocietyConditionActivity.class, 117);
                break;
            case R.id.quicken_loans_application_userInfo_layout_asset:
            	startActivity(QuickenLoansInputAssetActivity.class, 102);
                break;
            case R.id.layout_fangchan:
            	openPhotoUpload(110, 5, getString(R.string.lepos_quickloan_fangchang));
                break;
            case R.id.layout_other:
            	openPhotoUpload(199, 10, getString(R.string.lepos_quickloan_other));
                break;
            case R.id.quicken_loans_application_userInfo_layout_credit:
            	startActivity(QuickenLoansCreditInvestigationListActivity.class, 106);
                break;
            case R.id.bt_communications_operator_commit:
            	// Only reachable while the status 21 carrier form is visible.
            	submitTeleLogin();
                break;
            default:
            	break;
        }
    }
    
    /**
     * 提交通信运营商登录信息
     */
    private void submitTeleLogin(){
        // Checks the phone and then the service password, and each empty case shows its own toast
        // and sends nothing. A missing apply id is sent as an empty string. The progress dialog
        // opened here is passed on with the request to TeleLoginCallback.
        String phone = trim(phoneEdit);
        String servicePwd = trim(serverPwdEdit);
        if (TextUtils.isEmpty(phone)) {
            PosCommonUtils.showToast(this,getString(R.string.quick_tele_phone));
        } else if (TextUtils.isEmpty(servicePwd)){
            PosCommonUtils.showToast(this,getString(R.string.quick_tele_service_code));
        } else {
        	String loanId = myApplication.getQuickenLoansInfo().getApplyId();
        	if(TextUtils.isEmpty(loanId)){
        		loanId="";
        	} 
        	AppLog.logInfo(tag, "loanId="+loanId+"telephone="+phone);
        	showProgressDialog();
            ApiClient.createService().loginByPassword(loanId, phone, servicePwd, "3.0.1", new TeleLoginCallback(this, _this));
        }
    }

    private final String uploadTag = "contact_upload";
    
    final void setStatusFilled() {
        // Status 22 is the waiting state with the filled hint. onActivityResult uses it when
        // request 301 returns RESULT_OK.
        setStatusAndRefresh(22);
    }
    
    /**
     * Passes the login bean and mobile to the code input screen. codeType becomes the request
     * code, and a return for request 301 with RESULT_OK moves to status 22.
     */
    void openCodeInput(TeleLoginBean data,String mobile,int codeType){
    	Intent intent = new Intent(this,QuickLoanInputCodeActivity.class);
    	intent.putExtra("tele_login_info", data);
    	intent.putExtra("tele_login_mobile", mobile);
    	startActivityForResult(intent, codeType);
    }
    

	/**
	 * Shared launcher for every photo row. The upload screen gets the photo type and the title,
	 * and codeType comes back as the request code.
	 */
	private void openPhotoUpload(int codeType, int photoType, String title) {
		Intent intent = new Intent(this, QuickLoanUpLoadPhotoActivity.class);
		intent.putExtra("photo_type", photoType);
		intent.putExtra("title", title);
		startActivityForResult(intent, codeType);
	}
    
 	/**
 	 * Shows a progress dialog that cannot be cancelled, then asks for an order id on a
 	 * CommunicationThread with the user name, session id, apply id and 1. The reply goes to
 	 * orderIdHandler.
 	 */
 	void createOrder(){
		PosCommonUtils.showNonCancelableProgress(_this, "提示", "创建订单中，请稍后...");
 		new CommunicationThread(device,orderIdHandler,"getQuickenLoansOrderId",myApplication.getUserInfo().getUserName(),myApplication.getUserInfo().getSessionId(),myApplication.getQuickenLoansInfo().getApplyId(),1).start();
 	}
 	
 	private MoreButtonChooseDialog payChooseDialog;
 	private Handler payChooseHandler = new OrderHandler(this);
 	Handler payResultHandler = new PayResultHandler(this);
 	/**
 	 * orderHandler and orderIdHandler are separate OrderIdHandler instances. handleCommand uses
 	 * orderHandler and createOrder uses orderIdHandler.
 	 */
 	Handler orderHandler = new OrderIdHandler(this);
 	Handler orderIdHandler = new OrderIdHandler(this);
 	Handler confirmLimitOkHandler = new ConfirmLimitOkHandler(this);

 	/**
 	 * Shows the payment choice dialog at the bottom of the screen with full width, and its buttons
 	 * report to payChooseHandler. The window layout is set after show is called.
 	 */
 	private void showPayDialog(){
 		payChooseDialog = new MoreButtonChooseDialog(_this, R.layout.select_quicken_loans_pay_choose_dialog, payChooseHandler);
 		Window w = payChooseDialog.getWindow();
		w.setWindowAnimations(R.style.AnimationActivity);
		w.setGravity(Gravity.BOTTOM);
		payChooseDialog.show();
		payChooseDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
 	}
 	
 	/**
 	 * Card id returned with result 301 and passed to the pay request.
 	 */
 	private String cardId = "";
 	
 	@Override
 	public void handleCommand(ApiResult returnPojo){
 		// Holds the product amount in fen once the pre-order reply is parsed.
 		int amount = 0;
 		// Handles CommunicationThread replies by tag: the user POS check, the pre-order, order
 		// creation and payment. Other tags are ignored.
 		if(returnPojo.matchesTag("checkQuickenLoansUserPos")){
            String response = returnPojo.getRawResponse();
            if (response != null && !response.equals("")) {
                try {
                    JsonWrapper wrapper = new JsonWrapper(response);
                    // Only error_code 0 with data.result 1 goes on. show_pay 1 opens the payment
                    // choice, and any other value creates the order at once. A result other than 1
                    // shows data.msg, and a non-zero error code shows error_msg.
                    if (wrapper.getInt("error_code") == 0) {
                    	JSONObject data = wrapper.getObject("data");
                    	if(data.getInt("result") == 1){
                    		
                    		if(data.getInt("show_pay") == 1){
                    			showPayDialog();
                    		}else{
                    			PosCommonUtils.showNonCancelableProgress(_this, "提示", "创建订单中，请稍后...");
                         		new CommunicationThread(device,orderHandler,"getQuickenLoansOrderId",myApplication.getUserInfo().getUserName(),myApplication.getUserInfo().getSessionId(),myApplication.getQuickenLoansInfo().getApplyId(),1).start();
                    		}
                    		
                    	}else{
                    		String dataMsg = data.getString("msg");
                    		PosCommonUtils.showTitledDialog(_this, dataMsg);
                    	}
                    } else {
                        PosCommonUtils.showTitledDialog(_this, wrapper.getString("error_msg"));
                    }
                } catch (Exception e) {
                    log.logException(e);
                    PosCommonUtils.showTitledDialog(_this, "网络数据出错，请检查网络后重试或联系管理员！");
                }
            } else {
                PosCommonUtils.showTitledDialog(_this, "服务器未响应，请检查网络连接后重试!");
            }
 			
 		} else if(returnPojo.matchesTag("queryNetPreordainOrder")){// 预下单结果返回
 			// A non-zero code ends handling for this tag without a dialog.
 			if (returnPojo.getCode() == 0) {
 				try {
 					JsonWrapper wrapper = new JsonWrapper(returnPojo.getRawResponse());
 					String wrapperAmount = wrapper.getString("amount");
 					String wrapperMachOrderID = wrapper.getString("merchant_order_id");
 					String wrapperPayOrderID = wrapper.getString("pay_order_id");
 					String wrapperProductAmount = wrapper.getString("product_amount");

					// All values are in fen. If any parse fails, an error dialog is shown and no
					// order is created. The deep transfer amount is ten times the split amount, so
					// 1500 gives 15000.
					int splitAmount;
 					int pay_amount;
					try{
 						splitAmount = Integer.parseInt(wrapperProductAmount);
 						pay_amount = Integer.parseInt(wrapperAmount);
 						amount = Integer.parseInt(wrapperProductAmount);
					}catch(Exception e){
						PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
						return;
					}

					// These device values are set before the order creation task below is started
					// with the same device object.
					device.setAmount(amount);
					device.setAmountString(PosCommonUtils.formatFenToYuan(amount));
					device.setMachOrderID(wrapperMachOrderID);
					device.setTransferAmount(splitAmount);
					device.setTransferDeepAmount(splitAmount * 10);
					device.setPayAmount(pay_amount);
					device.setPayAmountString(PosCommonUtils.formatFenToYuan(pay_amount));
					device.setLeshuaPayOrderId(wrapperPayOrderID);

					PosCommonUtils.showNonCancelableProgress(_this, "提示", "准备开始支付...");
					new CommunicationThread(device, commHandler, "leshuaCreateLeposOrder").start();
 		  
 				} catch (JSONException e) {
 					log.logException(e);
 					PosCommonUtils.showTitledDialog(_this, "网络数据出错，请检查网络后重试或联系管理员！");
 				}
 			}
 			
 		} else if (returnPojo.matchesTag("leshuaCreateLeposOrder")) {// 创建订单
 			// On success the pay amount, order number and operator go into the shared transaction
 			// data. The usage type statics are set before the card reading screen starts.
 			if (returnPojo.getCode() == 0) {
				String orderid = returnPojo.getStringValue("payorder_id");
				String merchant_id = returnPojo.getStringValue("merchant_id");

				myApplication.getTransactionData().setAmountCents(device.getPayAmount());
				myApplication.getTransactionData().setMerchantOrderNo(orderid);
				myApplication.getTransactionData().setOperatorNo(myApplication.getUserInfo().getUserId());

				device.setLeposMachId(merchant_id);
				device.setLeposMachOrderId(orderid);

				MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION;
				MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE = 7;
				startActivity(ReadCardAndPasswordActivity.class);
 			}
 		} else if(returnPojo.matchesTag("payQuickenLoans")){
 			
 			if(returnPojo.getCode() == 0){
 				// A success dialog reports to MachInfoHandler, and a failure shows a retry dialog.
 				PosCommonUtils.showTitledDialogWithHandler(_this, "支付成功", new MachInfoHandler(this));
 			}else{
 				PosCommonUtils.showTitledDialog(_this, "支付失败，请重试!");
 			}
 			
 		}
 	}
 	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Request 299 with OK moves to waiting status 2, and request 301 with OK moves to status
        // 22. Requests 113 to 117 only refresh the education texts. Every other return switches on
        // the result code, not the request code. Cases 100 to 106 clear the per-user flag for the
        // first-time dialog, photo codes reload their type's state, and 301 starts payment.
        if (requestCode == 299 && resultCode == RESULT_OK) {
			setStatusAndRefresh(2);
        } else if (requestCode == 301 && resultCode == RESULT_OK) {
        	setStatusFilled();
        } else if (requestCode != 113 && requestCode != 114 && requestCode != 115 && requestCode != 116 && requestCode != 117) {
            switch (resultCode) {
                case 100:
                	settingsForNormal.edit().putBoolean("need_show_quicken_loans_dialog_" + myApplication.getUserInfo().getUserName(), false).apply();
                	// The select screen returns the chosen label in the status extra.
                	marriageText.setText(data.getExtras().getString("status"));
                    // updateUiByStatus reads the stored answers again, so the contact relations
                    // are rechecked against the list for the new marriage state.
                    updateUiByStatus();
                    break;
                case 101:
                	settingsForNormal.edit().putBoolean("need_show_quicken_loans_dialog_" + myApplication.getUserInfo().getUserName(), false).apply();
                	updateUiByStatus();
                    break;
                case 102:
                	settingsForNormal.edit().putBoolean("need_show_quicken_loans_dialog_" + myApplication.getUserInfo().getUserName(), false).apply();
                	// Result 102 carries the house count as an int status extra.
                	assetText.setText("房产 " + data.getExtras().getInt("status") + " 套");
                    break;
                case 103:
                	settingsForNormal.edit().putBoolean("need_show_quicken_loans_dialog_" + myApplication.getUserInfo().getUserName(), false).apply();
                	updateUiByStatus();
                    break;
                case 104:
                	settingsForNormal.edit().putBoolean("need_show_quicken_loans_dialog_" + myApplication.getUserInfo().getUserName(), false).apply();
                	loadPhotoStatus(1,idCardText);
                	break;
                case 105:
                	settingsForNormal.edit().putBoolean("need_show_quicken_loans_dialog_" + myApplication.getUserInfo().getUserName(), false).apply();
                	sexText.setText(data.getExtras().getString("status"));
                	break;
                case 106:
                	settingsForNormal.edit().putBoolean("need_show_quicken_loans_dialog_" + myApplication.getUserInfo().getUserName(), false).apply();
                    creditText.setText("已添加");
                    break;
                case 107:
                	loansDeadlineText.setText(data.getExtras().getString("status"));
                	break;
                case 108:
            		loadPhotoStatus(2,reportStateText);
                	break;
                case 109:
            		loadPhotoStatus(4,doorPictureStateText);
                	break;
                case 110:
                	loadPhotoStatus(5,propertyStateText);
                	break;
                case 111:
            		loadPhotoStatus(3,addressStateText);
            		break;
                case 112:
            		loadPhotoStatus(6,certificateStateText);
            		break;
                case 199:
                	loadPhotoStatus(10, otherStateText);
                	break;
                case 301:
                    PosCommonUtils.showNonCancelableProgress(_this, "提示", "正在支付，请稍后...");
                    cardId = data.getExtras().getString("cardID");
                    // Payment runs on a CommunicationThread under the same tag name that
                    // handleCommand matches for the pay reply.
                    new CommunicationThread(device, commHandler, "payQuickenLoans", cardId).start();
                    break;
                default:
                    break;
            }
        } else {
            updateEducationText();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    final void showShareDialogIfNeeded() {
        // Shows the dialog only while the flag stored under buildKey is true (true when absent)
        // and the status is 1. It then writes false with commit, so the dialog is not shown again.
        if (settingsForNormal.getBoolean(buildKey("need_show_quicken_loans_dialog_"), true) && this.status == 1) {
            TuiTuiShareDialog controlDialog = new TuiTuiShareDialog(this, getString(R.string.quick_loan_immediate), new NoopHandler(this), 2);
            controlDialog.getWindow().setGravity(Gravity.CENTER);
            controlDialog.setCanceledOnTouchOutside(false);
            controlDialog.show();
            settingsForNormal.edit().putBoolean(buildKey("need_show_quicken_loans_dialog_"), false).commit();
        }
    }
    
    /**
     * Set by a field initializer, so it exists before loadRepayType first runs.
     */
    Callback<DataResponseBean<List<ProductTypeBean>>> productTypeCallback = new ProductTypeCallback(this, this);
    private void loadRepayType() {
        // Only for statuses 1 and 7. It formats the repayment type label with an empty value,
        // shows progress and requests the product list.
        if (status == 1 || status == 7) {
            repayTypeText.setText(String.format(getString(R.string.repay_type), ""));
            // 加载产品类型（期数）
            showProgressDialog();
            ApiClient.createService().getProductTypes(productTypeCallback);
        }
    }
    
    private void loadPhotoStatuses() {
        if (status == 1 || status == 7) {
            // Seven requests share one progress dialog, and each PhotoStatusCallback closes it
            // when its reply arrives.
            showProgressDialog();
            ApiClient.createService().getPhotos(1, pageIndex, pageSize, new PhotoStatusCallback(this,idCardText));
            ApiClient.createService().getPhotos(5, pageIndex, pageSize, new PhotoStatusCallback(this,propertyStateText));
            ApiClient.createService().getPhotos(4, pageIndex, pageSize, new PhotoStatusCallback(this,doorPictureStateText));
            ApiClient.createService().getPhotos(3, pageIndex, pageSize, new PhotoStatusCallback(this,addressStateText));
            ApiClient.createService().getPhotos(6, pageIndex, pageSize, new PhotoStatusCallback(this,certificateStateText));
            ApiClient.createService().getPhotos(10, pageIndex, pageSize, new PhotoStatusCallback(this,otherStateText));
        	ApiClient.createService().getPhotos(2, pageIndex, pageSize, new PhotoStatusCallback(this,reportStateText));
        }
    }
    
    private void loadPhotoStatus(int photoType,TextView stateText) {
        // Refreshes a single photo type's state after an upload screen returns. It does nothing
        // outside statuses 1 and 7.
        if (status == 1 || status == 7) {
            showProgressDialog();
            ApiClient.createService().getPhotos(photoType, pageIndex, pageSize, new PhotoStatusCallback(this,stateText));
        }
    }

    // 查询某类照片是否已上传，并更新对应的状态文字
    private class PhotoStatusCallback extends ApiCallback {
    	/**
    	 * State text that this reply writes to.
    	 */
    	private TextView tv;

		@Override
        public void success(Object o, Response response) {
			updatePhotoStatus((DataResponseBean) o, response);
        }

    	public PhotoStatusCallback(Context context,TextView textView) {
			super(context);
			tv = textView;
		}
		
		/**
		 * Shows the uploaded string when the returned list has any entry and the not-uploaded
		 * string when it is empty. A failed response check or null data leaves the text unchanged.
		 * The progress dialog is closed on every path through this method.
		 */
		public void updatePhotoStatus(DataResponseBean<PhotosResponseBean> t, Response response) {
			if (PosCommonUtils.checkResponseWithToast(t, QuickenLoansApplicationActivity.this)) {
                PhotosResponseBean photoList = t.getData();
                if(photoList != null){
                	if (!PosCommonUtils.isListEmpty(photoList.list)) {
                		tv.setText(QuickenLoansApplicationActivity.this.getString(R.string.lepos_quickloan_upload));
                	}else{
                		tv.setText(QuickenLoansApplicationActivity.this.getString(R.string.lepos_quickloan_notupload));
                	}
                }
            }
            QuickenLoansApplicationActivity.this.closeProgressDialog();
		}
    }
    
    /**
     * Set by a field initializer and attached to the recommender field in initViews.
     */
    TextWatcher amountWatcher = new InputWatcher(this);
    
    private void checkRecommenderAndLoad(final String recommenderId) {
        // An own user id given as recommender, compared ignoring case, is rejected with a toast.
        // Otherwise the server check runs and recommenderCallback handles its reply.
        if (TextUtils.isEmpty(recommenderId)) {
            return;
        }
        if (recommenderId.equalsIgnoreCase(myApplication.getUserInfo().getUserId())) {
        	PosCommonUtils.showToast(_this, getString(R.string.lepos_quickloan_recommend_error));
            return;
        }
        showProgressDialog();
        ApiClient.createService().checkRecommenderExists(recommenderId, recommenderCallback);
    }
    
	Callback<DataResponseBean<ExistenceBean>> recommenderCallback = new RecommenderCheckCallback(this,this);
    
    /**
     * Period button size in pixels, read from dimensions in initViews.
     */
    private float itemHeight;
    private float itemWidth;
    
    
    private void submitApply(){
    	// Sends the repeat application. The amount comes from savedAmount, the term, recommender
    	// and type from the loan info, and the app version and device id are added. The param
    	// string is only logged. Any exception while building the request shows a retry dialog,
    	// and the reply goes to SubmitLoanCallback.
    	try {
			String amount = savedAmount;
			int applyTerm = myApplication.getQuickenLoansInfo().getApplyTerm();
			String recommenderId = myApplication.getQuickenLoansInfo().getRecommender();
			String deviceID = DensityUtil.getDeviceId(this);
			String version = DensityUtil.getAppVersion(this);
			String param = "applyAmount=" + amount + "&term=" + applyTerm + "&recommender=" + recommenderId;
			AppLog.logInfo(tag, "param=" + param);
			PosCommonUtils.showPostProgressDialog(this);
			ApiClient.createService().saveLoanMaterial(myApplication.getQuickenLoansInfo().getType(), amount, "" + applyTerm, recommenderId, version, deviceID,10031, new SubmitLoanCallback(this, _this));
		} catch (Exception e) {
			log.logException(e);
			PosCommonUtils.showTitledDialog(_this, "数据打包有误，请重试或重启APP");
		}
    
	}
    
    void addProductTypeViews(List<ProductTypeBean> dataList) {
        
    	// Adds one button per non-null product, labelled with its term and tagged with the
    	// product. Index 0 gets no left margin and the default style, and becomes the product
    	// tagged on amountEdit that showRateText reads. Later buttons get a 20 dp margin. If the
    	// first entry is null, no default is chosen. Each button gets a TermClickListener.
    	if(!PosCommonUtils.isListEmpty(dataList)){
    		int size = dataList.size() ;
            int height = (int)itemHeight;
            int width = (int)itemWidth;
            AppLog.logInfo(tag, "each height="+height + "each width"+width);
            for(int i = 0 ;i < size ;i++){
            	ProductTypeBean productTypeBean = dataList.get(i);
            	if(productTypeBean == null){
            		continue;
            	}
            	View view = getLayoutInflater().inflate(R.layout.adapter_product_type, null);
            	TextView tv = (TextView) view.findViewById(R.id.tv_terms);
            	
            	tv.setText(String.format(getString(R.string.many_period),productTypeBean.term));
            	tv.setTag(productTypeBean);
            	LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(width,height);
            	if(i == 0){
            		// 默认选中第一项
            		l.leftMargin = 0;
            		amountEdit.setTag(productTypeBean);
            		tv.setBackgroundResource(R.drawable.icon_quick_loan_period_default);
            		tv.setTextColor(getResources().getColor(R.color.text_light_grey2));
            		repayTypeText.setText(String.format(getString(R.string.repay_type), productTypeBean.repay_type));

            	}else{	
            		l.leftMargin = DensityUtil.dpToPx(this, 20.0F);
            	}
            	view.setLayoutParams(l);
            	periodLayout.addView(view);
            	
            	tv.setOnClickListener(new TermClickListener(this, productTypeBean));
            }
    	}
    }
    
    final void goNextStep() {
        // Status 1 opens the confirm screen with request 299, whose OK result sets status 2.
        // Status 7 submits directly. Other statuses do nothing.
        if (status == 1) {
                startActivity(QuickenLoansApplicationConfirmActivity.class, 299);
        } else if (status == 7) {
        	submitApply();
        }
    }
    
    private void loadCurrentInfo(){
    	// Queries the credit status by user id. Only updateStepStyle calls it, for status 1.
    	ApiClient.createService().queryCreditStatus(myApplication.getUserInfo().getUserId(), new ApplyResultCallback(this, _this));
    }
    
    void loadUserStatus(){
        // Asks whether the contacts have been uploaded. updateStepStyle calls it for statuses 1
        // and 7.
        ApiClient.createService().checkLinkmanUploaded(new ContactUploadCheckCallback(this, _this));
    }
    
    Runnable refreshRunnable = new ContactUploadTask(this);
    
    final void clearFocusDelayed() {
        // Drops the current focus, then runs FocusRunnable after 100 ms on a handler bound to the
        // calling thread's looper.
        getCurrentFocus().clearFocus();
        AppLog.logInfo(tag, "current focus on Click1 =" + getCurrentFocus());
        new Handler().postDelayed(new FocusRunnable(this), 100L);
    }
    
    void setStatusAndRefresh(int toStatus){
    	// Writes the new status to this field and to the shared loan info, then runs the title,
    	// step bar and panel updates again. For statuses 1 and 7 this restarts the loads in
    	// updateStepStyle.
    	status = toStatus;
    	myApplication.getQuickenLoansInfo().setStatus(status);
    	initTopBar();
        updateStepStyle();
        updateUiByStatus();
    }
    
    void goToResultMessage(int msgStatus){
    	// Stores the message status on the loan info for the result screen, then closes this
    	// activity.
    	myApplication.getQuickenLoansInfo().setMsgStatus(msgStatus);
        startActivity(QuickenLoansApplicationResultMessageActivity.class);
        finish();
    }
}
