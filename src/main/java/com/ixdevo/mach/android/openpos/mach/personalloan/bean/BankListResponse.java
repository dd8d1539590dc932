/*
 * Response that carries the supported banks as a list of SupportBankBean under data, on top of the
 * BaseBean fields.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import com.ixdevo.mach.android.openpos.bean.BaseBean;

import java.util.ArrayList;

public class BankListResponse extends BaseBean {

    ArrayList<SupportBankBean> data;

    public ArrayList<SupportBankBean> getData() {
        return data;
    }

    public void setData(ArrayList<SupportBankBean> data) {
        this.data = data;
    }
}
