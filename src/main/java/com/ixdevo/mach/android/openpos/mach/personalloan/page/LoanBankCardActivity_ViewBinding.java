/*
 * Connects a LoanBankCardActivity to the views of its layout and later disconnects it. The
 * constructor finds each required view under source by id, stores typed references in the
 * activity's fields, and attaches listeners. Seven views get debounced click listeners that all
 * call getBankInfo with the clicked view, and the loan check box gets a checked-change listener
 * that calls isCheck. Every view given a listener is also held in a private field so unbind can
 * detach it. unbind clears the activity fields and the listeners and works only once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class LoanBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null value to detect a repeated call.
   */
  private LoanBankCardActivity target;

  /**
   * These View fields exist only so unbind can remove the listeners; each is set in the
   * constructor to the same view that received a listener.
   */
  private View viewShowBank;

  private View viewSendCode;

  private View viewLoanCheck;

  private View viewSureInfo;

  private View viewBankcardBank;

  private View viewBankcardCity;

  private View viewBankcardBankDetial;

  private View viewAggreSupport;

  public LoanBankCardActivity_ViewBinding(final LoanBankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing under source or the view is not of the given class, so a layout without one of these
    // ids fails here rather than later with a NullPointerException.
    target.commonActionBar =
        Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'commonActionBar'",
            CommonActionBar.class);
    target.edt_bankcard_cardnum =
        Utils.findRequiredViewAsType(source, R.id.edt_bankcard_cardnum, "field 'edt_bankcard_cardnum'",
            EditText.class);
    target.tv_bankcard_bank =
        Utils.findRequiredViewAsType(source, R.id.tv_bankcard_bank, "field 'tv_bankcard_bank'",
            TextView.class);
    target.tv_bankcard_city =
        Utils.findRequiredViewAsType(source, R.id.tv_bankcard_city, "field 'tv_bankcard_city'",
            TextView.class);
    target.tv_bankcard_bank_detial =
        Utils.findRequiredViewAsType(source, R.id.tv_bankcard_bank_detial, "field 'tv_bankcard_bank_detial'",
            TextView.class);
    target.edt_bankcard_phone_input =
        Utils.findRequiredViewAsType(source, R.id.edt_bankcard_phone_input, "field 'edt_bankcard_phone_input'",
            EditText.class);
    target.edt_code =
        Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    // The send-code button is both a field and a click source, so the view is found once, cast for
    // the field, and kept raw for unbinding; the description string names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btn_send_code' and method 'getBankInfo'");
    target.btn_send_code = Utils.castView(view, R.id.btn_send_code, "field 'btn_send_code'", Button.class);
    viewSendCode = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches getBankInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getBankInfo(v);
      }
    });
    // The listener passes only the new checked state to isCheck; it fires for programmatic
    // setChecked calls as well as for taps.
    view = Utils.findRequiredView(source, R.id.btn_loan_check, "field 'btn_loan_check' and method 'isCheck'");
    target.btn_loan_check = Utils.castView(view, R.id.btn_loan_check, "field 'btn_loan_check'", CheckBox.class);
    viewLoanCheck = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.isCheck(isChecked);
      }
    });
    // From here on the views have no field in the activity; they are bound only for clicks, and
    // getBankInfo must tell them apart by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.img_show_bank, "method 'getBankInfo'");
    viewShowBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getBankInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure_info, "method 'getBankInfo'");
    viewSureInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getBankInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_bankcard_bank, "method 'getBankInfo'");
    viewBankcardBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getBankInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_bankcard_city, "method 'getBankInfo'");
    viewBankcardCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getBankInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_bankcard_bank_detial, "method 'getBankInfo'");
    viewBankcardBankDetial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getBankInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_aggre_support, "method 'getBankInfo'");
    viewAggreSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getBankInfo(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared before any view is touched, so a
    // second unbind fails at the null check instead of working on released state.
    LoanBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonActionBar = null;
    target.edt_bankcard_cardnum = null;
    target.tv_bankcard_bank = null;
    target.tv_bankcard_city = null;
    target.tv_bankcard_bank_detial = null;
    target.edt_bankcard_phone_input = null;
    target.edt_code = null;
    target.btn_send_code = null;
    target.btn_loan_check = null;

    // The anonymous listeners capture target, so removing them drops the views' references to the
    // activity.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    ((CompoundButton) viewLoanCheck).setOnCheckedChangeListener(null);
    viewLoanCheck = null;
    viewShowBank.setOnClickListener(null);
    viewShowBank = null;
    viewSureInfo.setOnClickListener(null);
    viewSureInfo = null;
    viewBankcardBank.setOnClickListener(null);
    viewBankcardBank = null;
    viewBankcardCity.setOnClickListener(null);
    viewBankcardCity = null;
    viewBankcardBankDetial.setOnClickListener(null);
    viewBankcardBankDetial = null;
    viewAggreSupport.setOnClickListener(null);
    viewAggreSupport = null;
  }
}
