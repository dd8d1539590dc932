/*
 * Binds IncomeInputActivity's views by id. Each of the four payment entries is looked up, cast to
 * TextView, stored both in the activity's field and in a field here, and given a click listener
 * built from this binding and the activity. The bottom bar, list view and carousel text are then
 * looked up by type. Utils throws when a required view is missing, and its message uses the
 * description string.
 */
package com.ixdevo.mach.android.openpos.income;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.bottombar.BottomBar;

public class IncomeInputActivity_ViewBinding implements Unbinder {
  private IncomeInputActivity target;

  /**
   * References kept to the clickable views; unbind is empty, so neither these nor the activity's
   * fields and listeners are ever cleared.
   */
  private View swipePayListenerView;

  private View scanPayView;

  private View quickPayView;

  private View largeQuickPayView;

  public IncomeInputActivity_ViewBinding(IncomeInputActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source,R.id.tv_swipe_pay, "field 'tv_swipe_pay' and method 'doSwipeCardPay'");
    target.tv_swipe_pay = Utils.castView(view,R.id.tv_swipe_pay,"field 'tv_swipe_pay'",TextView.class);
    swipePayListenerView = view;
    view.setOnClickListener(new IncomeInputSwipeClickListener(this, target));
    view = Utils.findRequiredView(source,R.id.tv_scan__pay, "field 'tv_scan__pay' and method 'doScanPay'");
    target.tv_scan__pay = Utils.castView(view,R.id.tv_scan__pay,"field 'tv_scan__pay'",TextView.class);
    scanPayView = view;
    view.setOnClickListener(new IncomeInputScanClickListener(this, target));
    view = Utils.findRequiredView(source,R.id.tv_quick_pay, "field 'tv_quick_pay' and method 'doQuickPay'");
    target.tv_quick_pay = Utils.castView(view,R.id.tv_quick_pay,"field 'tv_quick_pay'",TextView.class);
    quickPayView = view;
    view.setOnClickListener(new IncomeInputQuickClickListener(this, target));
    view = Utils.findRequiredView(source,R.id.tv_large_quick_pay, "field 'tv_large_quick_pay' and method 'doLargeQuickPay'");
    target.tv_large_quick_pay = Utils.castView(view,R.id.tv_large_quick_pay,"field 'tv_large_quick_pay'",TextView.class);
    largeQuickPayView = view;
    view.setOnClickListener(new IncomeInputLargeQuickClickListener(this, target));
    // These three views are only assigned and get no click listener here.
    target.bottomBar = Utils.findRequiredViewAsType(source,R.id.bottomBar,"field 'bottomBar'",BottomBar.class);
    target.mListView = Utils.findRequiredViewAsType(source,R.id.list_view,"field 'mListView'",ListView.class);
    target.tv_carousel_words = Utils.findRequiredViewAsType(source,R.id.tv_carousel_words,"field 'tv_carousel_words'",TextView.class);
  }

  @Override
  public void unbind() {}
}
