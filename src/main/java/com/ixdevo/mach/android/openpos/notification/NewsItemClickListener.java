/*
 * Item-click handler for the activity notice list: the clicked ActivitiesNoticeBean is first
 * marked read through the fragment, then its jump URL is opened.
 */
package com.ixdevo.mach.android.openpos.notification;

import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.NoticeAndSysNewsBean.ActivitiesNoticeBean;

/**
 * CLICK LISTENER 打开活动消息详情;
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NotificationFragment fragment;

    NewsItemClickListener(NotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /** 标记已读并打开链接 **/
        fragment.markAsRead((ActivitiesNoticeBean) parent.getItemAtPosition(position));
        // The page opens without waiting for the read request, which markAsRead only starts with a
        // callback.
        fragment.openUrl(((ActivitiesNoticeBean) parent.getItemAtPosition(position)).getFJumpUrl());
    }
}
