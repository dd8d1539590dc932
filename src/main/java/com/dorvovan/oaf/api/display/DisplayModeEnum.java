package com.dorvovan.oaf.api.display;

/**
 * Whether text shows normal or inverted.
 */
public enum DisplayModeEnum {
    POSITIVE_DISPLAY, NEGATIVE_DISPLAY
}
