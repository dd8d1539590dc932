package com.dorvovan.oaf.device;

/**
 * Result of the link authentication with the reader.
 */
public class AuthInfo {
    private final Status status;

    public AuthInfo(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
