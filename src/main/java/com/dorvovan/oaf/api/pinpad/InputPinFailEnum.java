package com.dorvovan.oaf.api.pinpad;

/**
 * Why PIN entry ended without a PIN.
 */
public enum InputPinFailEnum {
    CANCEL_INPUT, INPUT_TIMEOUT, ENTER_BYPASS, OTHER_ERROR, PINKEY_NOT_EXIST
}
