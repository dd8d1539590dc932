package android.talmeria.arq;

/**
 * Raised for a missing argument of the device wrappers.
 */
public class WtDataException extends Exception {
	public WtDataException(String message) {
		super(message);
	}
}
