package com.dorvovan.oaf.device;

/**
 * Outcome of a reader command.
 */
public enum Status {
    OK, FAIL
}
