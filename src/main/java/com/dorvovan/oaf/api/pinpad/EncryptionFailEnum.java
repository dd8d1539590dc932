package com.dorvovan.oaf.api.pinpad;

/**
 * Why an encryption failed.
 */
public enum EncryptionFailEnum {
    KEY_NOT_EXIST, OTHER_ERROR
}
