/*
 * Response whose data holds a PersonalInfoBean, on top of the BaseBean fields.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import com.ixdevo.mach.android.openpos.bean.BaseBean;

public class PersonalInfoResponse extends BaseBean {

    PersonalInfoBean data;


    public PersonalInfoBean getData() {
        return data;
    }

    public void setData(PersonalInfoBean data) {
        this.data = data;
    }
}
