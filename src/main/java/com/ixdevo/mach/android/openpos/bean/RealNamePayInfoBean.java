package com.ixdevo.mach.android.openpos.bean;

/**
 * The user's real-name pay details.
 */
public class RealNamePayInfoBean {
}
