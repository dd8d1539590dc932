package com.dorvovan.oaf.api.pinpad;

/**
 * Result of the link authentication with the reader.
 */
public class AuthInfoEntity {
    private com.dorvovan.oaf.device.Status status;

    public AuthInfoEntity() {
    }

    public AuthInfoEntity(com.dorvovan.oaf.device.Status status) {
        this.status = status;
    }

    public com.dorvovan.oaf.device.Status getStatus() {
        return status;
    }
}
