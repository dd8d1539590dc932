package com.quintic.libota;

/**
 * Stand-in (stubs/) for the Quintic over-the-air update engine, which is not in the tree. The
 * firmware transfer protocol of the chip is not rebuilt: an update cannot be started, and the
 * caller reports the failure.
 */
public class otaManager {
	public bleGlobalVariables.b otaStart(String filePath, BluetoothLeInterface link) {
		return bleGlobalVariables.b.OTA_RESULT_FAILED;
	}

	/** Fills percentage, result and stage; fails while no update runs. */
	public bleGlobalVariables.b otaGetProcess(int[] progress) {
		return bleGlobalVariables.b.OTA_RESULT_FAILED;
	}

	public void otaGetResult(byte[] value) {
	}

	public void notifyWriteDataCompleted() {
	}

	public void otaStop() {
	}
}
