package com.dorvovan.oaf.api.emv;

/**
 * How far the EMV flow runs.
 */
public enum EmvTransFlowEnum {
    FULL, SIMPLE
}
