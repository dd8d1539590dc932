/*
 * Shows the adjusted card fee rates from the shared loan rate info, collects a signature through
 * AutographActivity and uploads it. The shared signature bitmap in the application object links
 * the screens. showAmounts clears it and disables commit, AutographActivity fills it,
 * onActivityResult shows it and enables commit, and a successful upload clears it again before
 * finishing. submitSign Base64-encodes the bitmap and sends it with the loan id on a
 * CommunicationThread tagged "sendWuHaoLingTransactionSign", and handleCommand picks up the result
 * with the same tag.
 */
package com.ixdevo.mach.android.openpos.mach.borrowloanseparate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class RateAdjustmentNotifyActivity extends MyActivity{

    private CommonActionBar actionBar;

    private TextView debitT1Text;
    private TextView debitT0Text;
    private TextView creditT1Text;
    private TextView creditT0Text;
    private TextView foreignT1Text;
    private TextView foreignT0Text;
    private TextView rateNoticeText;
    private CheckBox agreeCheckBox;
    private ImageView signImage;
    private LinearLayout signGuideLayout;
    private Button commitButton;

    /**
     * Read by submitSign. The agree checkbox is forced checked and disabled in setListeners, so
     * the user cannot withdraw agreement on this screen.
     */
    private boolean agreed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rate_adjustment);
        initViews();
        setListeners();
        showAmounts();
    }

    @Override
    public void handleCommand(ApiResult resobj) {
        // Only the upload result is handled, and other tags are ignored. Code 0 marks the loan's
        // sign status as "1", clears the bitmap and finishes. Any other code shows the server
        // error dialog and keeps the signature for another try.
        if(resobj.matchesTag("sendWuHaoLingTransactionSign")){
            if(resobj.getCode() == 0){
                myApplication.getLoanRateInfo().setSignStatus("1");
                PosCommonUtils.showToast(context,"提交成功");
                myApplication.setSignBitmap(null);
                finish();
            }else {
                PosCommonUtils.showResponseErrorDialog(_this, resobj);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 matches the signature launch in onClick. The bitmap check covers a
        // RESULT_OK that left no signature stored; in that case commit stays disabled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: // signature request
                    if (myApplication.getSignBitmap() != null) {
                        signImage.setImageBitmap(myApplication.getSignBitmap());
                        updateSubmitState(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initViews() {
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        debitT1Text = findViewById(R.id.tv_debit_card_t1);
        debitT0Text = findViewById(R.id.tv_debit_card_t0);
        creditT1Text = findViewById(R.id.tv_credit_card_t1);
        creditT0Text = findViewById(R.id.tv_credit_card_t0);
        foreignT1Text =  findViewById(R.id.tv_foreign_card_t1);
        foreignT0Text =  findViewById(R.id.tv_foreign_card_t0);
        rateNoticeText = findViewById(R.id.tv_rate_adjust_notice);
        agreeCheckBox = findViewById(R.id.cb_agree_notice);


        signImage = (ImageView) findViewById(R.id.iv_sign_data);
        signGuideLayout = (LinearLayout) findViewById(R.id.ll_sign_guide);
        commitButton = (Button) findViewById(R.id.bt_commit_data);
    }

    private void setListeners() {
        actionBar.setOnActionBarClickListener(new RateNoticeBackListener(this));
        signImage.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        rateNoticeText.setOnClickListener(this);
        // Agreement is preset and locked, so the user cannot uncheck it.
        agreeCheckBox.setChecked(true);
        agreeCheckBox.setEnabled(false);
    }

    /**
     * Turns a cap amount into a suffix: "25" gives "  25元", while null, empty, "0" or a negative
     * value give "", so no cap is shown. A non-numeric value throws NumberFormatException, which
     * is caught in showAmounts.
     */
    private String formatAmountText(String value){
        if(TextUtils.isEmpty(value) || Double.valueOf(value) <= 0){
            value = "";
        } else
            value = "  " + value + "元";

        return value;
    }

    private void showAmounts() {
        try{
            // Each T0 row and the debit T1 row combine rate text with the formatted cap, while the
            // credit and foreign T1 rows show the rate alone. For example, rate R with cap 25
            // displays as R followed by "  25元".
            String debitT1Value = myApplication.getLoanRateInfo().getDebitCardRate() + formatAmountText(myApplication.getLoanRateInfo().getDebitCardCap());
            String debitT0Value = myApplication.getLoanRateInfo().getDebitCardT0Rate() + formatAmountText(myApplication.getLoanRateInfo().getDebitCardT0Cap());
            String creditT1Value = myApplication.getLoanRateInfo().getCreditCardRate();
            String creditT0Value = myApplication.getLoanRateInfo().getCreditCardT0Rate() + formatAmountText(myApplication.getLoanRateInfo().getCreditCardT0Cap());
            String foreignT1Value = myApplication.getLoanRateInfo().getForeignCardRate();
            String foreignT0Value = myApplication.getLoanRateInfo().getForeignCardT0Rate() + formatAmountText(myApplication.getLoanRateInfo().getCreditCardT0Cap());

            debitT1Text.setText(debitT1Value);
            debitT0Text.setText(debitT0Value);
            creditT1Text.setText(creditT1Value);
            creditT0Text.setText(creditT0Value);
            foreignT1Text.setText(foreignT1Value);
            foreignT0Text.setText(foreignT0Value);


            // Each visit starts with no stored signature and commit disabled, so a bitmap left
            // from an earlier screen is not submitted. If any lookup above throws, these two steps
            // are skipped.
            myApplication.setSignBitmap(null);
            updateSubmitState(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.tv_rate_adjust_notice://查看费率说明
                startActivity(BorrowLoanAgreementActivity.class);

                break;
            case R.id.iv_sign_data: //签名
                Intent intent = new Intent();
                intent.setClass(this, AutographActivity.class);
                // CLEAR_TOP closes any activities above an existing AutographActivity in the task
                // instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The result arrives in onActivityResult under request code 100.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.bt_commit_data: //提交信息
                submitSign();
                break;
        }
    }

    /**
     * true hides the sign-here guide and enables commit; false shows the guide and disables
     * commit.
     */
    private void updateSubmitState(boolean willShow) {
        if (willShow) {
            signGuideLayout.setVisibility(View.GONE);
        } else {
            signGuideLayout.setVisibility(View.VISIBLE);
        }
        commitButton.setEnabled(willShow);
    }



    private void submitSign(){
        try {
            // A missing signature is checked before agreement, so only the first unmet condition
            // is reported.
            if(myApplication.getSignBitmap() == null) {
                PosCommonUtils.showToast(this, "请签名");
            } else if(!agreed){
                PosCommonUtils.showToast(this, "请勾选通知");
            } else {
                byte[] bs = PosCommonUtils.bmpToByteArray(myApplication.getSignBitmap(), false);
                // The encoded string and the loan id are handed to the thread, and the reply is
                // matched in handleCommand by the same tag.
                String encoded = Base64Encoder.encode(bs, 0, bs.length);

                String loanID = myApplication.getLoanRateInfo().getLoanId();
                PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
                new CommunicationThread(device, commHandler, "sendWuHaoLingTransactionSign",loanID,encoded,1).start();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

}
