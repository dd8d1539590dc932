package com.ixdevo.mach.android.openpos.bean;

/**
 * Request of the register server: O names the object, A the action and D carries the data.
 */
public class BaseOADBean {
    private String O;
    private String A;
    private Object D;

    public void setO(String O) {
        this.O = O;
    }

    public void setA(String A) {
        this.A = A;
    }

    public void setD(Object D) {
        this.D = D;
    }
}
