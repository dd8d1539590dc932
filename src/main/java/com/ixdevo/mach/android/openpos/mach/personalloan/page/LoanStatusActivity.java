/*
 * Shows where a submitted loan application stands and offers the one action that status allows.
 * The status code arrives as the "status" intent extra. showStatus picks the icon, texts and
 * button label through updateStatusView, and the single button runs handleStatusAction, which
 * re-fetches the status, opens the video recorder, closes the application or restarts the
 * application flow. Details such as the reason, amounts and applyId are read from the loan status
 * cached on the application object. Server replies go to separate callback objects, and
 * navigateToStatus maps a status code to its page and finishes every activity held by
 * ActivityStack.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.api.PersonalLoanApiFactory;
import com.ixdevo.mach.android.openpos.mach.personalloan.registry.ActivityStack;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.widget.CommonActionBar;

/**
 * 提交申请后的状态界面
 */
public class LoanStatusActivity extends LoanBasicActivity {

    @BindView(R.id.actionbar)
    CommonActionBar commonActionBar;

    @BindView(R.id.img_loan_auditing_state)
    ImageView img_loan_auditing_state;

    @BindView(R.id.tv_loan_auditing_state)
    TextView tv_loan_auditing_state;

    @BindView(R.id.tv_loan_auditing_state_notice)
    TextView tv_loan_auditing_state_notice;

    @BindView(R.id.tv_loan_auditing_state_attention)
    TextView tv_loan_auditing_state_attention;

    @BindView(R.id.tv_loan_auditing_state_bottom)
    TextView tv_loan_auditing_state_bottom;

    @BindView(R.id.btn_loan_auditing_state)
    Button btn_loan_auditing_state;

    Context context;
    /**
     * The code currently shown. -1 means none was received, and handleStatusAction ignores it.
     */
    int status = -1;

