/*
 * Read-only result that nests the printer list two levels down: data, then PrinterData's
 * GprsPrinterItem list.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class QueryGprsPrinterResultBean extends BaseBean {
    private PrinterData data;

    public PrinterData getData() {
        return data;
    }

    /**
     * Either level may be null, so check data before reading its list.
     */
    public static class PrinterData {
        private List<GprsPrinterItem> print_bind_machine_info;

        public List<GprsPrinterItem> getPrint_bind_machine_info() {
            return print_bind_machine_info;
        }
    }
}
