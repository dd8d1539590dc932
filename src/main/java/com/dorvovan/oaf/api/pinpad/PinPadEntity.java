package com.dorvovan.oaf.api.pinpad;

/**
 * Parameters of one PIN entry: timeout in seconds, minimum length and display mode.
 */
public class PinPadEntity {
    private int timeout;
    private int minLength;
    private com.dorvovan.oaf.api.display.DisplayModeEnum displayMode;

    public PinPadEntity() {
    }

    public PinPadEntity(int timeout, int minLength, com.dorvovan.oaf.api.display.DisplayModeEnum displayMode) {
        this.timeout = timeout;
        this.minLength = minLength;
        this.displayMode = displayMode;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getMinLength() {
        return minLength;
    }

    public com.dorvovan.oaf.api.display.DisplayModeEnum getDisplayMode() {
        return displayMode;
    }
}