    /**
     * Request code for the video recorder; onActivityResult reacts only to results that carry it.
     */
    private final int videoRequestCode = 101;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.personal_loan_auditing_state);

        ButterKnife.bind(this);
        initAll();
    }

    @OnClick
    public void auditingState() {
        handleStatusAction();
    }

    @Override
    protected void initView() {
        super.initView();
        context = this;
        commonActionBar.setOnActionBarClickListener(new LoanStatusActionBarListener(this));
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, every activity held by ActivityStack is also finished,
        // so back closes all of them and not just this one.
        super.onBackPressed();
        ActivityStack.getInstance().finishAll();
    }

    @Override
    protected void initData() {
        super.initData();

        Intent i = getIntent();

        // Without the extra, status stays -1 and the screen keeps its layout defaults. A present
        // but negative value only shows a failure toast.
        if (i.hasExtra("status")) {
            status = i.getIntExtra("status",-1);
            AppLog.logDebug("LoanStatusActivity", "status--" + status);

            if (status >= 0) {
                showStatus(status);  //显示状态
            } else {
                PromptUtil.showPlainToast(context, "获取状态信息失败！");//获取状态信息失败
            }
        }
    }

    private void handleStatusAction() {
        // Cases 0, 2 and 8 fall through to 18, so all four re-fetch the status from the server.
        // Any code without a case, including -1, makes the button do nothing.
        switch (status) {
            case 0: // 已提交申请
            case 2: // 审核中
            case 8: // 待放款
                // refresh
            case 18: //初审中
                refreshStatus();
                break;
            case 19:
                // For 19, the recorder receives the user name, session id and applyId, and it is
                // started for a result so that onActivityResult can move the screen to 18.
                Intent videoIntent = new Intent(LoanStatusActivity.this, VideoRecorderActivity.class);
                videoIntent.putExtra("userName", myApplication.getUserInfo().getUserName());
                videoIntent.putExtra("sessionId", myApplication.getUserInfo().getSessionId());
                // applyId is read from the cached loan status at the moment of the click.
                videoIntent.putExtra("applyId", myApplication.getLoanStatus().getData().getContent().getApplyId());
                startActivityForResult(videoIntent, videoRequestCode);
                break;
            case 4:
            case 5:
                // Codes 4 and 5 ask the server to close the current application.
                confirmApply();
                break;
            // The earlier amount and term are saved before restarting; a failure while reading
            // them is printed and skipped, so the restart still happens.
            case 63:
                // 重新申请
                try{saveLoanInfo(myApplication.getLoanStatus().getData().getContent().getApplyAmount(), myApplication.getLoanStatus().getData().getContent().getTerm());}catch (Exception e){e.printStackTrace();}
                startActivity(context, InformationCheckActivity.class);
                // finish removes this status page so that back from InformationCheckActivity does
                // not return to it.
                finish();
                break;
            default:
                break;
        }
    }

    private void saveLoanInfo(String applyAmount,String month){
        Context ctx = context;
        // Writes the amount and term under LoanFirstPageActivity's preference file name and keys;
        // commit writes synchronously.
        SharedPreferences savedling = ctx.getSharedPreferences(LoanFirstPageActivity.loanDataKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedling.edit();
        editor.putString(LoanFirstPageActivity.applyAmountKey, applyAmount);
        editor.putString(LoanFirstPageActivity.termKey, month);
        editor.commit();
    }

    // 显示不同状态
    final void showStatus(int status) {
        // reason defaults to empty and stays empty if any link of the cached status chain throws.
        // Cases 4/5, 19 and 63 show it only when it is non-empty, and otherwise show their default
        // notice.
        String reason="";
        try {
            reason = myApplication.getLoanStatus().getData().getContent().getReason();
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (status) {
            case 0: // 已提交申请
                commonActionBar.setTitle(getString(R.string.submit_success));

                // Status 0 shows the success icon, both the notice and attention lines, and the
                // loan-step button.
                updateStatusView(R.drawable.icon_loan_succes,
                        getString(R.string.submit_success),
                        getString(R.string.submit_success_notice),
                        true,
                        getString(R.string.submit_success_attention),
                        true,
                        getString(R.string.loan_step),
                        true
                );
                break;
            case 2: // 审核中
                commonActionBar.setTitle(getString(R.string.wait_auditing));

                updateStatusView(R.drawable.icon_loan_wait,
                        getString(R.string.wait_auditing),
                        getString(R.string.wait_auditing_notice),
                        true,
                        "",
                        false,
                        getString(R.string.loan_step),
                        true
                );
                break;
            case 4:
            case 5:
                commonActionBar.setTitle(getString(R.string.auditing_reject));

                // A non-empty server reason replaces the default rejection notice.
                String sAuditingReject = TextUtils.isEmpty(reason) ? getString(R.string.auditing_reject_notice) : reason;

                updateStatusView(R.drawable.icon_loan_fail,
                        getString(R.string.auditing_reject),
                        sAuditingReject,
                        true,
                        "",
                        false,
                        getString(R.string.auditiny_again),
                        true
                );
                break;
            case 8: // 待放款
                commonActionBar.setTitle(getString(R.string.waitting_loan));

                // Both amounts stay empty if reading them fails, so the texts still render with
                // blank numbers. For example, a verifyAmount of "5000" and a handFee of "50" give
                // a notice naming 5000 and an attention line naming 50.
                String handFee = "";
                String verifyAmount = "";
                try {
                    verifyAmount = myApplication.getLoanStatus().getData().getContent().getVerifyAmount();
                    handFee = myApplication.getLoanStatus().getData().getContent().getHandfee();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only status 8 reveals this bottom text. updateStatusView never touches it, so it
                // stays visible if the screen later shows another status.
                tv_loan_auditing_state_bottom.setVisibility(View.VISIBLE);

                updateStatusView(R.drawable.icon_loan_wait,
                        getString(R.string.waitting_loan),
                        "您已确认借款"+verifyAmount+"元\n资金将直接转入您的银行账户，敬请留意",
                        true,
                        "注意：放款后，将立即扣除手续费"+handFee+"元",
                        true,
                        getString(R.string.loan_step),
                        true
                );
                break;
            case 17: // 待录视频
                // Status 17 leaves the action bar title as it was and changes only the body.
                updateStatusView(R.drawable.icon_loan_fail,
                        getString(R.string.waitting_video),
                        getString(R.string.waitting_video_notice),
                        true,
                        "",
                        false,
                        getString(R.string.transcribe_video),
                        true
                );
                break;
            case 18: // 初审中
                commonActionBar.setTitle(getString(R.string.wait_auditing));

                updateStatusView(R.drawable.icon_loan_wait,
                        getString(R.string.wait_auditing),
                        getString(R.string.auditiny_video_notice),
                        true,
                        getString(R.string.auditiny_video_attention),
                        true,
                        getString(R.string.loan_step),
                        true
                );
                break;
            case 19: // 初审失败
                commonActionBar.setTitle(getString(R.string.auditing_fail));

                String sAuditingFailReason = TextUtils.isEmpty(reason) ? getString(R.string.auditing_fail_reason) : reason;

                updateStatusView(R.drawable.icon_loan_fail,
                        getString(R.string.auditing_fail),
                        sAuditingFailReason,
                        true,
                        "",
                        false,
                        getString(R.string.transcribe_again),
                        true
                );
                break;
            case 63:
                commonActionBar.setTitle(getString(R.string.account_fail));

                String sAccountFailReason = TextUtils.isEmpty(reason) ? getString(R.string.account_fail_notice) : reason;

                updateStatusView(R.drawable.icon_loan_fail,
                        getString(R.string.account_fail),
                        sAccountFailReason,
                        true,
                        "",
                        false,
                        getString(R.string.auditiny_again),
                        true
                );
                break;
            // Unknown codes leave the whole screen unchanged.
            default:
                break;
        }
    }

    /**
     * 修改状态样式
     * @param imgRes 图片
     * @param status 标题
     * @param notice 描述
     * @param noticeVisibility 描述可见性
     * @param attention 注意
     * @param attentionVisibility 注意可见性
     * @param btnText 按钮文字
     * @param btnVisibility 按钮可见性
     */
    private void updateStatusView(int imgRes, String status,  String notice, boolean noticeVisibility,
                                  String attention, boolean attentionVisibility, String btnText, boolean btnVisibility){

        // Each text is set even when its view will be hidden. Each flag maps true to VISIBLE and
        // false to GONE, so a hidden line takes no space.
        img_loan_auditing_state.setImageDrawable(ContextCompat.getDrawable(context,imgRes));
        tv_loan_auditing_state.setText(status);

        tv_loan_auditing_state_notice.setText(notice);
        switch (noticeVisibility? 1 : 0) {
            case 0:
                tv_loan_auditing_state_notice.setVisibility(View.GONE);
                break;
            case 1:
                tv_loan_auditing_state_notice.setVisibility(View.VISIBLE);
                break;
        }

        tv_loan_auditing_state_attention.setText(attention);
        switch (attentionVisibility? 1 : 0) {
            case 0:
                tv_loan_auditing_state_attention.setVisibility(View.GONE);
                break;
            case 1:
                tv_loan_auditing_state_attention.setVisibility(View.VISIBLE);
                break;
        }

        btn_loan_auditing_state.setText(btnText);
        switch (btnVisibility? 1 : 0) {
            case 0:
                btn_loan_auditing_state.setVisibility(View.GONE);
                break;
            case 1:
                btn_loan_auditing_state.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful recording moves the screen to status 18 locally, without a server call; the
        // button then re-fetches, because 18 is in the refresh group.
        if (requestCode == videoRequestCode && resultCode == Activity.RESULT_OK){
            status = 18;
            showStatus(status); //初审中
        }

    }

    public void confirmApply() {
        PosCommonUtils.showNonCancelableProgress(this, "", getString(R.string.hint_processing_pls_wait));   //显示等待提示

        // Closes the application by applyId for the logged-in user; LoanStatusCloseCallback
        // receives the reply while the non-cancelable progress is shown.
        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN).closeApply(
                myApplication.getUserInfo().getUserName(),
                myApplication.getUserInfo().getSessionId(),
                myApplication.getLoanStatus().getData().getContent().getApplyId()
        ).enqueue(new LoanStatusCloseCallback(this));
    }

    //刷新状态
    public void refreshStatus() {

        // Uses the context field, so it only works after initView has run.
        PosCommonUtils.showNonCancelableProgress(context, "", context.getString(R.string.hint_processing_pls_wait));   //显示等待提示

        // Sends the same status request used elsewhere, with "4.0" as the third argument;
        // LoanStatusRefreshCallback receives the reply.
        PersonalLoanApiFactory.createApi(Device.IXDEVO_FASTLOAN).getLoanStatus(
                myApplication.getUserInfo().getUserName(),
                myApplication.getUserInfo().getSessionId(),
                "4.0"
        ).enqueue(new LoanStatusRefreshCallback(this));
    }

    //跳转到相应状态的页面
    void navigateToStatus(Context context, int status) {
        // The new status always travels as the "status" extra, so a LoanStatusActivity target
        // reads it back in initData.
        Intent intent = new Intent();
        intent.putExtra("status", status);
        // Codes 1 and 7 go to the first page; 2, 4, 5, 8, 18, 19 and 63 go to this status page; 3
        // and 17 go to the limit confirmation page; 6 goes to repayment; 52 goes to the credit
        // authorization web page.
        switch (status) {
            case 1:
            case 7:
                intent.setClass(context, LoanFirstPageActivity.class);  //跳转第一页
                break;
            case 2: // 审核中
            case 4:
            case 5:
            case 8: // 待放款
            case 18: // 初审中
            case 19: // 初审失败
            case 63:
                intent.setClass(context, LoanStatusActivity.class);
                break;
            case 3:
            case 17: // 待录视频
                intent.setClass(context, LoanConfirmationLimitActivity.class);
                break;
            case 6: // 还款
                intent.setClass(context, LoanRepaymentActivity.class);
                break;
            case 52:
                intent.setClass(context, CreditAuthorizationWebActivity.class);  //跳转到授信页面
                break;
            default:
                break;
        }
        startActivity(context, intent);

        ActivityStack.getInstance().finishAll();  // 结束掉所有Activity
    }

}
