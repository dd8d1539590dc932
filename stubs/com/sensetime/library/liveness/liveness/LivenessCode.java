package com.sensetime.library.liveness.liveness;

/**
 * Stand-in (stubs/) for the SenseTime liveness SDK, which no registry serves. The outcomes of a
 * liveness check.
 */
public enum LivenessCode {
	OK, ERROR_MODEL_FILE_NOT_FOUND, ERROR_LICENSE_FILE_NOT_FOUND, ERROR_CHECK_CONFIG_FAIL, ERROR_CHECK_LICENSE_FAIL,
	ERROR_CHECK_MODEL_FAIL, ERROR_LICENSE_EXPIRE, ERROR_LICENSE_PACKAGE_NAME_MISMATCH, ERROR_WRONG_STATE
}
