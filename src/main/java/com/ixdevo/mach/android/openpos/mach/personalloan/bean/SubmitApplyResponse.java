/*
 * Response whose data holds a SubmitApplyBean, on top of the BaseBean fields.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import com.ixdevo.mach.android.openpos.bean.BaseBean;

public class SubmitApplyResponse extends BaseBean {
    SubmitApplyBean data;

    public SubmitApplyBean getData() {
        return data;
    }

    public void setData(SubmitApplyBean data) {
        this.data = data;
    }
}
