/*
 * Response whose data holds the LoanStatusBean, on top of the BaseBean fields.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import com.ixdevo.mach.android.openpos.bean.BaseBean;

public class LoanStatusResponse extends BaseBean {

    LoanStatusBean data;

    public LoanStatusBean getData() {
        return data;
    }

    public void setData(LoanStatusBean data) {
        this.data = data;
    }
}
