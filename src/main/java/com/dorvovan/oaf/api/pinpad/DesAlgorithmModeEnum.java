package com.dorvovan.oaf.api.pinpad;

/**
 * DES or triple DES.
 */
public enum DesAlgorithmModeEnum {
    DES, TDES
}
