/*
 * Result of a withdrawal request, holding a status string and a message, with a toString that
 * prints both.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class FinanceWithdrawResponseBean implements Serializable {

    public String status;
    public String msg;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FinanceWithdrawResponseBean{");
        sb.append("status='").append(status).append('\'');
        sb.append(", msg='").append(msg).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
