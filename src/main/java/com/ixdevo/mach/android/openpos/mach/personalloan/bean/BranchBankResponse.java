/*
 * Response that carries branch banks as a list of BranchBankBean under data, on top of the
 * BaseBean fields.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import com.ixdevo.mach.android.openpos.bean.BaseBean;

import java.util.ArrayList;

public class BranchBankResponse extends BaseBean {

    ArrayList<BranchBankBean> data;

    public ArrayList<BranchBankBean> getData() {
        return data;
    }

    public void setData(ArrayList<BranchBankBean> data) {
        this.data = data;
    }
}
