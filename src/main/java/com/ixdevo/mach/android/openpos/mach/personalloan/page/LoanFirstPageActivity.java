/*
 * Lets the user choose a loan amount and term on two seek bars, each also stepped by minus and
 * plus buttons, and shows an estimated repayment. onProgressChanged maps bar positions to values:
 * amount = 1000 + 500 × progress and term = 1 + progress. It recomputes repayment as amount +
 * amount × term × 0.0006. The buttons only call setProgress, so every update, including
 * dueProgress and dayProgress, flows through that listener. Applying saves amount and term as
 * strings in SharedPreferences before opening LoanBasicInfoActivity.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.mach.personalloan.registry.AmountFormatter;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class LoanFirstPageActivity extends LoanBasicActivity implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.actionbar)
    CommonActionBar commonActionBar;

    @BindView(R.id.tv_loan_sure_due)
    TextView tv_loan_sure_due;
    @BindView(R.id.tv_loan_sure_day)
    TextView tv_loan_sure_day;
    @BindView(R.id.sb_progress_due)
    SeekBar sb_progress_due;
    @BindView(R.id.sb_progress_day)
    SeekBar sb_progress_day;
    @BindView(R.id.tv_loan_due)
    TextView tv_loan_due;
    @BindView(R.id.tv_will_repayment_due)
    TextView tv_will_repayment_due;

    private Context context;

    /**
     * The defaults agree with the mapping: progress 8 gives 1000 + 8 × 500 = 5000, and progress 6
     * gives a term of 1 + 6 = 7.
     */
    private String loanAmount = "5000";
    private String loanTerm = "7";
    private int dueProgress = 8;
    private int dayProgress = 6;

    /**
     * Preference file name and keys. They are public and static, so other classes can read the
     * saved choice with the same names.
     */
    public static String applyAmountKey = "applyAmount";
    public static String termKey = "term";
    public static String loanDataKey = "loanData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_loan_first_page);
        ButterKnife.bind(this);
        initAll();
    }

    @Override
    protected void initView() {
        super.initView();
        context = this;
        sb_progress_due.setOnSeekBarChangeListener(this);
        sb_progress_day.setOnSeekBarChangeListener(this);
        commonActionBar.setOnActionBarClickListener(new LoanFirstPageActionBarListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Shows the repayment for the defaults before any bar moves: 5000 + 5000 × 7 × 0.0006 =
        // 5021.
        tv_will_repayment_due.setText(AmountFormatter.format2(Double.valueOf(loanAmount) + Double.valueOf(loanAmount) * Integer.valueOf(loanTerm) * 0.0006));
    }

    @OnClick(R.id.btn_go_apply_loan)
    public void go_apply_loan() {
        // Saving comes before navigation, so the stored values match the choice in effect when the
        // next screen opens.
        saveLoanData();
        startActivity(context, LoanBasicInfoActivity.class);
    }

    @OnClick(R.id.img_due_minues)
    public void dueMinues() {
        // The button stops at progress 1, because from 1 the check returns, so its lowest amount
        // is 1500.
        if(dueProgress < 2) return;
        // setProgress fires onProgressChanged when the value changes, and that listener, not this
        // method, updates dueProgress.
        sb_progress_due.setProgress(dueProgress -1);
    }
    @OnClick(R.id.img_due_add)
    public void dueAdd() {
        // The button stops at progress 19, an amount of 1000 + 19 × 500 = 10500, unless the bar's
        // own maximum is lower.
        if(dueProgress > 18) return;
        sb_progress_due.setProgress(dueProgress + 1);
    }

    @OnClick(R.id.img_day_minues)
    public void dayMinues() {
        // The button goes down to progress 0, a term of 1.
        if(dayProgress < 1) return;
        sb_progress_day.setProgress(dayProgress -1);
    }
    @OnClick(R.id.img_day_add)
    public void dayAdd() {
        // The button goes up to progress 30, a term of 31, unless the bar's own maximum is lower.
        if(dayProgress > 29) return;
        sb_progress_day.setProgress(dayProgress + 1);
    }

    @OnClick(R.id.tv_apply_guide)
    public void applyGuide(){
        // The web view reads its address from this static field, so the field is set before
        // starting.
        MachInfoWebViewActivity.url =  Device.PERSONAL_LOAN_TIPS ;
        startActivity(context, MachInfoWebViewActivity.class);
    }

    private void saveLoanData(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(loanDataKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(applyAmountKey, loanAmount);
        editor.putString(termKey, loanTerm);
        // commit writes synchronously, before go_apply_loan starts the next activity.
        editor.commit();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Log.d("LoanFirstPageActivity", "seekid:" + seekBar.getId() + ", progess" + progress);
            // Both bars share this listener, so the bar id picks which value changes.
            switch (seekBar.getId()) {
                case R.id.sb_progress_due:
                    dueProgress = progress;
                    // The amount for progress p is 1000 + 500p, so p = 8 gives 5000. The repayment
                    // then uses the new amount with the current term.
                    loanAmount = "" + (1000+seekBar.getProgress() * 500);
                    tv_loan_sure_due.setText(String.valueOf(1000+seekBar.getProgress() * 500));
                    tv_loan_due.setText(String.valueOf(1000+seekBar.getProgress() * 500));
                    tv_will_repayment_due.setText(AmountFormatter.format2(Double.valueOf(loanAmount) + Double.valueOf(loanAmount) * Integer.valueOf(loanTerm) * 0.0006));
                    break;
                case R.id.sb_progress_day:
                    dayProgress = progress;
                    // The term is progress plus one, so p = 6 gives 7. The repayment is recomputed
                    // with the current amount; for 5000 it is 5000 + 5000 × 7 × 0.0006 = 5021.
                    loanTerm = "" + (1+seekBar.getProgress());
                    tv_loan_sure_day.setText(loanTerm);
                    tv_will_repayment_due.setText(AmountFormatter.format2(Double.valueOf(loanAmount) + Double.valueOf(loanAmount) * Integer.valueOf(loanTerm) * 0.0006));
                    break;
                default:
                    break;
            }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener. Touch start and stop need no handling because
     * onProgressChanged covers every change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
