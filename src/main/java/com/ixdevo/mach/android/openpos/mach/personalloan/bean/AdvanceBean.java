package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

import java.io.Serializable;

/**
 * Early repayment offer of a loan.
 */
public class AdvanceBean implements Serializable {
}
