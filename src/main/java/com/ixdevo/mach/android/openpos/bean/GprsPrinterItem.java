/*
 * Holds one read-only print_machine_sn string and does not extend BaseBean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class GprsPrinterItem {
    private String print_machine_sn;

    public String getPrint_machine_sn() {
        return print_machine_sn;
    }
}
