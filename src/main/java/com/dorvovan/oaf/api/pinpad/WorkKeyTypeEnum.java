package com.dorvovan.oaf.api.pinpad;

/**
 * Working keys of the pad: PIN, MAC, track and data key.
 */
public enum WorkKeyTypeEnum {
    PINKEY, MACKEY, TDKEY, DATAKEY
}
