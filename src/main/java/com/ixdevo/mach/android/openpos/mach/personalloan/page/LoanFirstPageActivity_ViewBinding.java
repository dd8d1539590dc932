/*
 * Connects LoanFirstPageActivity's action bar, text views and two seek bars to the views inside a
 * source view. It attaches click listeners, built with the activity, to the apply, minus, plus and
 * guide views. Lookups go through butterknife's Utils, whose description strings name the field or
 * handler in the error raised when a required view is absent. The six clickable views are kept so
 * unbind can detach their listeners after clearing the target's fields; unbind may run only once.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class LoanFirstPageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private LoanFirstPageActivity target;

  /**
   * This and the following five views are stored only so unbind can remove their click listeners.
   */
  private View viewGoApplyLoan;

  private View viewDueMinus;

  private View viewDueAdd;

  private View viewDayMinus;

  private View viewDayAdd;

  private View viewApplyGuide;

  public LoanFirstPageActivity_ViewBinding(final LoanFirstPageActivity target, View source) {
    this.target = target;

    View view;
    // The seek bars are bound as plain fields. Their change listener is set by the activity itself
    // in initView, not here.
    target.commonActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'commonActionBar'", CommonActionBar.class);
    target.tv_loan_sure_due = Utils.findRequiredViewAsType(source, R.id.tv_loan_sure_due, "field 'tv_loan_sure_due'", TextView.class);
    target.sb_progress_due = Utils.findRequiredViewAsType(source, R.id.sb_progress_due, "field 'sb_progress_due'", SeekBar.class);
    target.tv_loan_sure_day = Utils.findRequiredViewAsType(source, R.id.tv_loan_sure_day, "field 'tv_loan_sure_day'", TextView.class);
    target.sb_progress_day = Utils.findRequiredViewAsType(source, R.id.sb_progress_day, "field 'sb_progress_day'", SeekBar.class);
    target.tv_loan_due = Utils.findRequiredViewAsType(source, R.id.tv_loan_due, "field 'tv_loan_due'", TextView.class);
    target.tv_will_repayment_due = Utils.findRequiredViewAsType(source, R.id.tv_will_repayment_due, "field 'tv_will_repayment_due'", TextView.class);
    // The six clickable views have no fields in the activity, so each is found only to attach a
    // listener. The description names the handler that click leads to.
    view = Utils.findRequiredView(source, R.id.btn_go_apply_loan, "method 'go_apply_loan'");
    viewGoApplyLoan = view;
    view.setOnClickListener(new LoanFirstPageApplyLoanClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_due_minues, "method 'dueMinues'");
    viewDueMinus = view;
    view.setOnClickListener(new LoanFirstPageDueMinusClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_due_add, "method 'dueAdd'");
    viewDueAdd = view;
    view.setOnClickListener(new LoanFirstPageDueAddClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_day_minues, "method 'dayMinues'");
    viewDayMinus = view;
    view.setOnClickListener(new LoanFirstPageDayMinusClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_day_add, "method 'dayAdd'");
    viewDayAdd = view;
    view.setOnClickListener(new LoanFirstPageDayAddClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_apply_guide, "method 'applyGuide'");
    viewApplyGuide = view;
    view.setOnClickListener(new LoanFirstPageApplyGuideClickListener(this, target));
  }

  @Override
  public void unbind() {
    LoanFirstPageActivity target = this.target;
    // Throws on a second call because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after release.
    target.commonActionBar = null;
    target.tv_loan_sure_due = null;
    target.sb_progress_due = null;
    target.tv_loan_sure_day = null;
    target.sb_progress_day = null;
    target.tv_loan_due = null;
    target.tv_will_repayment_due = null;

    // Each listener is removed before its view reference is dropped, so the views stop referring
    // to objects built with the activity.
    viewGoApplyLoan.setOnClickListener(null);
    viewGoApplyLoan = null;
    viewDueMinus.setOnClickListener(null);
    viewDueMinus = null;
    viewDueAdd.setOnClickListener(null);
    viewDueAdd = null;
    viewDayMinus.setOnClickListener(null);
    viewDayMinus = null;
    viewDayAdd.setOnClickListener(null);
    viewDayAdd = null;
    viewApplyGuide.setOnClickListener(null);
    viewApplyGuide = null;
  }
}
