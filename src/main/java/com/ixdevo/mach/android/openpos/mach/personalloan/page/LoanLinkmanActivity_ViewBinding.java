/*
 * Wires LoanLinkmanActivity to its layout. Five required views are looked up by id into the
 * activity's fields, and the next-step button and the relationship row get debounced click
 * listeners that call nextStep and chooseRelationship. unbind clears those fields and listeners
 * and may be called only once.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class LoanLinkmanActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbound; unbind checks it to reject a second call.
   */
  private LoanLinkmanActivity target;

  private View viewNextStep;

  private View viewLinkmanRelationship;

  public LoanLinkmanActivity_ViewBinding(final LoanLinkmanActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw, with the field name in the
    // message.
    target.commonActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'commonActionBar'", CommonActionBar.class);
    target.edt_contacts_name = Utils.findRequiredViewAsType(source, R.id.edt_contacts_name, "field 'edt_contacts_name'", EditText.class);
    target.edt_linkman_idcard = Utils.findRequiredViewAsType(source, R.id.edt_linkman_idcard, "field 'edt_linkman_idcard'", EditText.class);
    target.tv_contacts_type = Utils.findRequiredViewAsType(source, R.id.tv_contacts_type, "field 'tv_contacts_type'", TextView.class);
    target.edt_contacts_phone = Utils.findRequiredViewAsType(source, R.id.edt_contacts_phone, "field 'edt_contacts_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'nextStep'");
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
    // A separate row view, not any of the bound fields, receives the click that opens the
    // relationship dialog.
    view = Utils.findRequiredView(source, R.id.lin_linkman_relationship, "method 'chooseRelationship'");
    viewLinkmanRelationship = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRelationship();
      }
    });
  }

  @Override
  public void unbind() {
    LoanLinkmanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonActionBar = null;
    target.edt_contacts_name = null;
    target.edt_linkman_idcard = null;
    target.tv_contacts_type = null;
    target.edt_contacts_phone = null;

    // The listeners are removed as well as the fields being nulled, so the views no longer reach
    // the activity through the anonymous listeners.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewLinkmanRelationship.setOnClickListener(null);
    viewLinkmanRelationship = null;
  }
}
