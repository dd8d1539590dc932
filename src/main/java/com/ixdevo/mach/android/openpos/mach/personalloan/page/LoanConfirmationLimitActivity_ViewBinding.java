/*
 * Connects LoanConfirmationLimitActivity's view fields to the views inside a source view. It
 * routes the confirm button, the agreement checkbox and the agreement text to listener objects
 * built with the activity. Each lookup goes through butterknife's Utils, whose description string
 * names the field or handler in the error raised when a required view is absent. The three views
 * carrying listeners are kept so unbind can detach them; unbind also clears the target's fields
 * and may run only once.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class LoanConfirmationLimitActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. A null value marks the binding as already
   * released.
   */
  private LoanConfirmationLimitActivity target;

  /**
   * This and the next two views are held only so unbind can remove the listeners attached here.
   */
  private View viewBtnSure;

  private View viewBtnLoanCheck;

  private View viewTextAgree;

  public LoanConfirmationLimitActivity_ViewBinding(final LoanConfirmationLimitActivity target,
      View source) {
    this.target = target;

    View view;
    target.commonActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'commonActionBar'", CommonActionBar.class);
    target.tv_loan_sure_due = Utils.findRequiredViewAsType(source, R.id.tv_loan_sure_due, "field 'tv_loan_sure_due'", TextView.class);
    target.tv_loan_time_limit = Utils.findRequiredViewAsType(source, R.id.tv_loan_time_limit, "field 'tv_loan_time_limit'", TextView.class);
    target.tv_payment_method = Utils.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'tv_payment_method'", TextView.class);
    target.tv_amount_due = Utils.findRequiredViewAsType(source, R.id.tv_amount_due, "field 'tv_amount_due'", TextView.class);
    target.tv_poundage = Utils.findRequiredViewAsType(source, R.id.tv_poundage, "field 'tv_poundage'", TextView.class);
    target.tv_bear_interest = Utils.findRequiredViewAsType(source, R.id.tv_bear_interest, "field 'tv_bear_interest'", TextView.class);
    target.lin_argee = Utils.findRequiredViewAsType(source, R.id.lin_argee, "field 'lin_argee'", LinearLayout.class);
    target.tv_arrive_due = Utils.findRequiredViewAsType(source, R.id.tv_arrive_due, "field 'tv_arrive_due'", TextView.class);
    // The button is looked up once, cast for the field and reused as the click source. Its
    // description names both the field and the sureConfirmAmount handler.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'sureConfirmAmount'");
    target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", Button.class);
    viewBtnSure = view;
    view.setOnClickListener(new LoanConfirmationLimitSureClickListener(this, target));
    // The checkbox view is cast twice: to CheckBox for the field, and to CompoundButton, which
    // owns setOnCheckedChangeListener, for the listener.
    view = Utils.findRequiredView(source, R.id.btn_loan_check, "field 'btn_loan_check' and method 'isCheck'");
    target.btn_loan_check = Utils.castView(view, R.id.btn_loan_check, "field 'btn_loan_check'", CheckBox.class);
    viewBtnLoanCheck = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new LoanConfirmationLimitCheckListener(this, target));
    // text_argee has no field in the activity; only its click is wired.
    view = Utils.findRequiredView(source, R.id.text_argee , "method 'linAgree'");
    viewTextAgree = view;
    view.setOnClickListener(new LoanConfirmationLimitAgreeClickListener(this, target));
  }

  @Override
  public void unbind() {
    LoanConfirmationLimitActivity target = this.target;
    // A second unbind finds target null and throws, so the release runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no reference to the views after release.
    target.commonActionBar = null;
    target.tv_loan_sure_due = null;
    target.tv_loan_time_limit = null;
    target.tv_payment_method = null;
    target.tv_amount_due = null;
    target.tv_poundage = null;
    target.tv_bear_interest = null;
    target.lin_argee = null;
    target.tv_arrive_due = null;
    target.btn_sure = null;
    target.btn_loan_check = null;

    // Detaching the listeners drops the views' references to listener objects built with the
    // activity.
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
    ((CompoundButton) viewBtnLoanCheck).setOnCheckedChangeListener(null);
    viewBtnLoanCheck = null;
    viewTextAgree.setOnClickListener(null);
    viewTextAgree = null;
  }
}
