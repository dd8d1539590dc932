/*
 * Response wrapper holding a list of entries, each carrying one user_name string.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class UserNameResponse extends BaseBean {
    public List<UserNameBean> list;

    @SuppressWarnings("unused")
    public static class UserNameBean {
        public String user_name;
    }
}
