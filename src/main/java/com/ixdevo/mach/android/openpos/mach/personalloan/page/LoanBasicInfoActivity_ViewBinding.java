/*
 * Connects a LoanBasicInfoActivity to its layout: the constructor finds each required view under
 * source by id, assigns typed references into the activity's eleven view fields, and attaches
 * debounced click listeners that forward to the matching handler. Six views get listeners: send
 * code, next step, the address row, the two address-entry rows and the marital-status row. The two
 * address-entry rows both call showAddressInput with the clicked view, which switches on its id.
 * Each listened view is kept in a private field so unbind can detach it, and unbind works only
 * once, throwing IllegalStateException on a second call.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class LoanBasicInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null value is how a repeated unbind is detected.
   */
  private LoanBasicInfoActivity target;

  /**
   * Held only so unbind can remove the click listeners; each is the same view that got a listener
   * in the constructor.
   */
  private View viewSendCode;

  private View viewNextStep;

  private View viewAddress;

  private View viewAddressEdt;

  private View viewCompanyAddress;

  private View viewMarryState;

  public LoanBasicInfoActivity_ViewBinding(final LoanBasicInfoActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view class throws IllegalStateException here with the quoted field
    // name, so the layout must contain every id bound below.
    target.commonActionBar =
        Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'commonActionBar'", CommonActionBar.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_idcard =
        Utils.findRequiredViewAsType(source, R.id.edt_idcard, "field 'edt_idcard'", EditText.class);
    target.edt_phonenumber =
        Utils.findRequiredViewAsType(source, R.id.edt_phonenumber, "field 'edt_phonenumber'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    // Found once and used twice: cast into the btn_send_code field and kept raw in viewSendCode
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btn_send_code' and method 'sendCode'");
    target.btn_send_code = Utils.castView(view, R.id.btn_send_code, "field 'btn_send_code'", Button.class);
    viewSendCode = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a fast
    // double tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCode();
      }
    });
    target.tv_marry_state =
        Utils.findRequiredViewAsType(source, R.id.tv_marry_state, "field 'tv_marry_state'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.edt_address =
        Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
    target.edt_company_name =
        Utils.findRequiredViewAsType(source, R.id.edt_company_name, "field 'edt_company_name'", EditText.class);
    target.edt_company_address =
        Utils.findRequiredViewAsType(source, R.id.edt_company_address, "field 'edt_company_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'nextStep'");
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_address, "method 'chooseAddress'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAddress();
      }
    });
    // Both address-entry rows forward the clicked view, so showAddressInput can pick the matching
    // EditText by id.
    view = Utils.findRequiredView(source, R.id.lin_address_edt, "method 'showAddressInput'");
    viewAddressEdt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAddressInput(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_company_address, "method 'showAddressInput'");
    viewCompanyAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAddressInput(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_marry_state, "method 'marryState'");
    viewMarryState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.marryState();
      }
    });
  }

  @Override
  public void unbind() {
    LoanBasicInfoActivity target = this.target;
    // The target is cleared before any field is nulled, so a second call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonActionBar = null;
    target.edt_name = null;
    target.edt_idcard = null;
    target.edt_phonenumber = null;
    target.edt_code = null;
    target.btn_send_code = null;
    target.tv_marry_state = null;
    target.tv_address = null;
    target.edt_address = null;
    target.edt_company_name = null;
    target.edt_company_address = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewAddressEdt.setOnClickListener(null);
    viewAddressEdt = null;
    viewCompanyAddress.setOnClickListener(null);
    viewCompanyAddress = null;
    viewMarryState.setOnClickListener(null);
    viewMarryState = null;
  }
}
