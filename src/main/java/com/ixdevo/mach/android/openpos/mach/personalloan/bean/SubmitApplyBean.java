package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

/**
 * What the server answers to a loan application.
 */
public class SubmitApplyBean {
}
