package com.dorvovan.oaf.api.communication;

/**
 * Why a scan for readers failed.
 */
public enum ScanFailEnum {
    BLUETOOTH_OFF, SCAN_ERROR
}
