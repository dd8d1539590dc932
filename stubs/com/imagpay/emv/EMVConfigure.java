package com.imagpay.emv;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree: the terminal parameters
 * and application list handed to the EMV kernel, one line each.
 */
public class EMVConfigure {
	private final StringBuilder config = new StringBuilder();

	public EMVConfigure(String terminalParams) {
		config.append(terminalParams == null ? "" : terminalParams);
	}

	public void addAID(EMVApp app) {
		config.append('\n').append(app);
	}

	public String getEmvConfig() {
		return config.toString();
	}
}
