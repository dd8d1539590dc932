package com.imagpay.emv;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree: the host's answer that
 * goes back to the card.
 */
public class EMVResponse {
	public static final int ONLINE_APPROVE = EMVConstants.ONLINE_APPROVE;

	private int status = EMVConstants.ONLINE_FAILED;

	/** Authorisation response code, hex of its two characters ("3030" for "00"). */
	public void setARC(String arc) {
	}

	/** Issuer authentication data. */
	public void setIAD(String iad) {
	}

	public void setScript(String script) {
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
