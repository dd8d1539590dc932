/*
 * Connects LoanStatusActivity to its layout: the action bar, the state icon, four text views and
 * the action button are looked up by id into the activity's fields. The button is both a field and
 * the click target that calls auditingState through a debounced listener. unbind clears every
 * field, detaches that listener and may run only once.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class LoanStatusActivity_ViewBinding implements Unbinder {
  private LoanStatusActivity target;

  private View viewLoanAuditingState;

  public LoanStatusActivity_ViewBinding(final LoanStatusActivity target, View source) {
    this.target = target;

    View view;
    target.commonActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'commonActionBar'", CommonActionBar.class);
    target.img_loan_auditing_state = Utils.findRequiredViewAsType(source, R.id.img_loan_auditing_state, "field 'img_loan_auditing_state'", ImageView.class);
    target.tv_loan_auditing_state = Utils.findRequiredViewAsType(source, R.id.tv_loan_auditing_state, "field 'tv_loan_auditing_state'", TextView.class);
    target.tv_loan_auditing_state_notice = Utils.findRequiredViewAsType(source, R.id.tv_loan_auditing_state_notice, "field 'tv_loan_auditing_state_notice'", TextView.class);
    target.tv_loan_auditing_state_attention = Utils.findRequiredViewAsType(source, R.id.tv_loan_auditing_state_attention, "field 'tv_loan_auditing_state_attention'", TextView.class);
    // The button is found once as a plain view and then cast for the field, so the same instance
    // is both stored and given the listener; a wrong type throws with the field name in the
    // message.
    view = Utils.findRequiredView(source, R.id.btn_loan_auditing_state, "field 'btn_loan_auditing_state' and method 'auditingState'");
    target.btn_loan_auditing_state = Utils.castView(view, R.id.btn_loan_auditing_state, "field 'btn_loan_auditing_state'", Button.class);
    viewLoanAuditingState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.auditingState();
      }
    });
    // Bound after the listener is set; the order is harmless because the listener runs only on a
    // click.
    target.tv_loan_auditing_state_bottom = Utils.findRequiredViewAsType(source, R.id.tv_loan_auditing_state_bottom, "field 'tv_loan_auditing_state_bottom'", TextView.class);
  }

  @Override
  public void unbind() {
    LoanStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonActionBar = null;
    target.img_loan_auditing_state = null;
    target.tv_loan_auditing_state = null;
    target.tv_loan_auditing_state_notice = null;
    target.tv_loan_auditing_state_attention = null;
    target.btn_loan_auditing_state = null;
    target.tv_loan_auditing_state_bottom = null;

    // Detaching the listener drops the anonymous listener's hold on the activity.
    viewLoanAuditingState.setOnClickListener(null);
    viewLoanAuditingState = null;
  }
}
