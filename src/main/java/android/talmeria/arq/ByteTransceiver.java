/*
 * Declares a two-way byte channel: transmit sends a buffer, receive returns bytes.
 */
package android.talmeria.arq;

public interface ByteTransceiver {
    int transmit(byte[] data);

    byte[] receive();
}
