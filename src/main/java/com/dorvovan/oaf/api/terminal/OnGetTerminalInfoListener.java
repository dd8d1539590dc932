package com.dorvovan.oaf.api.terminal;

/**
 * Answers of the terminal queries.
 */
public interface OnGetTerminalInfoListener {
    void onGetTerminalInfo(TerminalInfoEntity info);

    void onReceiveBatteryState(boolean low);

    void onGetTerminalTime(DateTimeEntity time);
}
