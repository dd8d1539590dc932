/*
 * Connects AmountInputActivity's fields and click methods to the views under a source view. Each
 * view is looked up by id and cast to its type, and the lookup fails with the given description if
 * the view is missing or of the wrong type. The Next button, the VIP row and the coupon row get
 * debouncing click listeners that call onNextClick, buyVip and useCoupon. Those three views are
 * kept so unbind can remove their listeners, and unbind may run only once.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class AmountInputActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; while it is set, the bindings are live.
   */
  private AmountInputActivity target;

  private View buttonNextView;
  private View vipLayoutView;
  private View couponLayoutView;

  public AmountInputActivity_ViewBinding(AmountInputActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'onNextClick'");
    target.buttonNext = Utils.castView(view, R.id.buttonNext, "field 'buttonNext'", Button.class);
    buttonNextView = view;
    // ButterKnife's debouncing listener drops fast repeat clicks, so one tap starts at most one
    // payment attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    target.et_input_amount = Utils.findRequiredViewAsType(source, R.id.et_input_amount, "field 'et_input_amount'", EditText.class);

    view = Utils.findRequiredView(source, R.id.layout_vip, "field 'mLayoutVip' and method 'buyVip'");
    target.mLayoutVip = Utils.castView(view, R.id.layout_vip, "field 'mLayoutVip'", LinearLayout.class);
    vipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyVip();
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'mLayoutCoupon' and method 'useCoupon'");
    target.mLayoutCoupon = Utils.castView(view, R.id.layout_coupon, "field 'mLayoutCoupon'", RelativeLayout.class);
    couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.useCoupon();
      }
    });

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", CommonActionBar.class);
  }

  @Override
  public void unbind() {
    AmountInputActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonNext = null;
    target.et_input_amount = null;
    target.mLayoutVip = null;
    target.mLayoutCoupon = null;
    target.actionbar = null;

    // Each listener holds the activity it was built with, so removing them stops the views from
    // keeping the activity reachable.
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
    vipLayoutView.setOnClickListener(null);
    vipLayoutView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;
  }

}
