package com.ixdevo.mach.android.openpos.bean;

/**
 * Reply to sending or checking the code of the bank's phone.
 */
public class BankPhoneCheckCodeBean extends BaseWebResponseBean {
    @Override
    public boolean isSucceed() {
        return isWebResponseSuccess();
    }
}
