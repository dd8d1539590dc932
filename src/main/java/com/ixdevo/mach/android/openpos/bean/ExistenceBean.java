/*
 * Holds an exist flag from a response, where EXIST is "1" and NOT_EXIST is "0".
 */
package com.ixdevo.mach.android.openpos.bean;

public class ExistenceBean {
    public static String EXIST = "1";
    public static String NOT_EXIST = "0";
    public String exist;
}
