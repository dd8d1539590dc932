/*
 * Response whose data holds one message string, wrapped in the nested RepaymentBean.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import com.ixdevo.mach.android.openpos.bean.BaseBean;

public class RepaymentResponse extends BaseBean {

    private RepaymentBean data;

    public RepaymentBean getData() {
        return data;
    }

    public void setData(RepaymentBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so an instance can only be created through an enclosing
     * RepaymentResponse.
     */
    public class RepaymentBean{
        String suMsg;

        public String getSuMsg() {
            return suMsg;
        }

        public void setSuMsg(String suMsg) {
            this.suMsg = suMsg;
        }
    }
}
