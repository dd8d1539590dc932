/*
 * Shows a read-only summary of a loan application held in the shared application object, and
 * submits it once the user accepts both consent checkboxes. onCreate takes the shared
 * QuickenLoansInfoBean into info. initViews then fills the fixed fields, turning stored integer
 * codes into labels through the static arrays, and fillHouseAndLinkmanLists inflates one row per
 * property and one per contact. Clicks on the three agreement links open MachInfoWebViewActivity
 * after setting its static url and title. The OK button checks both boxes in order, and only then
 * calls submitApply, whose response is handled by ConfirmSubmitLoanCallback.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansInfoBean;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class QuickenLoansApplicationConfirmActivity extends MyActivity {

    /**
     * Shared application data taken from myApplication in onCreate; both display methods read it,
     * so it must be assigned before initViews and fillHouseAndLinkmanLists run.
     */
    private QuickenLoansInfoBean info;

    private TopBar topBar;

    private TextView applyAmountView;
    private TextView marryView;
    private TextView houseView;
    private TextView houseInTimeView;
    private TextView houseTypeView;
    private TextView agreementView;
    private TextView creditAgreementView;
    private TextView creditReportView;

    private Button okButton;
    private Button returnButton;

    private LinearLayout assetLayout;
    private LinearLayout linkmanLayout;

    /**
     * Obtained from the layout inflater system service in onCreate and used only to inflate the
     * property and contact rows.
     */
    private LayoutInflater inflater;

    private CheckBox agreementCheckBox;
    private CheckBox creditReportCheckBox;

    /**
     * Lookup tables from stored integer codes to display labels, with the code used directly as
     * the array index. The first five arrays begin with a placeholder for an unanswered field, so
     * code 0 there means not filled in. educations, payWays, housingLoans and
     * socialSecurityOptions begin with a real option, so education code 0 shows 小学.
     */
    public static final String[] genders = {"未填写", "男", "女"};
    public static final String[] maritalStatuses = {"未填写", "已婚", "未婚", "其他", "离异"};
    public static final String[] houseTypes = {"未填写", "租房", "按揭", "自有无按揭", "亲戚所有", "宿舍", "其他"};
    public static final String[] relationships = {"未填写", "配偶", "父母", "成年子女", "同事", "朋友", "其他亲属"};
    public static final String[] houseLiveTimes = {"未填写", "一年以下", "1-2年", "2-3年", "3-5年", "5年以上"};
    public static final String[] educations = {"小学", "初中", "高中", "大专", "本科", "硕士", "博士"};
    public static final String[] payWays = {"银行代发", "现金发放", "部分银行代发，部分现金发放"};
    public static final String[] housingLoans = {"目前没有房贷", "房贷已还3个月以下", "房贷已还3-6个月", "房贷已还6个月以上"};
    public static final String[] socialSecurityOptions = {"单位购买6个月或以上", "单位购买6个月以下", "自己购买", "没有购买"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicken_loans_application_confirm);

        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setTitle("确认信息");
        topBar.setActionListener(new ConfirmTopBarListener(this));

        // Order matters here: info and inflater are both set before initViews and
        // fillHouseAndLinkmanLists, which read them.
        info = (myApplication.getQuickenLoansInfo());

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initViews();
        fillHouseAndLinkmanLists();
    }

    /**
     * Rebuilds the property and contact sections from info, one inflated row per list element. A
     * null list leaves its section empty. Rows are labelled from 1, so index 0 shows 地产1: or
     * 联系人1:.
     */
    private void fillHouseAndLinkmanLists() {

        assetLayout = (LinearLayout) this.findViewById(R.id.quicken_loans_application_confirm_layout_show_asset);
        linkmanLayout = (LinearLayout) this.findViewById(R.id.quicken_loans_application_confirm_layout_show_linkman);

        // Clearing first keeps a repeated call from appending a second copy of every row.
        assetLayout.removeAllViews();
        linkmanLayout.removeAllViews();

        if (info.getHouseInfo() != null) {
            for (int i = 0; i < info.getHouseInfo().size(); i++) {
                // With a null parent, the inflater does not apply the row root's layout
                // attributes; the row is added to assetLayout as it comes back.
                View item = inflater.inflate(R.layout.quicken_loans_application_confirm_item_asset, null);
                TextView textView_asset = (TextView) item.findViewById(R.id.quicken_loans_application_confirm_item_asset_textView_asset);
                textView_asset.setText("地产" + (i + 1) + ":");

                TextView textView_asset_contect = (TextView) item.findViewById(R.id.quicken_loans_application_confirm_item_asset_textView_asset_contect);
                // Province, city, area and street address are joined directly, with no separator
                // between the parts.
                textView_asset_contect.setText(info.getHouseInfo().get(i).getProvince() + info.getHouseInfo().get(i).getCity()
                        + info.getHouseInfo().get(i).getArea() + info.getHouseInfo().get(i).getAddress());

                assetLayout.addView(item);
            }
        }

        if (info.getLinkman() != null) {
            for (int i = 0; i < info.getLinkman().size(); i++) {
                View item = inflater.inflate(R.layout.quicken_loans_application_confirm_item_linkman, null);
                TextView textView_linkman = (TextView) item.findViewById(R.id.quicken_loans_application_confirm_item_linkman_textView_linkman);
                textView_linkman.setText("联系人" + (i + 1) + ":");

                TextView textView_linkman_content = (TextView) item.findViewById(R.id.quicken_loans_application_confirm_item_linkman_textView_linkman_content);
                TextView textView_linkman_name_contect = (TextView) item.findViewById(R.id.quicken_loans_application_confirm_item_linkman_textView_linkman_name_contect);
                TextView textView_linkman_mobile_content = (TextView) item.findViewById(R.id.quicken_loans_application_confirm_item_linkman_textView_linkman_mobile_content);
                TextView textView_linkman_idcard_content = (TextView) item.findViewById(R.id.quicken_loans_application_confirm_item_linkman_textView_linkman_idcard_content);
                TextView textView_linkman_company_content = (TextView) item.findViewById(R.id.quicken_loans_application_confirm_item_linkman_textView_linkman_company_content);
                TextView textView_linkman_address_content = (TextView) item.findViewById(R.id.quicken_loans_application_confirm_item_linkman_textView_linkman_address_content);

                // The relationship code indexes relationships directly, so it must lie between 0
                // and 6.
                textView_linkman_content.setText(relationships[info.getLinkman().get(i).getRelationship()]);
                textView_linkman_name_contect.setText(info.getLinkman().get(i).getName());
                textView_linkman_mobile_content.setText(info.getLinkman().get(i).getMobile());

                // Only relationship code 1, the spouse entry in relationships, shows ID number and
                // company. For every other code those two views are hidden rather than left blank.
                // Each row is freshly inflated, so hiding views in one row does not affect
                // another.
                if (info.getLinkman().get(i).getRelationship() == 1) {
                    textView_linkman_idcard_content.setText(info.getLinkman().get(i).getIdentityNum());
                    textView_linkman_company_content.setText(info.getLinkman().get(i).getComapny());
                } else {
                    textView_linkman_idcard_content.setVisibility(View.GONE);
                    textView_linkman_company_content.setVisibility(View.GONE);
                }

                textView_linkman_address_content.setText(info.getLinkman().get(i).getProvince() + info.getLinkman().get(i).getCity()
                        + info.getLinkman().get(i).getArea() + info.getLinkman().get(i).getAddress());

                linkmanLayout.addView(item);

            }
        }

    }

    /**
     * Binds the fixed views and fills them from info. It registers _this as the click listener for
     * the links and buttons, and onClick below dispatches on the view id.
     */
    private void initViews() {
        applyAmountView = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_show_applyAmount);
        marryView = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_show_marry);
        houseView = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_house_content);
        houseInTimeView = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_houseInTime_content);
        houseTypeView = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_houseType_content);
        // The amount string from info goes to PosCommonUtils.formatDecimalWithCommas with 2 as its
        // second argument.
        applyAmountView.setText(PosCommonUtils.formatDecimalWithCommas(info.getApplyAmount(), 2));
        // Marital status, house live time and house type are integer codes used as indexes into
        // the arrays above; each must fall inside its array.
        marryView.setText(maritalStatuses[info.getMarry()]);
        // The street address is an array whose first four entries are concatenated, so it must
        // hold at least four elements.
        houseView.setText(info.getAddressStreetAddress()[0] + info.getAddressStreetAddress()[1] + info.getAddressStreetAddress()[2] + info.getAddressStreetAddress()[3]);
        houseInTimeView.setText(houseLiveTimes[info.getAddressHouseLiveTime()]);
        houseTypeView.setText(houseTypes[info.getAddressHouseType()]);

        agreementView = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_agreement);
        agreementView.setOnClickListener(_this);

        okButton = (Button) findViewById(R.id.quicken_loans_application_confirm_button_ok);
        returnButton = (Button) findViewById(R.id.quicken_loans_application_confirm_button_return);

        okButton.setOnClickListener(_this);
        returnButton.setOnClickListener(_this);

        agreementCheckBox = (CheckBox) findViewById(R.id.quicken_loans_application_confirm_checkbox);
        creditReportCheckBox = (CheckBox) findViewById(R.id.quicken_loans_application_credit_report_checkbox);
        creditAgreementView = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_credit_agreement);
        creditReportView = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_credit_report);

        creditAgreementView.setOnClickListener(_this);
        creditReportView.setOnClickListener(_this);

        //进件类型为1时显示学历和房贷信息，其余情况全部隐藏
        RelativeLayout education_layout = (RelativeLayout) findViewById(R.id.quicken_loans_application_confirm_layout_education);
        RelativeLayout house_loan = (RelativeLayout) findViewById(R.id.quicken_loans_application_confirm_layout_house_loan);
        RelativeLayout company = (RelativeLayout) findViewById(R.id.quicken_loans_application_confirm_layout_company);
        RelativeLayout social_fund_layout = (RelativeLayout) findViewById(R.id.quicken_loans_application_confirm_layout_society_fund);

        // Whatever the type, the company and society-fund blocks end up hidden; only the education
        // and house-loan blocks depend on type 1.
        if (info.getType() == 1) {
            education_layout.setVisibility(View.VISIBLE);
            house_loan.setVisibility(View.VISIBLE);
            company.setVisibility(View.GONE);
            social_fund_layout.setVisibility(View.GONE);
        } else {
            education_layout.setVisibility(View.GONE);
            house_loan.setVisibility(View.GONE);
            company.setVisibility(View.GONE);
            social_fund_layout.setVisibility(View.GONE);
        }

        // Each optional field is written only when its string is non-empty; otherwise the view
        // keeps its layout text. Coded fields must parse as an int that indexes the matching
        // array, so education "4" shows 本科.
        if (!TextUtils.isEmpty(info.getEducation())) {
            TextView textView_show_education = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_show_education);
            textView_show_education.setText(educations[Integer.parseInt(info.getEducation())]);
        }

        if (!TextUtils.isEmpty(info.getHousingLoan())) {
            TextView textView_show_housing_loan = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_show_house_loan);
            textView_show_housing_loan.setText(housingLoans[Integer.parseInt(info.getHousingLoan())]);
        }

        // The company, working-age, department, position and income strings are shown as stored,
        // with no lookup.
        if (!TextUtils.isEmpty(info.getCompanyName())) {
            TextView textView_company_name = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_company_name_content);
            textView_company_name.setText(info.getCompanyName());
        }

        if (!TextUtils.isEmpty(info.getCompanyAddress())) {
            TextView textView_company_address = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_company_address_content);
            textView_company_address.setText(info.getCompanyAddress());
        }

        if (!TextUtils.isEmpty(info.getCompanyPhone())) {
            TextView texView_company_phone = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_company_phone_content);
            texView_company_phone.setText(info.getCompanyPhone());
        }

        if (!TextUtils.isEmpty(info.getWorkingAge())) {
            TextView textView_working_age = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_working_age_content);
            textView_working_age.setText(info.getWorkingAge());
        }

        if (!TextUtils.isEmpty(info.getDepartment())) {
            TextView textView_department = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_department_content);
            textView_department.setText(info.getDepartment());
        }

        if (!TextUtils.isEmpty(info.getPosition())) {
            TextView textView_position = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_position_content);
            textView_position.setText(info.getPosition());
        }

        if (!TextUtils.isEmpty(info.getMonthlyIncome())) {
            TextView textView_income = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_income_content);
            textView_income.setText(info.getMonthlyIncome());
        }

        if (!TextUtils.isEmpty(info.getCompanyPayWay())) {
            TextView textView_payway = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_payroll_type_content);
            textView_payway.setText(payWays[Integer.parseInt(info.getCompanyPayWay())]);
        }

        if (!TextUtils.isEmpty(info.getSocietySecurity())) {
            TextView textView_society = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_company_society_content);
            textView_society.setText(socialSecurityOptions[Integer.parseInt(info.getSocietySecurity())]);
        }

        // Fund details reuse socialSecurityOptions, so the same code gives the same label for
        // social security and for fund.
        if (!TextUtils.isEmpty(info.getFundDetails())) {
            TextView textView_fund = (TextView) findViewById(R.id.quicken_loans_application_confirm_textView_company_fund_content);
            textView_fund.setText(socialSecurityOptions[Integer.parseInt(info.getFundDetails())]);
        }

        // Both consent boxes start checked, so OK submits straight away unless the user unticks
        // one.
        agreementCheckBox.setChecked(true);
        creditReportCheckBox.setChecked(true);

    }

    /**
     * Handles every click registered in initViews. Each agreement link sets the page address and
     * title as static fields of MachInfoWebViewActivity, and these must be set before the activity
     * starts. Each URL appends the current user name and session id as query parameters.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quicken_loans_application_confirm_textView_credit_agreement:
                MachInfoWebViewActivity.url = Device.QUICKEN_LOANS_ROOT + "/contract/creditauthorization.do?username=" + myApplication.getUserInfo().getUserName()
                        + "&sessionid=" + myApplication.getUserInfo().getSessionId();

                MachInfoWebViewActivity.titleName = "征信授权书";
                startActivity(MachInfoWebViewActivity.class);
                break;
            case R.id.quicken_loans_application_confirm_textView_credit_report:
                MachInfoWebViewActivity.url = Device.QUICKEN_LOANS_ROOT + "/contract/personcredit.do?username=" + myApplication.getUserInfo().getUserName()
                        + "&sessionid=" + myApplication.getUserInfo().getSessionId();

                MachInfoWebViewActivity.titleName = "个人信用信息查询授权书";
                startActivity(MachInfoWebViewActivity.class);
                break;
            case R.id.quicken_loans_application_confirm_button_return:
                _this.finish();
                break;
            // The checks run in order. With agreementCheckBox unticked, the user sees its prompt
            // even if the credit report box is also unticked, and submitApply runs only when both
            // are ticked.
            case R.id.quicken_loans_application_confirm_button_ok:
                if (agreementCheckBox.isChecked()) {
                    if (creditReportCheckBox.isChecked()) {
                        submitApply();
                    } else {
                        PosCommonUtils.showTitledDialog(_this, "请同意同意个人信用信息查询授权书");
                    }
                } else {
                    PosCommonUtils.showTitledDialog(_this, "请同意征信授权书");
                }
                break;
            case R.id.quicken_loans_application_confirm_textView_agreement:
                MachInfoWebViewActivity.url = Device.QUICKEN_LOANS_ROOT + "/contract/loanagreement.do?username=" + myApplication.getUserInfo().getUserName()
                        + "&sessionid=" + myApplication.getUserInfo().getSessionId();

                MachInfoWebViewActivity.titleName = "速贷借款服务协议";
                startActivity(MachInfoWebViewActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the values from myApplication, shows a progress dialog and sends the request with
     * ConfirmSubmitLoanCallback. Any exception while collecting the values or starting the request is
     * logged and reported in a one-button dialog instead of propagating.
     */
    private void submitApply() {

        try {
            // Values are read through myApplication.getQuickenLoansInfo(), the same getter info
            // came from in onCreate. The int term is sent as text, so 12 becomes "12".
            String applyAmount = myApplication.getQuickenLoansInfo().getApplyAmount();
            int applyTerm = myApplication.getQuickenLoansInfo().getApplyTerm();
            String recommender = myApplication.getQuickenLoansInfo().getRecommender();
            String ip = DensityUtil.getIpAddress(this);
            String lng_lat = DensityUtil.getLocation(this);

            // The progress dialog opens before the request is issued; the outcome reaches
            // ConfirmSubmitLoanCallback rather than a return value here.
            PosCommonUtils.showPostProgressDialog(this);

            ApiClient.createService().saveLoanMaterial(myApplication.getQuickenLoansInfo().getType(), applyAmount, "" + applyTerm, recommender, lng_lat, ip, 10031, new ConfirmSubmitLoanCallback(this,
                    _this));
        } catch (Exception e) {
            log.logException(e);
            PosCommonUtils.showTitledDialog(_this, "数据打包有误，请重试或重启APP");
        }
    }

    /**
     * Left empty: nothing on this screen reacts to results passed to this method.
     */
    @Override
    public void handleCommand(ApiResult apiResult) {
    }

}
