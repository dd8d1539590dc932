/*
 * Receives a PIN block on success, or an error state with message text and a code.
 */
package android.talmeria.arq;

public abstract interface onPinListener {
	public abstract void onPinResult(byte[] PinBlock);

	public abstract void onError(ERR_STATE status_code, String errStr, int errCode);

	public static enum ERR_STATE {
		STATE_PIN_QUIT, STATE_PIN_BYPASS, STATE_PIN_TIMEOUT, STATE_PIN_FAIL;
	}
}
