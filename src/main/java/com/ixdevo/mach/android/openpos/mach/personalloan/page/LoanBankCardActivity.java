/*
 * Collects and submits the bank card details for the personal loan flow: card number, issuing
 * bank, bank province and city, branch, reserved phone, SMS code and agreement consent. On start
 * it parses a bundled region JSON and then refills the form from the saved loan status, so that
 * the saved area and city names can be turned into a cityCode. The bank comes back from
 * SelcetBankCardActivity through onActivityResult, and the city from BankAreaPicker. Branches are
 * fetched from the server using bankCode plus cityCode. Submitting first sends the card number for
 * a bank BIN query; validateAndSubmit then checks the form in order and, if every check passes,
 * posts it through submitBankCard. Network results arrive in separate callback classes that get
 * this activity.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanApiFactory;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BankAreaBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BankAreaCityBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BankAreaResponse;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BranchBankBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.SaveBankCardBean;
import com.ixdevo.mach.android.openpos.mach.personalloan.registry.BankAreaPicker;
import com.ixdevo.mach.android.openpos.mach.personalloan.registry.LuhnChecker;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class LoanBankCardActivity extends LoanBasicActivity {
    /**
     * Set to this in initView; toasts, colours and intents use it, so it is null until initView
     * has run.
     */
    Context context;
    /**
     * Either restored from the loan status in fillSavedCard or created on first use in
     * validateAndSubmit, and submitBankCard reads every value it sends from it.
     */
    private SaveBankCardBean bankCardBean;
    private TimeoutCountDownTimer countDownTimer;

    /**
     * Mirrors the agreement checkbox through isCheck; validateAndSubmit refuses to submit while it
     * is false.
     */
    boolean agreementChecked = false;

    /**
     * Compared with bankCode in validateAndSubmit, so it must already hold a non-null bank code
     * for the entered card number before that method runs.
     */
    String accountBankCode;
    String cardNumber;
    String phoneNumber;
    String verifyCode;

    /**
     * Comes either from the saved card or from the bank picker result, and together with cityCode
     * it keys every branch query.
     */
    String bankCode;
    String bankName;

    /**
     * Branch list that showBranchPicker shows; while it is null, tapping the branch row before any
     * new bank pick does nothing.
     */
    ArrayList<BranchBankBean> branchBanks;

    @BindView(R.id.cab_action_bar_ui)
    CommonActionBar commonActionBar;
    @BindView(R.id.edt_bankcard_cardnum)
    EditText edt_bankcard_cardnum;
    @BindView(R.id.tv_bankcard_bank)
    TextView tv_bankcard_bank;
    @BindView(R.id.tv_bankcard_city)
    TextView tv_bankcard_city;
    @BindView(R.id.tv_bankcard_bank_detial)
    TextView tv_bankcard_bank_detial;
    @BindView(R.id.edt_bankcard_phone_input)
    EditText edt_bankcard_phone_input;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.btn_send_code)
    Button btn_send_code;
    @BindView(R.id.btn_loan_check)
    CheckBox btn_loan_check;

    /**
     * Parsed from the raw region JSON and null if reading or parsing failed, in which case the
     * city picker only shows a toast and findCityCode finds nothing.
     */
    private BankAreaResponse bankAreaResponse;
    String bankCity;
    String bankProvince;
    String bankArea;
    /**
     * Reset to an empty string whenever a new bank is picked, because a branch belongs to one
     * bank.
     */
    String branchCode;
    /**
     * Filled only by findCityCode in this class; validateAndSubmit and checkAndQueryBranches both
     * stop if it is empty.
     */
    String cityCode;
    /**
     * True once a bank has been picked in this session; it makes the branch row query the server
     * again instead of showing the list loaded during restore.
     */
    boolean bankSelected= false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_loan_bankcard_authent);
        // Binding must come before initAll because initView uses commonActionBar, and later steps
        // use the other bound views.
        ButterKnife.bind(this);

        initAll();
    }

    @Override
    protected void initView() {
        super.initView();
        this.context = this;
        commonActionBar.setOnActionBarClickListener(new LoanBankCardActionBarListener(this));
    }

    @Override
    protected void initData() {
        super.initData();

        // Created before any request can start, since startCountDown and resetSendCodeButton
        // dereference the timer without checking for null.
        createCountDownTimer();

        // The region data has to load first, because fillSavedCard calls findCityCode, which needs
        // bankAreaResponse to turn the saved names into a cityCode.
        loadBankAreaData();         //读取支行城市json
        fillSavedCard();            //恢复保存下来的
    }

    /*  单点响应  */
    @OnClick ({R.id.lin_bankcard_bank, R.id.lin_bankcard_city, R.id.lin_bankcard_bank_detial,
            R.id.btn_send_code, R.id.tv_aggre_support, R.id.btn_sure_info})
    public void getBankInfo(View view) {
        switch (view.getId()) {
            case R.id.lin_bankcard_bank:      //填写银行卡发卡行
                Intent intent = new Intent();
                intent.setClass(context,SelcetBankCardActivity.class);
                // Request code 0 is the value onActivityResult checks for to recognise the bank
                // picker's result.
                startActivityForResult(intent, 0);
                break;
            case R.id.lin_bankcard_city:        //开户省市
                showCityPicker();
                break;
            case R.id.lin_bankcard_bank_detial:
                // After a new bank pick the cached branches belong to the old bank, so the list is
                // fetched again; otherwise the list loaded at restore is reused.
                if(bankSelected) {
                    checkAndQueryBranches();
                } else {
                    showBranchPicker();
                }
                break;
            case R.id.btn_send_code:        //发送验证码
                sendVerifyCode();
                break;
            case R.id.tv_aggre_support:      //协议书
                // The agreement page URL is the base address plus query parameters for user name,
                // session id and a fixed from value; it is handed over through a static field on
                // the web view activity before that activity starts.
                String url = Device.IXDEVO_FASTLOAN + "contract/withholdauthorization.do" ;
                String username = "?username=" + myApplication.getUserInfo().getUserName();
                String sessionid = "&sessionid=" + myApplication.getUserInfo().getSessionId();
                MachInfoWebViewActivity.url = url + username + sessionid + "&from=lepos";
                this.startActivity(context, MachInfoWebViewActivity.class);
                break;
            case R.id.btn_sure_info:    //提交认证
                // Submitting does not post directly: it starts with the card BIN query, and
                // validateAndSubmit does the actual field checks.
                verifyAccountNumber();
                break;
            default:
                break;
        }
    }

    /*  我已阅读并同意  */
    @OnCheckedChanged(R.id.btn_loan_check)
    public void isCheck(boolean checked) {
        agreementChecked = checked;
    }

    /*  恢复保存的银行卡信息  */
    private void fillSavedCard() {
        if (myApplication.getLoanStatus() != null) {
            // The chain of getters may hit a null partway; the catch leaves bankCardBean unchanged
            // and the form is then left empty.
            try{
                bankCardBean = myApplication.getLoanStatus().getData().getContent().getBankCard();
            }catch (Exception e){
                e.printStackTrace();
            }
            if (bankCardBean != null) {
                if (!TextUtils.isEmpty(bankCardBean.getAccountNo())) {
                    edt_bankcard_cardnum.setText(bankCardBean.getAccountNo());
                }
                // Name and code are restored only together, so bankCode is never set without a
                // matching visible bank name.
                if (!TextUtils.isEmpty(bankCardBean.getBankName()) && !TextUtils.isEmpty(bankCardBean.getBankCode())) {
                    tv_bankcard_bank.setText(bankCardBean.getBankName());
                    tv_bankcard_bank.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                    bankCode = bankCardBean.getBankCode();
                }
                if (!TextUtils.isEmpty(bankCardBean.getBankCity()) && !TextUtils.isEmpty(bankCardBean.getBankArea())) {
                    tv_bankcard_city.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                    bankCity = bankCardBean.getBankCity();
                    bankArea = bankCardBean.getBankArea();
                    // The label is area name followed directly by city name, for example "AreaX"
                    // and "CityY" show as "AreaXCityY", while cityCode is looked up from the two
                    // separate names.
                    tv_bankcard_city.setText(bankArea + bankCity);
                    findCityCode(bankArea, bankCity);
                }
                if (!TextUtils.isEmpty(bankCardBean.getBranchCode())) {
                    branchCode = bankCardBean.getBranchCode();
                    // The branch list is fetched only when both keys are known; branchCode is kept
                    // even when this query is skipped.
                    if (!TextUtils.isEmpty(bankCode) && !TextUtils.isEmpty(cityCode)) {
                        queryBranchBanks();     //得到支行列表
                    }
                }
                if (!TextUtils.isEmpty(bankCardBean.getMobile())) {
                    edt_bankcard_phone_input.setText(bankCardBean.getMobile());
                }
            }
        }

    }

    /**
     * Reads the bundled region list and parses it with Gson; a missing resource or bad JSON is
     * only logged, and bankAreaResponse stays null.
     */
    private void loadBankAreaData() {
        try{
            InputStream inputStream = LoanBankCardActivity.this.getResources().openRawResource(R.raw.bankctylist);

            String json = readStream(inputStream);
            AppLog.logDebug(LoanBankCardActivity.class.getSimpleName(), "problemJson--" + json);

            Gson gson = new Gson();
            bankAreaResponse = gson.fromJson(json, BankAreaResponse.class);
            if(bankAreaResponse == null) {
                return;
            }
        } catch(Resources.NotFoundException e) {
            e.printStackTrace();
        } catch(JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans areas and then cities for an exact name match; break only leaves the inner city loop,
     * so later areas are still scanned, and cityCode keeps its previous value when nothing
     * matches.
     */
    private void findCityCode(String bankAreaName, String bankCityName) {
        if (bankAreaResponse != null && !TextUtils.isEmpty(bankAreaName) && !TextUtils.isEmpty(bankCityName)) {
            ArrayList<BankAreaBean> bankAreaBeans = bankAreaResponse.getData();
            for (int i = 0; i < bankAreaBeans.size(); i++) {
                BankAreaBean bankAreaBean = bankAreaBeans.get(i);
                if (bankAreaBean.getBankArea().equals(bankAreaName)) {
                    ArrayList<BankAreaCityBean> bankAreaCityBeans = bankAreaBean.getCityList();
                    for (int j = 0; j < bankAreaCityBeans.size(); j++) {
                        BankAreaCityBean bankAreaCityBean = bankAreaCityBeans.get(j);
                        if (bankAreaCityBean.getBankCity().equals(bankCityName)) {
                            cityCode = bankAreaCityBean.getCityCode();//找到地区码
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取json流内容
     */
    public static String readStream(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch(IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 某省-市POP
     */
    private void showCityPicker() {
        if(bankAreaResponse == null){
            PromptUtil.showPlainToast(context,"未获取到省市信息！");
            return;
        }

        // The keyboard is hidden so the region picker isn't covered by the keyboard still open
        // from an edit field.
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        View view = this.getWindow().getDecorView();
        if(inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘

        BankAreaPicker.show(context, bankAreaResponse, new BankCardRegionListener(this));
    }

    /**
     * The phone number is trimmed and must pass StringValidator before any request is sent; the
     * progress dialog stays up until BankCardVerifyCodeCallback handles the reply.
     */
    private void sendVerifyCode() {
        String phoneNum = edt_bankcard_phone_input.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum) || !StringValidator.isValidPhone(phoneNum)) {
            PromptUtil.showPlainToast(context, "请输入正确的手机号");
            return;
        }

        PosCommonUtils.showNonCancelableProgress(context, "", "正在发送验证码，请稍后");
        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN).getVerifyCode(myApplication.getUserInfo().getUserName(),
                myApplication.getUserInfo().getSessionId(), "1", phoneNum).enqueue(new BankCardVerifyCodeCallback(this));
    }

    /**
     * Precondition: bankCardBean must have been filled in by validateAndSubmit, because every
     * argument except the session id is read from it.
     */
    private void submitBankCard() {
        bankCardBean.setUserName(myApplication.getUserInfo().getUserName());
        PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));

        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN).saveBankCard(bankCardBean.getUserName(),
                myApplication.getUserInfo().getSessionId(),
                bankCardBean.getAccountNo(),
                bankCardBean.getMobile(),
                bankCardBean.getVerifyCode(),
                bankCardBean.getBankCode(),
                bankCardBean.getBankName(),
                bankCardBean.getBranchCode(),
                bankCardBean.getType()
        ).enqueue(new BankCardAuthCallback(this));

    }

    /**
     * Used only while restoring a saved card; it reports to BranchBankListCallback, while
     * checkAndQueryBranches uses BranchBankRefreshCallback for the same query.
     */
    private void queryBranchBanks() {
        PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));
        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN).queryBranchBank(myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(), bankCode, cityCode).enqueue(new BranchBankListCallback(this));
    }

    /**
     * The card number is checked first with the Luhn test, then the bank, then the city; an empty
     * bankCode shows the same message as a bad card number.
     */
    private void checkAndQueryBranches() {
        cardNumber = edt_bankcard_cardnum.getText().toString().trim();
        if (!LuhnChecker.isValid(cardNumber)) {
            PromptUtil.showPlainToast(context, getString(R.string.rules_accountNo_empty));
        } else if (TextUtils.isEmpty(bankCode)) {
            PromptUtil.showPlainToast(context, getString(R.string.rules_accountNo_empty));
        } else if (TextUtils.isEmpty(cityCode)) {
            PromptUtil.showPlainToast(context, getString(R.string.rules_cityName_empty));
        } else {
            PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));
            PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN).queryBranchBank(myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(), bankCode, cityCode).enqueue(new BranchBankRefreshCallback(this));
        }
    }

    /**
     * 开户行 POP
     */
    final void showBranchPicker() {
        if (branchBanks != null) {
            ArrayList<String> bankList = new ArrayList<>();
            for (int i = 0; i < branchBanks.size(); i++) {
                BranchBankBean branchBank = branchBanks.get(i);
                bankList.add(branchBank.getBranch_name());
            }
            showBranchDialog(branchBanks, bankList);      //branch bank picker
        }
    }

    private void verifyAccountNumber() {
        //获取输入的银行卡号
        cardNumber = edt_bankcard_cardnum.getText().toString().trim();
        if (!LuhnChecker.isValid(cardNumber)) {
            PromptUtil.showPlainToast(context, getString(R.string.rules_accountNo_empty));
        } else {
            PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));
            PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN).queryBankBin(myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(), cardNumber).enqueue(new VerifyAccountCallback(this));
        }

    }

    /**
     * Checks run in screen order: bank, card, city, branch, phone, code and agreement. The first
     * failure shows a toast and returns, leaving values from earlier checks already written into
     * bankCardBean.
     */
    final void validateAndSubmit() {
        if (bankCardBean == null) {
            bankCardBean = new SaveBankCardBean();
        }

        //银行
        bankName = tv_bankcard_bank.getText().toString().trim();
        if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankCode)) {
            bankCardBean.setBankCode(bankCode);
            bankCardBean.setBankName(bankName);
        } else {
            PromptUtil.showPlainToast(context, getString(R.string.rules_bankName_empty));
            return;
        }

        //卡号
        cardNumber = edt_bankcard_cardnum.getText().toString().trim();
        if (!LuhnChecker.isValid(cardNumber)) {
            PromptUtil.showPlainToast(context, getString(R.string.rules_accountNo_empty));
            return;
        } else if (!accountBankCode.equals(bankCode)) {//银行卡号与开户银行不符
            PromptUtil.showPlainToast(context, "银行卡号与开户银行不符，请重新填写");
            return;
        } else {
            bankCardBean.setAccountNo(cardNumber);
        }

        //开户行省市
        if (TextUtils.isEmpty(cityCode)) {
            PromptUtil.showPlainToast(context, getString(R.string.rules_cityName_empty));
            return;
        }

        //开户支行
        if (TextUtils.isEmpty(branchCode)) {
            PromptUtil.showPlainToast(context, getString(R.string.rules_branchName_empty));
            return;
        } else {
            bankCardBean.setBranchCode(branchCode);
        }

        //预留手机号码
        phoneNumber = edt_bankcard_phone_input.getText().toString().trim();
        // Only the length is checked here, exactly 11 characters: "1380013800", which is 10
        // characters, is rejected, but the digits are not validated the way sendVerifyCode does.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            PromptUtil.showPlainToast(context, "请输入预留手机号");
            return;
        } else {
            bankCardBean.setMobile(phoneNumber);
        }

        //验证码
        verifyCode = edt_code.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            PromptUtil.showPlainToast(context, getString(R.string.rules_verifycode_empty));
            return;
        } else {
            bankCardBean.setVerifyCode(verifyCode);
        }

        //是否同意扣款授权书
        if(!agreementChecked) {
            PromptUtil.showPlainToast(context, "请先阅读《扣款授权书》");
            return;
        }

        // Marks the record with type "1" just before it is sent; every earlier field has passed
        // its check by this point.
        bankCardBean.setType("1");

        submitBankCard();
    }

    private void showBranchDialog(final ArrayList<BranchBankBean> bankList, final ArrayList<String> bankNames) {
        CustomListBottomDialog<String> dialog = new CustomListBottomDialog<>(this, false, "取消", "", "确定", bankNames);
        dialog.setListener(new BranchPickedListener(this, bankList));
        dialog.show();
    }

    private void createCountDownTimer() {
        // A 60 000 ms countdown with a 1 000 ms tick gives 60 ticks before CountDownFinishListener
        // is called.
        countDownTimer = new TimeoutCountDownTimer(60000, 1000, new CountDownFinishListener(this));
    }

    /**
     * The timer is cancelled first, and the button is enabled whatever the argument; the flag only
     * picks the label, true for the resend text and false for the initial get-code text.
     */
    void resetSendCodeButton(boolean enabled) {
        countDownTimer.cancel();
        btn_send_code.setEnabled(true);
        btn_send_code.setTextColor(ContextCompat.getColor(this, R.color.red_color));
        if (enabled) {
            btn_send_code.setText("点击重发");
        } else {
            btn_send_code.setText("点击获取");
        }
    }

    /**
     * Disables and greys the send button while the countdown runs, so a second code can't be
     * requested until resetSendCodeButton enables it again.
     */
    final void startCountDown() {
        countDownTimer.reset(true);

        btn_send_code.setEnabled(false);
        btn_send_code.setTextColor(ContextCompat.getColor(this, R.color.hint_edt_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Runs the timer's finish handling directly when the activity is torn down; the null
            // check covers a destroy that happens before initData created the timer.
            countDownTimer.onFinish();
        }
    }

    public void loadAuthorization() {
        PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));
        // Reloads the loan status for this user and session; the progress dialog stays up until
        // LoanBankCardStatusCallback handles the reply.
        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN).getLoanStatus(myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(), "4.0").enqueue(new LoanBankCardStatusCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bank picker's request code 0 with RESULT_OK is handled; a cancelled pick leaves
        // the current bank, branch and bankSelected unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            bankSelected = true;
            // Picking a bank clears the shown branch and branchCode, since the old branch belongs
            // to the previous bank.
            tv_bankcard_bank_detial.setText("");
            branchCode = "";
            // Falls back to an empty Bundle when data or its extras are missing; containsKey is
            // then false, so data is never dereferenced for bankName when it is null.
            Bundle bundle = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
            bankCode = bundle.containsKey("bankCode") ? bundle.getString("bankCode") : "";
            bankName = bundle.containsKey("bankName") ? data.getStringExtra("bankName") : "";
            tv_bankcard_bank.setText(bankName);
            tv_bankcard_bank.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }
    }
}
