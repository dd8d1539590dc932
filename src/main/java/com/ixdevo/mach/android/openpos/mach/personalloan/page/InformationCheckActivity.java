/*
 * Shows the applicant's collected loan data for a final check, and submits the loan application.
 * On each onResume it shows a progress dialog and requests personal info for the current user and
 * session, handing the reply to PersonalInfoCallback. fillInfoViews copies the PersonalInfoBean
 * parts into the text and image views, masking the ID and card numbers. Tapping a section opens
 * its edit screen, and onResume refetches the data when that screen returns. Applying needs the
 * authorization checkbox ticked and two non-empty values stored under LoanFirstPageActivity's
 * preference keys before submitApply is sent.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanApiFactory;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BasicInfoBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.IdCardBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.LinkManBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.PersonalInfoBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.SaveBankCardBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.widget.CommonActionBar;

import java.util.ArrayList;
import java.util.List;

public class InformationCheckActivity extends LoanBasicActivity  {

    @BindView(R.id.commonActionBar)
    CommonActionBar commonActionBar;
    @BindView(R.id.btn_loan_check)
    CheckBox btn_loan_check;

    @BindView(R.id.img_idcard_fan)
    ImageView img_idcard_fan;
    @BindView(R.id.img_idcard_zheng)
    ImageView img_idcard_zheng;
    @BindView(R.id.img_idcard_hand)
    ImageView img_idcard_hand;
    @BindView(R.id.tv_real_name)
    TextView tv_real_name;
    @BindView(R.id.tv_idcard)
    TextView tv_idcard;
    @BindView(R.id.tv_cell_phone_number)
    TextView tv_cell_phone_number;
    /*信息*/
    @BindView(R.id.tv_marry_state)
    TextView tv_marry_state;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_company_address)
    TextView tv_company_address;
    /*联系人信息*/
    @BindView(R.id.tv_contacts_type)
    TextView tv_contacts_type;
    @BindView(R.id.tv_contacts_name)
    TextView tv_contacts_name;
    @BindView(R.id.tv_contacts_phone)
    TextView tv_contacts_phone;
    @BindView(R.id.tv_bank_account)
    TextView tv_bank_account;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;

    //个人资料展示
    PersonalInfoBean personalInfo;

    Context context;
    /**
     * Mirrors the btn_loan_check checkbox through isCheck. It starts false, so applying is blocked
     * until the box is checked.
     */
    boolean authorized = false;
    /**
     * Both values are read from the LoanFirstPageActivity preferences just before applying.
     * cachedUsername comes from the applyAmountKey entry and cachedToken from the termKey entry;
     * each defaults to an empty string.
     */
    private String cachedUsername;
    private String cachedToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_loan_information_check);
        ButterKnife.bind(this);
        initAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the fetch runs on every resume, the page is refreshed after an edit screen
        // returns.
        fetchPersonalInfo();
    }

    private void loadStoredCredentials(){
        // A missing key gives an empty string, which the apply path reports as a failure.
        SharedPreferences sharedPreferences = getSharedPreferences(LoanFirstPageActivity.loanDataKey, MODE_PRIVATE);
        cachedUsername = sharedPreferences.getString(LoanFirstPageActivity.applyAmountKey, "");
        cachedToken = sharedPreferences.getString(LoanFirstPageActivity.termKey, "");
    }

    private void fetchPersonalInfo() {
        PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));
        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN)
                .getPersonalInfo(
                        myApplication.getUserInfo().getUserName(),
                        myApplication.getUserInfo().getSessionId()
                ).enqueue(new PersonalInfoCallback(this));
    }

    private void submitLoanApplication() {
        PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));
        // Both cached values have already been checked as non-empty by the apply click path. The
        // fixed "2" and 10031 arguments are passed unchanged, and the reply goes to
        // SubmitApplyCallback.
        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN)
                .submitApply(
                        myApplication.getUserInfo().getUserName(),
                        myApplication.getUserInfo().getSessionId(),
                        cachedUsername,
                        cachedToken,
                        "2",
                        10031
                ).enqueue(new SubmitApplyCallback(this));
    }

    @Override
    protected void initView() {
        super.initView();

        // context is assigned here; getModify passes it to startActivity and to the toasts.
        context = this;


        commonActionBar.setOnActionBarClickListener(new InformationCheckActionBarListener(this));

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({
            R.id.img_idcard_zheng, R.id.img_idcard_fan, R.id.img_idcard_hand,
            R.id.btn_modify_person_info,//个人信息修改
            R.id.btn_address_info,//基本信息修改
            R.id.btn_contacts_info,//联系人信息修改
            R.id.btn_bank_name,//银行卡信息修改*
            R.id.tv_personal_information_access_authorization,//查阅授权书
            R.id.tv_apply_loan
    })
    public void getModify(View view) {
        // The three ID card images share one target. The personal info and address edit buttons
        // both open LoanBasicInfoActivity.
        switch (view.getId()) {
            case R.id.img_idcard_zheng:
            case R.id.img_idcard_fan:
            case R.id.img_idcard_hand:
                startActivity(context, LoanIdCardActivity.class);
                break;
            case R.id.btn_modify_person_info:
                startActivity(context, LoanBasicInfoActivity.class);
                break;
            case R.id.btn_address_info:
                startActivity(context, LoanBasicInfoActivity.class);
                break;
            case R.id.btn_contacts_info:
                startActivity(context, LoanLinkmanActivity.class);
                break;
            case R.id.btn_bank_name:
                startActivity(context, LoanBankCardActivity.class);
                break;
            case R.id.tv_personal_information_access_authorization:
                MyApplication application = (MyApplication) getApplication();
                // The query string is built by hand as ?username=U&sessionid=S, and neither value
                // is URL-encoded.
                String username = "?username=" + application.getUserInfo().getUserName();
                String sessionId = "&sessionid=" + ((MyApplication) getApplication()).getUserInfo().getSessionId();
                // The URL is handed over through a static field on MachInfoWebViewActivity, so it
                // must be set before that activity starts.
                MachInfoWebViewActivity.url = Device.IXDEVO_FASTLOAN + "contract/personalinfo.do" + username + sessionId;
                startActivity(context, MachInfoWebViewActivity.class);
                break;
            case R.id.tv_apply_loan:
                // The checkbox is checked first. Only then are the stored values reloaded, and
                // both must be non-empty.
                if (!authorized) {
                    PromptUtil.showPlainToast(context, "请先阅读个人信息查阅授权书！");
                    return;
                }
                // Reloaded on every tap, so values saved since the last attempt are used.
                loadStoredCredentials();
                if (TextUtils.isEmpty(cachedUsername) || TextUtils.isEmpty(cachedToken)) {
                    PromptUtil.showPlainToast(context, "获取贷款信息失败！");
                    return;
                }
                submitLoanApplication();
                break;
        }
    }

    @OnCheckedChanged(R.id.btn_loan_check)
    public void isCheck(boolean check) {
        authorized = check;
    }

    /**
     * Writes only views whose source field is non-empty, so a view keeps its earlier text when a
     * field comes back blank. It returns early without a loan status. personalInfo is dereferenced
     * directly and must already be set.
     */
    final void fillInfoViews() {      //展示个人信息
        List<String> list;
        if (null == myApplication.getLoanStatus()) {
            return;
        }

        BasicInfoBean basicInfo = personalInfo.getBaseInfo();
        if (null != basicInfo) {
            if (!TextUtils.isEmpty(basicInfo.getApplyName())) {
                tv_real_name.setText(basicInfo.getApplyName());
            }
            String fullID = basicInfo.getIdCard();
            if (!TextUtils.isEmpty(fullID)) {
                // Needs at least 14 characters. For an 18-character ID, indexes 0–4 are kept,
                // indexes 5–13 become eight asterisks and indexes 14–17 are kept, so the shown
                // text is 17 characters long.
                String formattedID = fullID.substring(0, 5) + "********" + fullID.substring(14);
                tv_idcard.setText(formattedID);
            }
            if (!TextUtils.isEmpty(basicInfo.getPhone())) {
                tv_cell_phone_number.setText(basicInfo.getPhone());
            }
            // getMarry is 1-based: 1 maps to index 0 and 4 to index 3. 0 is skipped, and a value
            // above 4 would fall outside the four-entry list.
            if (basicInfo.getMarry() != 0) {
                list = new ArrayList();
                list.add("已婚");
                list.add("未婚");
                list.add("其他");
                list.add("离异");
                tv_marry_state.setText(list.get(basicInfo.getMarry() - 1));
            }
            // Province, city and area are joined without separators, and the street address goes
            // on a second line. The whole text is shown only when the street address is non-empty.
            String detailAddress = basicInfo.getProvince() + basicInfo.getCity() + basicInfo.getArea() + "\n";
            if (!TextUtils.isEmpty(basicInfo.getAddress())) {
                tv_address.setText(detailAddress + basicInfo.getAddress());
            }
            if (!TextUtils.isEmpty(basicInfo.getCompanyName())) {
                tv_company_name.setText(basicInfo.getCompanyName());
            }
            if (!TextUtils.isEmpty(basicInfo.getCompanyAddress())) {
                tv_company_address.setText(basicInfo.getCompanyAddress());
            }
        }
        LinkManBean linkMan = personalInfo.getLinkman();
        if (null != linkMan) {
            if (!TextUtils.isEmpty(linkMan.getLinkName())) {
                tv_contacts_name.setText(linkMan.getLinkName());
            }
            if (!TextUtils.isEmpty(linkMan.getLinkPhone())) {
                tv_contacts_phone.setText(linkMan.getLinkPhone());
            }
            list = new ArrayList();
            list.add("配偶");
            list.add("父母");
            list.add("子女");
            list.add("其他亲属");
            // Relationship is a numeric string. "6" maps to index 3, the last entry. Other values
            // map to the value minus 1, so "1" goes to index 0 and "4" to index 3. Empty and "0"
            // leave the view untouched. Any other value is either out of range or fails to parse.
            if (!TextUtils.isEmpty(linkMan.getRelationship()) && !linkMan.getRelationship().equals("0")) {
                if (Integer.parseInt(linkMan.getRelationship()) == 6) {
                    tv_contacts_type.setText(list.get(Integer.parseInt(linkMan.getRelationship()) - 3));
                } else tv_contacts_type.setText(list.get(Integer.parseInt(linkMan.getRelationship()) - 1));
            }
        }

        SaveBankCardBean bankCard = personalInfo.getBankCard();
        if (null != bankCard) {
            if (!TextUtils.isEmpty(bankCard.getAccountNo())) {
                // Keeps only the last four characters behind a fixed mask, so an account ending
                // 1234 shows as **** **** **** 1234. Needs at least four characters.
                String text = "**** **** **** " + bankCard.getAccountNo().substring(bankCard.getAccountNo().length() - 4);
                tv_bank_account.setText(text);
            }
            if (!TextUtils.isEmpty(bankCard.getBankName())) {
                tv_bank_name.setText(bankCard.getBankName());
            }
        }

        // Each non-empty path is loaded into its own view by ImageLoader2. An empty path leaves
        // that view's current image.
        IdCardBean idcard = personalInfo.getIdCard();
        if (null != idcard) {
            if (!TextUtils.isEmpty(idcard.getHeadPath())) {
                String url = idcard.getHeadPath();
                ImageLoader2.getInstance(this).displayImage(url, img_idcard_zheng);
            }
            if (!TextUtils.isEmpty(idcard.getBackPath())) {
                String url = idcard.getBackPath();
                ImageLoader2.getInstance(this).displayImage(url, img_idcard_fan);
            }
            if (!TextUtils.isEmpty(idcard.getHandPath())) {
                String url = idcard.getHandPath();
                ImageLoader2.getInstance(this).displayImage(url, img_idcard_hand);
            }
        }
    }
}
