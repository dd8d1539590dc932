/*
 * Displays the fee-adjustment agreement as two paragraphs built from the shared loan rate info,
 * with each rate and cap underlined as a fill-in field. onCreate finds the views and sets the back
 * listener, then fillAgreementText appends fixed text and the underlined values in reading order.
 * A missing or nonpositive cap is shown as a blank underlined gap instead of a number.
 */
package com.ixdevo.mach.android.openpos.mach.borrowloanseparate;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class BorrowLoanAgreementActivity extends MyActivity {

    private CommonActionBar actionBar;

    private TextView contentText1;

    private TextView contentText2;

    /**
     * These hold the values last placed into the text; the single-space defaults apply only until
     * fillAgreementText runs.
     */
    String generalRate = " ";
    String generalCapValue = " ";
    String debitCardRate = " ";
    String debitCardCapValue = " ";
    String otherDomesticRate = " ";
    String foreignCardRate = " ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_loan_agreement);

        initViews();
        // Must follow initViews, which looks up the two text views being appended to.
        fillAgreementText();
    }


    /**
     * This screen starts no requests, so command results and clicks are ignored.
     */
    @Override
    public void handleCommand(ApiResult resobj) {
    }

    @Override
    public void onClick(View view) {
    }

    private void fillAgreementText() {

        String generalCap = myApplication.getLoanRateInfo().getGeneralCap(); //封顶值
        String debitCardCap = myApplication.getLoanRateInfo().getDebitCardCap(); //封顶值

        // Double.valueOf throws NumberFormatException for a non-numeric cap, and nothing here
        // catches it. Four spaces leave an underlined blank of visible width; for example "0" or
        // "-1" become "    ".
        if (TextUtils.isEmpty(generalCap) || Double.valueOf(generalCap) <= 0) {
            generalCap = "    ";
        }

        if (TextUtils.isEmpty(debitCardCap) || Double.valueOf(debitCardCap) <= 0) {
            debitCardCap = "    ";
        }

        generalRate = myApplication.getLoanRateInfo().getGeneralRate();  //一般费率
        generalCapValue = generalCap;


        SpannableString tempSpan = new SpannableString(generalRate);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from joining the underline,
        // so only the value itself is underlined.
        tempSpan.setSpan(new UnderlineSpan(), 0, generalRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString tempSpan2 = new SpannableString(generalCapValue);

        tempSpan2.setSpan(new UnderlineSpan(), 0, generalCapValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Pieces are appended in sentence order; with rate R and cap 20 the paragraph reads
        // "…金额的R、封顶值20元/笔，调整为以下价格标准：".
        contentText1.append("        一、境内发行的银联卡和境外发行的银联卡刷卡手续费统一由原来每笔交易金额的");

        contentText1.append(tempSpan);
        contentText1.append("、封顶值");
        contentText1.append(tempSpan2);
        contentText1.append("元/笔，调整为以下价格标准：");


        //借记卡价格标准
        debitCardRate = myApplication.getLoanRateInfo().getDebitCardRate();//借记卡
        debitCardCapValue = debitCardCap;
        // The other-domestic-card rate is taken from the credit card rate field.
        otherDomesticRate = myApplication.getLoanRateInfo().getCreditCardRate();
        foreignCardRate = myApplication.getLoanRateInfo().getForeignCardRate();

        SpannableString tempSpan3 = new SpannableString(debitCardRate);
        tempSpan3.setSpan(new UnderlineSpan(), 0, debitCardRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString tempSpan4 = new SpannableString(debitCardCapValue);
        tempSpan4.setSpan(new UnderlineSpan(), 0, debitCardCapValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString tempSpan5 = new SpannableString(otherDomesticRate);
        tempSpan5.setSpan(new UnderlineSpan(), 0, otherDomesticRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString tempSpan6 = new SpannableString(foreignCardRate);
        tempSpan6.setSpan(new UnderlineSpan(), 0, foreignCardRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The debit, other domestic and foreign rates follow one another in this single paragraph;
        // only the debit card entry carries a cap.
        contentText2.append("        境内银联借记卡：费率为交易金额的");
        contentText2.append(tempSpan3);
        contentText2.append("、封顶值");
        contentText2.append(tempSpan4);
        contentText2.append("元/笔；");
        contentText2.append("境内其他银联卡：费率为交易金额的");
        contentText2.append(tempSpan5);
        contentText2.append("；");
        contentText2.append("境外银联卡：费率为交易金额的");
        contentText2.append(tempSpan6);
    }

    private void initViews() {
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        actionBar.setOnActionBarClickListener(new AgreementBackListener(this));

        contentText1 = findViewById(R.id.tv_txt1);
        contentText2 = findViewById(R.id.tv_txt2);

    }

}
