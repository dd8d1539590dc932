/*
 * Response whose data holds a single BankNameBean, on top of the BaseBean fields.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import com.ixdevo.mach.android.openpos.bean.BaseBean;

public class BankNameResponse extends BaseBean {
    BankNameBean data;

    public BankNameBean getData() {
        return data;
    }

    public void setData(BankNameBean data) {
        this.data = data;
    }
}
