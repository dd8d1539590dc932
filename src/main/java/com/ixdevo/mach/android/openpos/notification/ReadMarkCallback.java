/*
 * Retrofit callback for the mark-as-read request started by NotificationFragment.markAsRead: when
 * the response result is "1" it sets the held bean's read flag to "1", which hides that row's red
 * dot at the adapter's next refresh.
 */
package com.ixdevo.mach.android.openpos.notification;

import com.ixdevo.mach.android.openpos.bean.NoticeAndSysNewsBean;
import com.ixdevo.mach.android.openpos.bean.NoticeAndSysNewsBean.ActivitiesNoticeBean;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReadMarkCallback implements Callback<NoticeAndSysNewsBean> {
    final NotificationFragment fragment;
    final ActivitiesNoticeBean bean;

    ReadMarkCallback(NotificationFragment fragment, ActivitiesNoticeBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void success(NoticeAndSysNewsBean noticeAndSysNewsBean, Response response) {
        onMarkReadSuccess(noticeAndSysNewsBean, response);
    }

    public void onMarkReadSuccess(NoticeAndSysNewsBean n, Response response) {
        if ("1".equalsIgnoreCase(n.getResult())) {
            bean.setFIsRead("1");
        }
    }

    /**
     * Failures are ignored, so the bean stays unread and a later click sends the request again.
     */
    @Override
    public void failure(RetrofitError error) {
    }
}
