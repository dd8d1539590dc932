/*
 * Delayed task that passes the first callback argument, cast to a pay result, to the pay-type
 * activity so that it starts polling the order state.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import com.ixdevo.mach.android.openpos.bean.PayResultBean;

class PayResultRunnable implements Runnable {

  final VipPayCallback callback;
  final Object[]       args;

  PayResultRunnable(VipPayCallback callback, Object[] args) {
    this.callback = callback;
    this.args = args;
  }

  @Override
  public void run() {
    // VipPayCallback.onSuccess has already checked that args[0] is a PayResultBean before posting
    // this task.
    PayResultBean bean = (PayResultBean) args[0];
    callback.activity.onPayResult(bean);
  }
}
