package com.ixdevo.mach.android.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.O2OOrderNumberInfo;

/**
 * Periodically queries the O2O order count and stores the result on the
 * application. A success message is sent to the handler if one is set.
 */
public class O2OOrderPoller extends Thread {
    // Loop flag and completion flag of the poller
    private boolean finished, running;

    // Polling interval (milliseconds)
    private int intervalMillis;

    // Application context
    private MyApplication app;

    // Handler that receives results (optional)
    private Handler resultHandler;

    public O2OOrderPoller(MyApplication app, int intervalMillis, Handler resultHandler) {
        this.app = app;
        this.intervalMillis = intervalMillis;
        this.resultHandler = resultHandler;
        running = true;
    }

    /**
     * Signal the poller to stop. The thread will exit after the current iteration.
     */
    public void requestStop() {
        // Takes effect only when the loop condition is checked again, which is after any query in
        // progress and the sleep that follows it.
        running = false;
    }

    /**
     * Main loop that performs periodic queries and updates the application state.
     */
    @Override
    public void run() {
        // The three values are read again from the data helper on every pass, so changes apply on
        // the next iteration.
        while (running) {
            try {
                // Query only when all three parameters are set
                if (!TextUtils.isEmpty(app.getUserInfo().getUserName())
                        && !TextUtils.isEmpty(app.getUserInfo().getMerchantId())
                        && !TextUtils.isEmpty(app.getUserInfo().getSessionKey())) {

                    ApiResult apiResult = new ApiResult(-999);
                    apiResult = app.getDevice().queryO2OOrderCount(app.getUserInfo().getMerchantId(),
                            app.getUserInfo().getUserName(), app.getUserInfo().getSessionKey());
                    // The model is parsed before the code is checked. info is used only when the
                    // code is 0 and info is not null.
                    apiResult.parseModel(O2OOrderNumberInfo.class);
                    O2OOrderNumberInfo info = (O2OOrderNumberInfo) apiResult.getModel();

                    if (apiResult.getCode() == 0) {
                        if (info != null) {
                            int paying = 0;
                            try {
                                // A missing or non-numeric count becomes 0, so the retry count is
                                // still updated on every successful response.
                                paying = Integer.parseInt(info.getDeal_merchant_paying_num());
                            } catch (Exception e) {
                                // If parsing fails, default to zero
                                paying = 0;
                            }

                            app.setRetryCount(paying);

                            // Update loaded flag based on server response
                            boolean loaded = info.getDeal_merchant_paying_num_flag() != null
                                    && info.getDeal_merchant_paying_num_flag().equals("1");
                            // Only a flag of exactly "1" sets loaded. Null or any other value
                            // clears it.
                            app.setLoaded(loaded);

                            // Post a success result to the handler (optional)
                            if (resultHandler != null) {
                                ApiResult successResult = new ApiResult(0);
                                successResult.setTag("queryO2OOrderCount");
                                // The message carries only code 0 and the tag, not the parsed
                                // values, which are stored on the application.
                                Message m = new Message();
                                m.obj = successResult;
                                resultHandler.sendMessage(m);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Sleep for the configured interval; safe to ignore InterruptedException here
                try {
                    // Because the sleep is in finally, a failed query also waits the full interval
                    // before the next attempt, and errors do not spin the loop.
                    Thread.sleep(intervalMillis);
                } catch (Exception ignored) {
                }
            }
        }

        // Mark the poller as finished when exiting the loop
        finished = true;
    }
}
