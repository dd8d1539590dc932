package stub;

import java.security.SecureRandom;
import java.util.UUID;

import com.ixdevo.mach.android.util.XteaCipher;

/**
 * Stand-in for the iBeacon that WeChat shake is opened on (wechatShake/WechatShakeAssistantActivity),
 * a device. It is named by its number (the UUID field of the merchant's device list, e.g. UB0001)
 * and advertises as an iBeacon (its proximity UUID, major and minor). Its Bluetooth LE service
 * 18F1 takes commands written to 2AF3 and leaves each answer in 2AF2 for the app to read:
 * 82 is echoed; 70 gets 71 and a new 16-byte challenge; 72 with the challenge encrypted (XTEA)
 * under the device's own key, the one the stand-in server hands the app for this number, gets 7301,
 * else 7300; once that is passed, 11 with a 16-byte UUID and 12 with the major are echoed,
 * before it they get FE and the command. Any other command or length gets FF and the
 * command.
 */
public final class ShakeBeacon {
	public static final UUID SERVICE = UUID.fromString("000018f1-0000-1000-8000-00805f9b34fb");
	public static final UUID WRITE = UUID.fromString("00002af3-0000-1000-8000-00805f9b34fb");
	public static final UUID READ = UUID.fromString("00002af2-0000-1000-8000-00805f9b34fb");

	public final String number;
	private byte[] challenge;
	private boolean passed;

	public ShakeBeacon(String number) {
		this.number = number;
	}

	/** Its advertisement: flags, then Apple's iBeacon data (UUID, major, minor 1, power at 1 m). */
	public byte[] advertisement() {
		return StubCard.bytes("0201061AFF4C0002150123456789ABCDEF0123456789ABCDEF27110001C5");
	}

	/** Takes the value that the app wrote to 2AF3; returns the one it leaves in 2AF2. */
	public synchronized byte[] answer(byte[] written) {
		String command = StubCard.hexByte(written[0]);
		String data = StubCard.hex(written).substring(2);
		if (command.equals("82") && data.isEmpty())
			return written.clone();
		if (command.equals("70") && data.isEmpty()) {
			challenge = new byte[16];
			new SecureRandom().nextBytes(challenge);
			passed = false;
			return StubCard.bytes("71" + StubCard.hex(challenge));
		}
		if (command.equals("72") && data.length() == 32) {
			String key = server.StubServer.beaconKey(number);
			passed = challenge != null && key != null && key.length() == 32
					&& StubCard.hex(XteaCipher.xteaEncrypt(StubCard.bytes(key), challenge.clone())).equals(data);
			return StubCard.bytes(passed ? "7301" : "7300");
		}
		if ((command.equals("11") && data.length() == 32) || (command.equals("12") && data.length() >= 2 && data.length() <= 4)) {
			return StubCard.bytes(passed ? command : "FE" + command);
		}
		return StubCard.bytes("FF" + command);
	}
}
