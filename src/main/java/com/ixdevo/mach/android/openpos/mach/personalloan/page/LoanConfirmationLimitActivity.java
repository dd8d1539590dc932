/*
 * Shows the loan terms held in the cached loan status from myApplication and lets the user accept
 * them once the intermediation agreement checkbox is ticked. loadLoanData fills the text views
 * from the status content, and a status of 17 relabels the confirm button and pre-ticks the box.
 * sureConfirmAmount then either posts confirmAmount with the apply id to
 * LoanConfirmationLimitCallback or, on status 17, starts VideoRecorderActivity for a result. A
 * RESULT_OK reply under request code 101 closes this screen and opens LoanStatusActivity with
 * status 18.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanApiFactory;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.LoanStatusContentBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.widget.CommonActionBar;

import java.text.DecimalFormat;

public class LoanConfirmationLimitActivity extends LoanBasicActivity {
    @BindView(R.id.actionbar)
    CommonActionBar commonActionBar;

    @BindView(R.id.tv_loan_sure_due)
    TextView tv_loan_sure_due;
    @BindView(R.id.tv_loan_time_limit)
    TextView tv_loan_time_limit;
    @BindView(R.id.tv_payment_method)
    TextView tv_payment_method;
    @BindView(R.id.tv_amount_due)
    TextView tv_amount_due;
    @BindView(R.id.tv_poundage)
    TextView tv_poundage;
    @BindView(R.id.tv_bear_interest)
    TextView tv_bear_interest;
    @BindView(R.id.tv_arrive_due)
    TextView tv_arrive_due;

    @BindView(R.id.lin_argee)
    LinearLayout lin_argee;

    @BindView(R.id.btn_sure)
    Button btn_sure;
    @BindView(R.id.btn_loan_check)
    CheckBox btn_loan_check;

    /**
     * Filled by loadLoanData. It stays null when there is no cached status or when the lookup
     * chain throws. linAgree and submitLoanApply read the apply id from it.
     */
    private LoanStatusContentBean loanStatusContent;
    Context context;
    /**
     * Mirrors the checkbox through isCheck and gates sureConfirmAmount. The setChecked(true) call
     * in loadLoanData also reaches it through the same checked-change listener whenever that call
     * changes the box's state.
     */
    boolean protocolChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_loan_confirmation_limit);
        // Fills the @BindView fields from the content view. It must come after setContentView,
        // which supplies the views, and before any code that touches the bound fields.
        ButterKnife.bind(this);
        initAll();
    }

    @Override
    protected void initView() {
        super.initView();
        context = this;
        commonActionBar.setOnActionBarClickListener(new LoanConfirmationLimitActionBarListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        loadLoanData();
    }

    @OnClick(R.id.btn_sure)
    public void sureConfirmAmount() {
        // The agreement check comes first, so neither the video step nor the submission runs until
        // the box is ticked.
        if(!protocolChecked){
            PromptUtil.showPlainToast(context,"请先阅读居间服务协议！");
        } else if (myApplication.getLoanStatus().getData().getStatus() == 17) {
            Intent intent = new Intent(this, VideoRecorderActivity.class);
            intent.putExtra("userName", myApplication.getUserInfo().getUserName());
            intent.putExtra("sessionId", myApplication.getUserInfo().getSessionId());
            intent.putExtra("applyId", myApplication.getLoanStatus().getData().getContent().getApplyId());
            // requestCode is the instance field declared further down. It is initialised at
            // construction, so it already holds 101 here.
            startActivityForResult(intent, requestCode);
        } else {
            submitLoanApply();
        }
    }

    @OnClick(R.id.text_argee)
    public void linAgree() {
        // Builds the query as ?username=...&sessionid=...&applyId=..., so username must come first
        // because it carries the '?'. For user U, session S and apply A the page is
        // IXDEVO_FASTLOAN + "contract/intermediation.do?username=U&sessionid=S&applyId=A".
        String applyId = "&applyId=" + loanStatusContent.getApplyId();
        String username = "?username=" + myApplication.getUserInfo().getUserName();
        String sessionID = "&sessionid=" + myApplication.getUserInfo().getSessionId();
        // The web view reads its address from this static field, so the field is set before the
        // activity is started.
        MachInfoWebViewActivity.url =  Device.IXDEVO_FASTLOAN + "contract/intermediation.do" + username + sessionID+applyId;
        startActivity(context, MachInfoWebViewActivity.class);
    }

    @OnCheckedChanged(R.id.btn_loan_check)
    public void isCheck(boolean isCheck) {
        protocolChecked = isCheck;
    }

    private void submitLoanApply() {
        // The user cannot dismiss this dialog. The request runs asynchronously through enqueue,
        // and LoanConfirmationLimitCallback handles its outcome.
        PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));
        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN)
                .confirmAmount(
                        myApplication.getUserInfo().getUserName(),
                        myApplication.getUserInfo().getSessionId(),
                        loanStatusContent.getApplyId())
                .enqueue(new LoanConfirmationLimitCallback(this));
    }

    private void loadLoanData() {
        // Without a cached status nothing is filled, and the layout's own texts remain.
        if(myApplication.getLoanStatus() != null){
            try {
                loanStatusContent = myApplication.getLoanStatus().getData().getContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Status 17 switches the button to the video-recording label and ticks the agreement
            // box for the user.
            if(myApplication.getLoanStatus().getData().getStatus() == 17){
                btn_sure.setText(getString(R.string.transcribe_video));
                btn_loan_check.setChecked(true);
            }
            // Each field is written only when its source string is non-empty, so a missing value
            // leaves that view's layout text in place.
            if (loanStatusContent != null){
                if(!TextUtils.isEmpty(loanStatusContent.getVerifyAmount())){
                    tv_loan_sure_due.setText(loanStatusContent.getVerifyAmount());
                }
                if(!TextUtils.isEmpty(loanStatusContent.getVerifyTerm())){
                    tv_loan_time_limit.setText(loanStatusContent.getVerifyTerm());
                }
                if(!TextUtils.isEmpty(loanStatusContent.getRepayType())){
                    tv_payment_method.setText(loanStatusContent.getRepayType());
                }
                // Amount due is verifyAmount plus interestAmount, formatted with two decimals:
                // "5000" and "21" give 5021.00. Both strings are parsed with Double.valueOf, so
                // both must hold plain numbers.
                if(!TextUtils.isEmpty(loanStatusContent.getVerifyAmount()) && !TextUtils.isEmpty(loanStatusContent.getInterestAmount())){
                    double vefiyAmounnt = Double.valueOf(loanStatusContent.getVerifyAmount()) + Double.valueOf(loanStatusContent.getInterestAmount());
                    DecimalFormat df = new DecimalFormat("0.00");
                    tv_amount_due.setText(df.format(vefiyAmounnt));
                }
                if(!TextUtils.isEmpty(loanStatusContent.getInterestAmount())){
                    tv_bear_interest.setText(loanStatusContent.getInterestAmount());
                }
                // The arriving amount shows the same verifyAmount as the confirmed amount above.
                if(!TextUtils.isEmpty(loanStatusContent.getVerifyAmount())){
                    tv_arrive_due.setText(loanStatusContent.getVerifyAmount());
                }
                if(!TextUtils.isEmpty(loanStatusContent.getHandfee())){
                    // The notice says that a handling fee of the given number of yuan must be paid
                    // and is collected after the loan is disbursed.
                    tv_poundage.setText("需支付手续费" + loanStatusContent.getHandfee() + "元，会在放款后收取");
                }

            }
        }
    }

    /**
     * Request code for the video recording. onActivityResult's parameter of the same name shadows
     * it, hence this.requestCode below.
     */
    final int requestCode = 101;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // finish() only schedules this activity's end, so starting LoanStatusActivity right after
        // still works. Pressing back from the status screen will not return here.
        if(requestCode == this.requestCode && resultCode == RESULT_OK){
            finish();
            Intent intent1 = new Intent();
            intent1.setClass(context, LoanStatusActivity.class);
            intent1.putExtra("status", 18);
            startActivity(intent1);
        }
    }
}
