package com.posdevice.connect;

/**
 * Stand-in (stubs/) for the connect states of the pos-device SDK, which is not in the tree: the
 * message codes a connect handler receives.
 */
public final class ConnectState {
	public static final int CONNECTING = 1;
	public static final int CONNECTED = 2;
	public static final int CONNECT_FAILED = 3;

	private ConnectState() {
	}
}
