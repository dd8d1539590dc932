package com.dorvovan.oaf.api.terminal;

/**
 * Outcome of a firmware update.
 */
public interface OnUpdateFirmwareListener {
    void onUpdateFirmwareResult(boolean success);
}
