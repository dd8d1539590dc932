/*
 * Connects a LoanIdCardActivity to its inflated layout. The constructor looks up the action bar
 * and three image views by resource id, stores them in the activity's fields, and attaches click
 * listeners to four buttons. It keeps references to the clicked views so unbind can detach those
 * listeners and clear the fields, and unbind may run only once per instance.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class LoanIdCardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks an instance that has already
   * been unbound.
   */
  private LoanIdCardActivity target;

  private View viewNextStep;

  private View viewIdcardZheng;

  private View viewIdcardFan;

  private View viewIdcardHand;

  public LoanIdCardActivity_ViewBinding(final LoanIdCardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is absent from the
    // layout or the view has another type, so the layout must contain every one of these ids.
    target.commonActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'commonActionBar'", CommonActionBar.class);
    target.img_idcard_zheng = Utils.findRequiredViewAsType(source, R.id.img_idcard_zheng, "field 'img_idcard_zheng'", ImageView.class);
    target.img_idcard_fan = Utils.findRequiredViewAsType(source, R.id.img_idcard_fan, "field 'img_idcard_fan'", ImageView.class);
    target.img_idcard_hand = Utils.findRequiredViewAsType(source, R.id.img_idcard_hand, "field 'img_idcard_hand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'nextStep'");
    viewNextStep = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a quick double tap calls nextStep once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_idcard_zheng, "method 'onClick'");
    viewIdcardZheng = view;
    // All three photo buttons route to the same onClick and pass the pressed view, which is the
    // only thing that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_idcard_fan, "method 'onClick'");
    viewIdcardFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_idcard_hand, "method 'onClick'");
    viewIdcardHand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoanIdCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonActionBar = null;
    target.img_idcard_zheng = null;
    target.img_idcard_fan = null;
    target.img_idcard_hand = null;

    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewIdcardZheng.setOnClickListener(null);
    viewIdcardZheng = null;
    viewIdcardFan.setOnClickListener(null);
    viewIdcardFan = null;
    viewIdcardHand.setOnClickListener(null);
    viewIdcardHand = null;
  }
}
