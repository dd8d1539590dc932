/*
 * Declares listener callbacks for PIN length, PIN data, and errors that carry a state and a
 * message.
 */
package android.talmeria.arq;

public interface PinCallback {
    void onPinLength(int length);

    void onPinData(byte[] data);

    void onError(onPinListener.ERR_STATE state, String message);
}
