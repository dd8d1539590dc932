/*
 * Response wrapper listing feedback items under query_result; the getter returns the list as held,
 * without copying.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class UserFeedBackListBean extends BaseBean {
    private List<UserFeedBackListItemBean> query_result;

    public List<UserFeedBackListItemBean> getQuery_result() {
        return query_result;
    }
}
