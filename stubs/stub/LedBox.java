package stub;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Stand-in for the LED box, a device: the box without signature at the other end of the Bluetooth
 * link that the app opens (util/bluetooth/BluetoothPrinter). It takes the app's frames ("DQGD",
 * then 0xFF and the command for a query) from what the app sends and answers each: the queries of
 * its code (0x3F, sixteen '0' digits), run time (0x4F) and play counts (0x5F) with its header and
 * zeros, every other frame with an 'O'. It takes no settings.
 */
public final class LedBox {
	private byte[] heard = new byte[0];

	/** Takes what the app sent; returns the box's answers to the frames that it completes. */
	public synchronized byte[] hear(byte[] data, int length) {
		byte[] in = Arrays.copyOf(heard, heard.length + length);
		System.arraycopy(data, 0, in, heard.length, length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int done = 0;
		for (int i = 0; i + 6 <= in.length; i++) {
			if (in[i] != 'D' || in[i + 1] != 'Q' || in[i + 2] != 'G' || in[i + 3] != 'D')
				continue;
			int payload = in[i + 4] != -1 ? -1 : in[i + 5] == 0x3F ? 17 : in[i + 5] == 0x4F ? 5 : in[i + 5] == 0x5F ? 85 : -1;
			if (payload < 0) {
				out.write('O');
			} else {
				byte[] reply = new byte[6 + payload];
				System.arraycopy(in, i, reply, 0, 6);
				if (payload == 17)
					Arrays.fill(reply, 6, 22, (byte) '0');
				out.write(reply, 0, reply.length);
			}
			done = i = i + 6;
		}
		// a header may still be arriving: its first bytes are kept
		heard = Arrays.copyOfRange(in, Math.max(done, in.length - 5), in.length);
		return out.toByteArray();
	}
}
