/*
 * Holds one public int count, which defaults to 0 and has no accessors.
 */
package com.ixdevo.mach.android.openpos.bean;

public class NumberBean {

    public int num;
}
