package com.dorvovan.oaf.api.terminal;

/**
 * The reader as a device: its information, reset and firmware.
 */
public interface Terminal {
    void getTerminalInfo(OnGetTerminalInfoListener listener);

    void resetTerminal();

    void updateTerminalFirmware(String path, OnUpdateFirmwareListener listener);
}
