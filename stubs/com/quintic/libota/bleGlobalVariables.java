package com.quintic.libota;

import java.util.UUID;

/**
 * Stand-in (stubs/) for the Quintic over-the-air update library, which is not in the tree:
 * its constants.
 */
public class bleGlobalVariables {
	/** Service a reader offers when it can be updated over the air. */
	public static final UUID UUID_QUINTIC_OTA_SERVICE = UUID.fromString("0000fee8-0000-1000-8000-00805f9b34fb");

	/** Results of the update engine's calls. */
	public enum b {
		OTA_RESULT_SUCCESS, OTA_RESULT_FAILED
	}
}
