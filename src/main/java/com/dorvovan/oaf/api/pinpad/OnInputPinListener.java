package com.dorvovan.oaf.api.pinpad;

/**
 * Outcome of PIN entry.
 */
public interface OnInputPinListener {
    void onInputPinSuccess(InputPinEntity pin);

    void onInputPinFail(InputPinFailEnum reason);
}
