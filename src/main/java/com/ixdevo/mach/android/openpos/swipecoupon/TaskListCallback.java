/*
 * Receives the swipe-coupon task list for SwipeCouponListActivity and passes it to the adapter.
 * When the response reports failure, it shows the server message as a toast instead. The progress
 * dialog is closed in the finally block either way.
 */
package com.ixdevo.mach.android.openpos.swipecoupon;

import android.content.Context;

import com.ixdevo.mach.android.openpos.bean.SwipeCouponTaskBean;
import com.ixdevo.mach.android.openpos.bean.SwipeCouponTaskResponse;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import java.util.List;

import retrofit.client.Response;

class TaskListCallback extends ApiCallback {
    final SwipeCouponListActivity activity;

    TaskListCallback(SwipeCouponListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        showTasks((SwipeCouponTaskResponse) o, response);
    }

    public void showTasks(SwipeCouponTaskResponse responseBean, Response response) {
        try {
            if (responseBean.isSuccess()) {
                // A finishing activity skips the adapter update. Returning inside try still runs
                // finally, which closes the dialog.
                if (activity.isFinishing()) {
                    return;
                }
                List<SwipeCouponTaskBean> beans = responseBean.list;
                // The list is passed as is. The adapter keeps this reference and adds a header row
                // only when the list is non-empty.
                activity.adapter.setTasks(beans);
            } else {
                PosCommonUtils.showToast(activity._this,
                        responseBean.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.closeProgressDialog();
        }
    }
}
