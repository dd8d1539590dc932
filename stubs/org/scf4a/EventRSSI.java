package org.scf4a;

/**
 * Stand-in (stubs/) for the signal-strength event of the scf4a connection library, which is not
 * in the tree.
 */
public class EventRSSI {
	private final int rssi;

	public EventRSSI(int rssi) {
		this.rssi = rssi;
	}

	public int getRssi() {
		return rssi;
	}
}
