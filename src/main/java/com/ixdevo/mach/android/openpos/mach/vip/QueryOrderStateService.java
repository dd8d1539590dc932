/*
 * Background service that polls the server for the state of a VIP card-payment order. Each start
 * cancels any earlier polling, runs one query straight away, and schedules a timer task that
 * repeats the same query. When the order is paid, the query callback cancels the timer, stops this
 * service and starts the VIP info refresh. The timer and its task are shared state used by
 * onStartCommand, onDestroy and that callback through cancelTasks.
 */
package com.ixdevo.mach.android.openpos.mach.vip;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.PayResultBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.network.ApiClient;

import java.util.Timer;
import java.util.TimerTask;

public class QueryOrderStateService extends Service {

  /**
   * Intent extra key under which starters put the Serializable pay result; its order id is what
   * gets polled.
   */
  public static String PAY_RESULT_EXTRA = "pay_result";

  Timer        timer;
  QueryOrderTask queryTask;
  public String tag = QueryOrderStateService.class.getSimpleName();

  public QueryOrderStateService() {
    // The timer created here is cancelled by the first onStartCommand and replaced with a new one.
    timer = new Timer();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    AppLog.logDebug(tag, "onStartCommand");
    // Cancelling the previous timer and task first means repeated starts replace the poller
    // instead of adding a second one.
    this.cancelTasks();

    // A null intent, as after a sticky restart, or a missing extra gives a null pay result. Every
    // query is then skipped while the timer keeps running.
    PayResultBean payResult = intent == null ? null
        : (PayResultBean) intent.getSerializableExtra(QueryOrderStateService.PAY_RESULT_EXTRA);
    // This immediate query runs before the timer's first run 5 seconds later.
    queryOrderState(payResult);
    queryTask = new QueryOrderTask(payResult);
    // A new Timer is needed because a cancelled java.util.Timer cannot schedule further tasks. The
    // task is new for the same reason.
    timer = new Timer();
    // poll the order state after 5 seconds, then every 2 minutes
    timer.scheduleAtFixedRate(queryTask, 5 * 1000, 2 * 60 * 1000);
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.cancelTasks();
  }

  /**
   * Cancels both the timer and the current task. It is called on restart, on destroy and by
   * QueryOrderCallback once the order is paid. The null checks cover a task that has not been
   * created yet, and cancelling twice has no further effect.
   */
  final void cancelTasks() {
    if (timer != null) {
      timer.cancel();
    }
    if (queryTask != null) {
      queryTask.cancel();
    }
  }

  /**
   * Enqueues one asynchronous order-state request for the logged-in merchant and the payment's
   * order id. A null pay result makes it a no-op. It is called both directly and from the timer's
   * background thread.
   */
  private void queryOrderState(PayResultBean payResult) {
    if (payResult != null) {
      String orderId = payResult.getPay_order_id();
      String merchantId = MyApplication.getInstance().getUserInfo().getMerchantId();
      ApiClient.createApiService(Device.BASE_WEB_URL).vipPayCardCallback(merchantId, orderId)
          .enqueue(new QueryOrderCallback(this));
    }
  }

  /**
   * Timer task that repeats queryOrderState with the pay result captured at start, running on the
   * timer's own thread.
   */
  private class QueryOrderTask extends TimerTask {

    PayResultBean payResult;

    public QueryOrderTask(PayResultBean payResult) {
      this.payResult = payResult;
    }

    @Override
    public void run() {
      QueryOrderStateService.this.queryOrderState(payResult);
    }
  }

}
