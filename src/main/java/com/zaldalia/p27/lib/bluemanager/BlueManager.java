/*
 * Runs card-terminal transactions over Bluetooth through one shared instance that getInstance
 * creates once; later calls only replace the context and listener. Each transaction method checks
 * connected, builds hex TLV text with buildTlv, wraps it with CryptoUtils.buildFrame and the
 * sequence counter, and blocks in sendBytes. sendBytes hands the frame to the classic or BLE
 * connector and unwraps and LRC-checks the reply in unpackFrame. Payload bytes 4 and 5 pick a
 * status stored under key "0000"; on success the TLVs from byte 6 on are decoded by parseTlvs and
 * merged into the returned map. The receiver, handler, BLE callback and connect runnable are each
 * given this instance and its package-private fields.
 */
package com.zaldalia.p27.lib.bluemanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.zaldalia.p27.lib.bluetooth4.BleCallback;
import com.zaldalia.p27.lib.bluetooth4.BleConnector;
import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.callback.StateListener;
import com.zaldalia.p27.lib.classic.ClassicConnector;
import com.zaldalia.p27.lib.util.BlueUtils;
import com.zaldalia.p27.lib.util.CryptoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：蓝牙设备入口
 * 
 */
public class BlueManager {

	/**
	 * Only assigned here when still null, so every getInstance call after the first returns the
	 * same object.
	 */
	public static BlueManager instance;
	/**
	 * Static and overwritten by each getInstance call; the receiver is registered and unregistered
	 * with whichever context was stored last.
	 */
	static Context context;

	private BlueManager() {
	}

	StateListener listener;

	List<String> deviceNames = null;

	/**
	 * When null, matchesFilter accepts every device name.
	 */
	private List<String> filterNames = null;
	ClassicConnector classicConnector;
	BleConnector bleConnector;
	/**
	 * Picks the transport in sendBytes, disconnectDevice and stopDiscovery; getInstance sets it to
	 * false.
	 */
	boolean isBle = false;
	/**
	 * Read only by disconnectDevice, on the BLE path, to find the address to drop.
	 */
	DcBleDevice connectedDevice;

	/**
	 * Returned by reference from getDevices and searched by hasDevice, so callers see later
	 * changes to it.
	 */
	List<DcBleDevice> devices = new ArrayList<DcBleDevice>();
	private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

	boolean discovering = false;
	/**
	 * Every transaction method checks this flag first and returns status "0004" when it is false.
	 */
	boolean connected = false;

	private boolean receiverRegistered;

	/**
	 * Frame sequence counter passed to buildFrame; nextSequence advances it before most commands.
	 */
	private char sequence = 0x00;

	/**
	 * Holds the most recently built frame; each transaction overwrites it before sending.
	 */
	private byte[] lastCommand = null;

	/**
	 * Given to the BleConnector only when the BLE branch of getInstance runs.
	 */
	BleCallback bleCallback = new DeviceCallback2(this);

	/**
	 * Set by connect so that a second call made during an attempt does not start another connect
	 * thread.
	 */
	boolean connecting = false;

	private int packetSize = 256;

	private int retryCount = 1;

	@SuppressWarnings("unused")
	private int sendCount = 0;
	@SuppressWarnings("unused")
	private int errorCount = 0;
	@SuppressWarnings("unused")
	private int successCount = 0;
	@SuppressWarnings("unused")
	private int timeoutCount = 0;

	private Map<String, String> deviceInfo = new HashMap<String, String>();

	private BroadcastReceiver bluetoothReceiver = new BluetoothReceiver(this);

	Handler handler = new HandlerCallback(this);


	/**
	 * Returns the shared instance, creating it and its transport on the first call; the listener
	 * is replaced on every call, so the most recent caller receives all later events.
	 */
	public static BlueManager getInstance(Context context, StateListener listener) {
		BlueManager.context = context;
		if (instance == null) {
			BlueUtils.log("BlueManager", "blueManager is null...");
			instance = new BlueManager();
			// With isBle false the else branch runs, so a ClassicConnector is created and the
			// broadcast receiver is registered.
			instance.isBle = false;
			BlueUtils.log("BlueManager", "isBLE::" + instance.isBle);
			if (instance.isBle) {
				instance.bleConnector = new BleConnector(context);
				instance.bleConnector.setCallback(instance.bleCallback);
			} else {
				instance.classicConnector = new ClassicConnector();
				if (instance.receiverRegistered)
					instance.unregisterBluetoothReceiver();
				instance.receiverRegistered = true;
				instance.registerBluetoothReceiver();
			}
		}
		instance.listener = listener;
		return instance;
	}

	/**
	 * 停止查找设备
	 */
	public void stopDiscovery() {
		BlueUtils.log("BlueManager", "stopDiscovery...");
		// Only a scan this instance marked as running is stopped, but the listener still gets
		// onScanState(0, null) afterwards, even when nothing was running.
		if (discovering) {
			discovering = false;
			if (isBle) {
				bleConnector.stopScan();
			} else {
				handler.removeMessages(1); // 去掉查找成的handler timer纪录
				// 不管适配器当前是否处于扫描状态，只要调用，就停掉
				bluetoothAdapter.cancelDiscovery(); // 搜索广播停掉
				BlueUtils.log("BlueManager", "bluetoothAdapter.is Discovering..."+ bluetoothAdapter.isDiscovering());
			}
		}
		listener.onScanState(0, null);
	}

	/**
	 * Stops discovery, clears connected and, unless an attempt is already running, starts a
	 * ConnectRunnable on a new thread; it returns without waiting for the connection.
	 */
	public void connect(final String address, final long timeout) {
		BlueUtils.log("BlueManager", "link begin" + address);
		stopDiscovery();
		connected = false;
		// A call made while connecting is true still stops discovery and clears connected, but
		// starts no thread.
		if (!connecting) {
			connecting = true;
			BlueUtils.log("BlueManager", "开始连接>>>addStr::" + address);
			new Thread(new ConnectRunnable(this,address, timeout)).start();
		}
	}

	/**
	 * Queries device information and returns tag-to-text pairs plus a status under "0000": "0004"
	 * when not connected, "0002" when the raw reply or payload bytes 4 and 5 are 0x30 0x37, "0000"
	 * with the tags on success, and "0001" otherwise.
	 */
	public Map<String, String> getDeviceInfo() {

		BlueUtils.log("BlueManager", "getDeviceInfo...");
		Map<String, String> resultMap = new HashMap<String, String>();
		if (!connected) {   //蓝牙还没有连接 则返回
			resultMap.put("0000", "0004");
		} else {
			nextSequence();
			// This command carries no body; the sequence was advanced by nextSequence just before.
			lastCommand = CryptoUtils.buildFrame('L', 'K', (char) 47, (char) 241, (char) 1, sequence, null, (char) 3);
			BlueUtils.log("BlueManager", "sendMsg::" + BlueUtils.bytesToHex(lastCommand));
				// A timeout of 0 makes sendBytes use its default of 30.
				byte[] receiveRes = sendBytes(lastCommand, 0);

				BlueUtils.log("BlueManager", "receiveRes::" + BlueUtils.bytesToHex(receiveRes));
				if (receiveRes == null) {
					resultMap.put("0000", "0001");
				} else if (receiveRes.length == 2 && receiveRes[0] == 0x30 && receiveRes[1] == 0x37) {
					resultMap.put("0000", "0002");
				} else {
					// The unpacked payload holds the status in bytes 4 and 5 and TLV data from
					// byte 6, so fewer than 6 bytes gives "0001".
					if (receiveRes.length > 5) {
						byte retCode1 = receiveRes[4];
						byte retCode2 = receiveRes[5];
						if (retCode1 == 0x30 && retCode2 == 0x30) {
							resultMap.put("0000", "0000");
							// Example: a 20-byte payload leaves 20 - 6 = 14 bytes of TLV data.
							int optTlvLength = receiveRes.length - 6;
							byte[] optTLV = new byte[optTlvLength];
							System.arraycopy(receiveRes, 6, optTLV, 0,optTlvLength);
							ArrayList<TlvEntry> list = BlueUtils.decodeTlvs(optTLV);
							// Flag 1 passes each value through bytesToAscii, so the map holds text
							// rather than hex.
							Map<String, String> optMap = parseTlvs(list, 1);
							// 版本号也放到一个map里统一处理,此处需要去掉0xFF
							String ver = optMap.get("06");
							// Drops each char equal to 0xff, so a value "1.2" followed by two 0xff
							// chars is stored as "1.2".
							char[] verChar = ver.toCharArray();
							int verLength = ver.length();
							StringBuffer temp = new StringBuffer();
							for (int i = 0; i < verLength; i++) {
								char temChar = verChar[i];
								if (temChar != 0xff) {
									temp.append("" + temChar);
								}
							}
							optMap.put("06", temp.toString());
							resultMap.putAll(optMap);
							return resultMap;
						} else if (retCode1 == 0x30 && retCode2 == 0x37) {
							resultMap.put("0000", "0002");
							return resultMap;
						}
						resultMap.put("0000", "0001");
					} else {
						resultMap.put("0000", "0001");
					}
				}

		}
		return resultMap;
	}

	/**
	 * Sends the swipe or read command with a timeout, transaction type, PIN capability, random
	 * number and card kind, and returns the status under "0000" plus any returned tags as text.
	 */
	public Map<String, String> startCSwiper(char timeout, int transType, String pinCap, String randomNum, int cardType) {
		BlueUtils.log("BlueManager", "startCSwiper...");
		Map<String, String> resultMap = new HashMap<String, String>();
		if (!connected) {
			resultMap.put("0000", "0004");
		} else {
			nextSequence();
			// The char timeout is written in decimal and forced to two digits: 5 becomes "05", and
			// 120 keeps only its last two digits, "20".
			String tag01 = Integer.toString(timeout);

			int temp01 = tag01.length();
			if (temp01 == 1) {
				tag01 = "0" + tag01;
			} else if (temp01 > 2) {
				temp01 = temp01 - 2;
				tag01 = tag01.substring(temp01);
			}

			tag01 = buildTlv("01", tag01);
			// The transaction type is written in hex and forced to two digits: 2 becomes "02",
			// 0x1A3 becomes "a3".
			String tag02 = Integer.toHexString(transType);

			int temp02 = tag02.length();
			if (temp02 == 1) {
				tag02 = "0" + tag02;
			} else if (temp02 > 2) {
				temp02 = temp02 - 2;
				tag02 = tag02.substring(temp02);
			}

			tag02 = buildTlv("02", tag02);
			String tag03 = buildTlv("03", pinCap);
			// The random number is converted with toBcd before it is placed in tag 04.
			String tag04 = buildTlv("04", BlueUtils.toBcd(randomNum));
			String tag05 = "";
			// Card kind 4, 2 and 3 map to tag 05 values "31", "00" and "20"; any other value
			// leaves tag 05 out of the frame.
			if (cardType == 4) {
				tag05 = buildTlv("05", "31");
			} else if (cardType == 2) {
				tag05 = buildTlv("05", "00");
			} else if (cardType == 3) {
				tag05 = buildTlv("05", "20");
			}

			String fra = tag01 + tag02 + tag03 + tag04 + tag05;
			byte[] bt = BlueUtils.hexToBytes(fra);
			lastCommand = CryptoUtils.buildFrame('L', 'K', (char) 47, (char) 209, (char) 33, sequence, bt, (char) 3);

			// The reply wait grows with the transaction type: transType 2 gives a timeout of 12.
			byte[] receiveRes = sendBytes(lastCommand, transType + 10);
			BlueUtils.log("BlueManager","receiveRes::" + BlueUtils.bytesToHex(receiveRes));
			if (receiveRes == null) { 
				resultMap.put("0000", "0001");
			} else if (receiveRes.length == 2 && receiveRes[0] == 0x30 && receiveRes[1] == 0x37) {
				resultMap.put("0000", "0002");
			} else {
				if (receiveRes.length > 5) {
					byte retCode1 = receiveRes[4];
					byte retCode2 = receiveRes[5];
					// Reply bytes 0x1D 0x08 (29 and 8) match the command pair that
					// cancelTransOnlySend frames, and are mapped to "0006" before the status bytes
					// are read.
					if (receiveRes[1] == 0x1D && receiveRes[2] == 0x08) {
						resultMap.put("0000", "0006");
						return resultMap;
					} else if (retCode1 == 0x30 && retCode2 == 0x30) {
						resultMap.put("0000", "0000");
						int optTlvLength = receiveRes.length - 6;
						byte[] optTLV = new byte[optTlvLength];
						System.arraycopy(receiveRes, 6, optTLV, 0,optTlvLength);
						ArrayList<TlvEntry> list = BlueUtils.decodeTlvs(optTLV);
						// If the TLVs cannot be decoded, the map is returned with status "0000"
						// and no tags.
						if (list == null) {
							return resultMap;
						}

						Map<String, String> optMap = parseTlvs(list, 1);
						if (optMap == null) {
							return resultMap;
						}
						resultMap.putAll(optMap);
						return resultMap;
					} else if (retCode1 == 0x30 && retCode2 == 0x37) {
						resultMap.put("0000", "0002");
						return resultMap;
					} else if (retCode1 == 0x30 && retCode2 == 0x39) {
						resultMap.put("0000", "0005");
						return resultMap;
					}
					resultMap.put("0000", "0001");
				} else {
					resultMap.put("0000", "0001");
				}
			}
		}
		return resultMap;
	}

	/**
	 * Requests the card number with fixed request tags; returned tag values are kept as hex text
	 * (flag 2), and status bytes 0x30 0x36 map to "0003" and 0x30 0x39 to "0005".
	 */
	public Map<String, String> getCardNumber() {
		BlueUtils.log("BlueManager", "getCardNumber...");
		Map<String, String> resultMap = new HashMap<String, String>();
		if (!connected) {
			resultMap.put("0000", "0004");
		} else {
			nextSequence();
			// Tag 01 carries one byte and tag 02 a fixed 10-byte value; neither depends on the
			// caller.
			String tag01 = "06";
			tag01 = buildTlv("01", tag01);

			String tag02 = "00000000ffffff000000";
			tag02 = buildTlv("02", tag02);
			String fra = tag01 + tag02;
			byte[] bt = BlueUtils.hexToBytes(fra);
			lastCommand = CryptoUtils.buildFrame('L', 'K', (char) 47, (char) 209, (char) 34, sequence, bt, (char) 3);

			byte[] receiveRes = sendBytes(lastCommand, 0);
			BlueUtils.log("BlueManager", "receiveRes::" + BlueUtils.bytesToHex(receiveRes));
			if (receiveRes == null) {
				resultMap.put("0000", "0001");
			} else if (receiveRes.length == 2 && receiveRes[0] == 0x30 && receiveRes[1] == 0x37) {
				resultMap.put("0000", "0002");
			} else {
				if (receiveRes.length > 5) {
					byte retCode1 = receiveRes[4];
					byte retCode2 = receiveRes[5];
					if (retCode1 == 0x30 && retCode2 == 0x30) {
						resultMap.put("0000", "0000");
						int optTlvLength = receiveRes.length - 6;
						byte[] optTLV = new byte[optTlvLength];
						System.arraycopy(receiveRes, 6, optTLV, 0,optTlvLength);
						ArrayList<TlvEntry> list = BlueUtils.decodeTlvs(optTLV);
						resultMap.putAll(parseTlvs(list, 2));
						return resultMap;
					} else if (retCode1 == 0x30 && retCode2 == 0x37) {
						resultMap.put("0000", "0002");
						return resultMap;
					} else if (retCode1 == 0x30 && retCode2 == 0x36) {
						resultMap.put("0000", "0003");
						return resultMap;
					} else if (retCode1 == 0x30 && retCode2 == 0x39) {
						resultMap.put("0000", "0005");
						return resultMap;
					}
					resultMap.put("0000", "0001");
				} else {
					resultMap.put("0000", "0001");
				}
			}
		}
		return resultMap;
	}

	/**
	 * Requests a PIN block for the given card number and returns the status under "0000" plus the
	 * returned tags as hex text.
	 */
	public Map<String, String> getPinBlock(int timeout, int sLen, int transType, String cardNumber) {
		BlueUtils.log("BlueManager", "getPinBlock...");
		Map<String, String> resultMap = new HashMap<String, String>();
		if (!connected) {
			resultMap.put("0000", "0004");
		} else {
			nextSequence();
			int timeoutInt = 0;
			// Despite its name, this value goes into tag 02: 1 when sLen is 1, otherwise 0.
			if (sLen == 1) {
				timeoutInt = 1;
			}
			String cardType = "";
			// transType 2 sends "00"; 4 and every other value send "31".
			if (transType == 4) {
				cardType = "31";
			} else if (transType == 2) {
				cardType = "00";
			} else {
				cardType = "31";
			}

			String cardNum = "";
			// For transType 4 twelve zero digits are sent in place of the BCD card number.
			if (transType == 4) {
				cardNum = "000000000000";
			} else {
				cardNum = BlueUtils.toBcd(cardNumber);
			}

			// The timeout is sent as the single char with that code, turned to bytes and then to
			// hex.
			String tag01 = BlueUtils.bytesToHex(BlueUtils.stringToBytes("" + (char) timeout));
			tag01 = buildTlv("01", tag01);
			String tag02 = BlueUtils.bytesToHex(BlueUtils.stringToBytes("" + (char) timeoutInt));
			tag02 = buildTlv("02", tag02);
			String tag03 = buildTlv("03", cardType);
			String tag04 = buildTlv("04", cardNum);

			String fra = tag01 + tag02 + tag03 + tag04 + "";
			byte[] bt = BlueUtils.hexToBytes(fra);
			lastCommand = CryptoUtils.buildFrame('L', 'K', (char) 47, (char) 30, (char) 33, sequence, bt, (char) 3);

			byte[] receiveRes = sendBytes(lastCommand, 0);
			BlueUtils.log("BlueManager", "receiveRes::" + BlueUtils.bytesToHex(receiveRes));
			if (receiveRes == null) {
				resultMap.put("0000", "0001");
			} else if (receiveRes.length == 2 && receiveRes[0] == 0x30 && receiveRes[1] == 0x37) {
				resultMap.put("0000", "0002");
			} else {
				if (receiveRes.length > 5) {
					// Reply bytes 1 and 2 must equal 0x1E 0x21 (30 and 33), the same pair this
					// method passes to buildFrame; any other pair gives "0006" before the status
					// bytes are read.
					if (!(receiveRes[1] == 0x1E && receiveRes[2] == 0x21)) {
						resultMap.put("0000", "0006");
					} else {
						byte retCode1 = receiveRes[4];
						byte retCode2 = receiveRes[5];
						if (retCode1 == 0x30 && retCode2 == 0x30) {
							resultMap.put("0000", "0000");
							int optTlvLength = receiveRes.length - 6;
							byte[] optTLV = new byte[optTlvLength];
							System.arraycopy(receiveRes, 6, optTLV, 0,optTlvLength);
							ArrayList<TlvEntry> list = BlueUtils.decodeTlvs(optTLV);
							if (list == null) {
								resultMap.put("0000", "0001");
								return resultMap;
							}
							Map<String, String> optMap = parseTlvs(list, 2);
							if (optMap == null) {
								resultMap.put("0000", "0001");
								return resultMap;
							}
							resultMap.putAll(optMap);
							return resultMap;
						} else if (retCode1 == 0x30 && retCode2 == 0x37) {
							resultMap.put("0000", "0002");
							return resultMap;
						}
						resultMap.put("0000", "0001");
					}
				} else {
					resultMap.put("0000", "0001");
				}
			}
		}
		return resultMap;
	}

	/**
	 * Runs the first step of a chip transaction: sends date, time, amounts, type and a list of
	 * wanted tags, then rebuilds field 55 from the returned tags and returns it under "55" along
	 * with the random value and every decoded tag.
	 */
	public Map<String, String> dealPBOCStandTrans(int transType, String amount) {
		BlueUtils.log("BlueManager", "dealPBOCStandTrans...");
		Map<String, String> resultMap = new HashMap<String, String>();
		if (!connected) {
			resultMap.put("0000", "0004");
		} else {
			String amountPublic = "";
			String typePublic = "";
			// 获取日期
			String date = dateFormat.format(new Date());
			// 获取時間
			String time = timeFormat.format(new Date());
			String optTag = "";
			// Only types 4, 2 and 3 fill the amount, type and tag list; type 4 always sends a zero
			// amount, and any other type leaves these empty so their tags are left out below.
			if (transType == 4) {
				amountPublic = "000000000000";
				typePublic = "31";
				optTag = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F099F1E";
			} else if (transType == 2) {
				amountPublic = BlueUtils.toBcd(amount);
				typePublic = "00";
				optTag = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F099F1E";
			} else if (transType == 3) {
				amountPublic = BlueUtils.toBcd(amount);
				typePublic = "20";
				optTag = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F099F1E";
			}

			String TagDate = "";
			String Tag9F21 = "";
			String TagAmount = "";
			String TagOtherAmount = "";
			String TagTransType = "";
			String TagDF7C = "";
			String TagDF70 = "";
			String TagDF71 = "";
			String TagDF72 = "";
			String TagDF73 = "";
			String TagDF74 = "";
			String TagOpt = "";

			if (!(date == null || "".equals(date))) {
				TagDate = buildTlv("9A", date);
			}
			if (!(time == null || "".equals(time))) {
				Tag9F21 = buildTlv("9F21", time);
			}
			if (!(amountPublic == null || "".equals(amountPublic))) {
				TagAmount = buildTlv("9F02", amountPublic);
			}
			// This guard and those for DF7C through DF73 test string literals, so those tags are
			// always added, while the DF74 guard never passes and DF74 is never added.
			if (!("000000000000" == null || "".equals("000000000000"))) {
				TagOtherAmount = buildTlv("9F03", "000000000000");
			}
			if (!(typePublic == null || "".equals(typePublic))) {
				TagTransType = buildTlv("9C", typePublic);
			}

			if (!("01" == null || "".equals("01"))) {
				TagDF7C = buildTlv("DF7C", "01");
			}
			if (!("00" == null || "".equals("00"))) {
				TagDF70 = buildTlv("DF70", "00");
			}
			if (!("06" == null || "".equals("06"))) {
				TagDF71 = buildTlv("DF71", "06");
			}
			if (!("01" == null || "".equals("01"))) {
				TagDF72 = buildTlv("DF72", "01");
			}
			if (!("00" == null || "".equals("00"))) {
				TagDF73 = buildTlv("DF73", "00");
			}
			if (!("" == null || "".equals(""))) {
				TagDF74 = buildTlv("DF74", "");
			}
			if (!(optTag == null || "".equals(optTag))) {
				TagOpt = buildTlv("DF35", optTag);
			}

			// Tag order in the frame follows this concatenation, not the order the fields were
			// declared.
			String optTlv = TagDate + Tag9F21 + TagAmount + TagOtherAmount + TagTransType + TagDF7C + TagDF70 + TagDF71 + TagDF72
					+ TagDF73 + TagDF74 + TagOpt;

			BlueUtils.log("BlueManager", "tlvStr::" + optTlv);

			String tag01 = optTlv;

			// The whole list is nested inside tag 01; buildTlv switches to its 0x81 or 0x82 length
			// forms once the hex text passes 254 digits.
			tag01 = buildTlv("01", tag01);

			String fra = tag01;
			byte[] bt = BlueUtils.hexToBytes(fra);
			// No nextSequence call precedes this frame, so it carries the sequence left by the
			// previous command.
			lastCommand = CryptoUtils.buildFrame('L', 'K', (char) 47, (char) 28, (char) 5, sequence, bt, (char) 3);

			byte[] receiveRes = sendBytes(lastCommand, 0);
			BlueUtils.log("BlueManager", "receiveRes::" + BlueUtils.bytesToHex(receiveRes));
			if (receiveRes == null) {
				resultMap.put("0000", "0001");
			} else if (receiveRes.length == 2 && receiveRes[0] == 0x30 && receiveRes[1] == 0x37) {
				resultMap.put("0000", "0002");
			} else {
				if (receiveRes.length > 5) {
					byte retCode1 = receiveRes[4];
					byte retCode2 = receiveRes[5];
					if (retCode1 == 0x30 && retCode2 == 0x30) {
						resultMap.put("0000", "0000");
						int optTlvLength = receiveRes.length - 6;
						byte[] optTLV = new byte[optTlvLength];
						System.arraycopy(receiveRes, 6, optTLV, 0,optTlvLength);
						ArrayList<TlvEntry> list = BlueUtils.decodeTlvs(optTLV);
						if (list == null) {
							resultMap.put("0000", "0001");
							return resultMap;
						}

						// The reply must hold the nested chip data in its first entry and the
						// random value in its second.
						String random = list.get(1).value();
						String IC_Tag = list.get(0).value();
						if (IC_Tag == null || "".equals(IC_Tag)) {  
							resultMap.put("0000", "0001");
							return resultMap;
						}

						ArrayList<TlvEntry> listTag = BlueUtils.decodeTlvs(BlueUtils.hexToBytes(IC_Tag));
						// Flag 2 keeps the nested tag values as hex text, which appendTlv needs to
						// work out their byte lengths.
						Map<String, String> optMap = parseTlvs(listTag, 2);
						if (optMap == null) {
							resultMap.put("0000", "0001");
							return resultMap;
						}
						// 数据拼装
						String Tag55 = "";
						// The three branches build field 55 identically; any transType other than
						// 2, 3 or 4 leaves it empty.
						if (transType == 4) {
							String Tag82 = optMap.get("82") == null ? "" : optMap.get("82");
							String Tag84 = optMap.get("84") == null ? "" : optMap.get("84");
							String Tag95 = optMap.get("95") == null ? "" : optMap.get("95");
							String Tag9A = optMap.get("9A") == null ? "" : optMap.get("9A");
							String Tag9C = optMap.get("9C") == null ? "" : optMap.get("9C");
							String Tag5F2A = optMap.get("5F2A") == null ? "" : optMap.get("5F2A");
							String Tag9f02 = optMap.get("9F02") == null ? "" : optMap.get("9F02");
							String Tag9F03 = optMap.get("9F03") == null ? "" : optMap.get("9F03");

							String Tag9F10 = optMap.get("9F10") == null ? "" : optMap.get("9F10");
							String Tag9F1A = optMap.get("9F1A") == null ? "" : optMap.get("9F1A");
							String Tag9F26 = optMap.get("9F26") == null ? "" : optMap.get("9F26");
							String Tag9F27 = optMap.get("9F27") == null ? "" : optMap.get("9F27");
							String Tag9F33 = optMap.get("9F33") == null ? "" : optMap.get("9F33");
							String Tag9F34 = optMap.get("9F34") == null ? "" : optMap.get("9F34");
							String Tag9F36 = optMap.get("9F36") == null ? "" : optMap.get("9F36");
							String Tag9F37 = optMap.get("9F37") == null ? "" : optMap.get("9F37");
							String Tag9F35 = optMap.get("9F35") == null ? "" : optMap.get("9F35");

							String Tag9F41 = optMap.get("9F41") == null ? "" : optMap.get("9F41");
							String Tag9F09 = optMap.get("9F09") == null ? "" : optMap.get("9F09");
							String Tag9F1E = optMap.get("9F1E") == null ? "" : optMap.get("9F1E");

							// A tag absent from the reply still appears with a zero length: a
							// missing 9F35 becomes "9F35" followed by a zero length byte and no
							// value.
							Tag9F33 = appendTlv("9F33", Tag9F33);
							Tag95 = appendTlv("95", Tag95);
							Tag9F1A = appendTlv("9F1A", Tag9F1A);
							Tag9A = appendTlv("9A", Tag9A);
							Tag9F37 = appendTlv("9F37", Tag9F37);
							Tag82 = appendTlv("82", Tag82);
							Tag9F36 = appendTlv("9F36", Tag9F36);
							Tag9F26 = appendTlv("9F26", Tag9F26);
							Tag9F10 = appendTlv("9F10", Tag9F10);
							Tag9C = appendTlv("9C", Tag9C);
							Tag9f02 = appendTlv("9F02", Tag9f02);

							Tag5F2A = appendTlv("5F2A", Tag5F2A);
							Tag9F03 = appendTlv("9F03", Tag9F03);
							Tag9F34 = appendTlv("9F34", Tag9F34);
							Tag9F27 = appendTlv("9F27", Tag9F27);
							Tag84 = appendTlv("84", Tag84);
							Tag9F35 = appendTlv("9F35", Tag9F35);

							Tag9F41 = appendTlv("9F41", Tag9F41);
							Tag9F09 = appendTlv("9F09", Tag9F09);
							Tag9F1E = appendTlv("9F1E", Tag9F1E);
							Tag55 = Tag9F33 + Tag95 + Tag9F1A + Tag9A + Tag9F37 + Tag82 + Tag9F36 + Tag9F26 + Tag9F10
									+ Tag9C + Tag9f02 + Tag5F2A + Tag9F03 + Tag9F34 + Tag9F27 + Tag84 + Tag9F35 + Tag9F41
									+ Tag9F09 + Tag9F1E;

						} else if (transType == 2) {
							String Tag82 = optMap.get("82") == null ? "" : optMap.get("82");
							String Tag84 = optMap.get("84") == null ? "" : optMap.get("84");
							String Tag95 = optMap.get("95") == null ? "" : optMap.get("95");
							String Tag9A = optMap.get("9A") == null ? "" : optMap.get("9A");
							String Tag9C = optMap.get("9C") == null ? "" : optMap.get("9C");
							String Tag5F2A = optMap.get("5F2A") == null ? "" : optMap.get("5F2A");
							String Tag9f02 = optMap.get("9F02") == null ? "" : optMap.get("9F02");
							String Tag9F03 = optMap.get("9F03") == null ? "" : optMap.get("9F03");

							String Tag9F10 = optMap.get("9F10") == null ? "" : optMap.get("9F10");
							String Tag9F1A = optMap.get("9F1A") == null ? "" : optMap.get("9F1A");
							String Tag9F26 = optMap.get("9F26") == null ? "" : optMap.get("9F26");
							String Tag9F27 = optMap.get("9F27") == null ? "" : optMap.get("9F27");
							String Tag9F33 = optMap.get("9F33") == null ? "" : optMap.get("9F33");
							String Tag9F34 = optMap.get("9F34") == null ? "" : optMap.get("9F34");
							String Tag9F36 = optMap.get("9F36") == null ? "" : optMap.get("9F36");
							String Tag9F37 = optMap.get("9F37") == null ? "" : optMap.get("9F37");
							String Tag9F35 = optMap.get("9F35") == null ? "" : optMap.get("9F35");

							String Tag9F41 = optMap.get("9F41") == null ? "" : optMap.get("9F41");
							String Tag9F09 = optMap.get("9F09") == null ? "" : optMap.get("9F09");
							String Tag9F1E = optMap.get("9F1E") == null ? "" : optMap.get("9F1E");

							Tag9F33 = appendTlv("9F33", Tag9F33);
							Tag95 = appendTlv("95", Tag95);
							Tag9F1A = appendTlv("9F1A", Tag9F1A);
							Tag9A = appendTlv("9A", Tag9A);
							Tag9F37 = appendTlv("9F37", Tag9F37);
							Tag82 = appendTlv("82", Tag82);
							Tag9F36 = appendTlv("9F36", Tag9F36);
							Tag9F26 = appendTlv("9F26", Tag9F26);
							Tag9F10 = appendTlv("9F10", Tag9F10);
							Tag9C = appendTlv("9C", Tag9C);
							Tag9f02 = appendTlv("9F02", Tag9f02);

							Tag5F2A = appendTlv("5F2A", Tag5F2A);
							Tag9F03 = appendTlv("9F03", Tag9F03);
							Tag9F34 = appendTlv("9F34", Tag9F34);
							Tag9F27 = appendTlv("9F27", Tag9F27);
							Tag84 = appendTlv("84", Tag84);
							Tag9F35 = appendTlv("9F35", Tag9F35);

							Tag9F41 = appendTlv("9F41", Tag9F41);
							Tag9F09 = appendTlv("9F09", Tag9F09);
							Tag9F1E = appendTlv("9F1E", Tag9F1E);
							Tag55 = Tag9F33 + Tag95 + Tag9F1A + Tag9A + Tag9F37 + Tag82 + Tag9F36 + Tag9F26 + Tag9F10
									+ Tag9C + Tag9f02 + Tag5F2A + Tag9F03 + Tag9F34 + Tag9F27 + Tag84 + Tag9F35 + Tag9F41
									+ Tag9F09 + Tag9F1E;

						} else if (transType == 3) {
							String Tag82 = optMap.get("82") == null ? "" : optMap.get("82");
							String Tag84 = optMap.get("84") == null ? "" : optMap.get("84");
							String Tag95 = optMap.get("95") == null ? "" : optMap.get("95");
							String Tag9A = optMap.get("9A") == null ? "" : optMap.get("9A");
							String Tag9C = optMap.get("9C") == null ? "" : optMap.get("9C");
							String Tag5F2A = optMap.get("5F2A") == null ? "" : optMap.get("5F2A");
							String Tag9f02 = optMap.get("9F02") == null ? "" : optMap.get("9F02");
							String Tag9F03 = optMap.get("9F03") == null ? "" : optMap.get("9F03");

							String Tag9F10 = optMap.get("9F10") == null ? "" : optMap.get("9F10");
							String Tag9F1A = optMap.get("9F1A") == null ? "" : optMap.get("9F1A");
							String Tag9F26 = optMap.get("9F26") == null ? "" : optMap.get("9F26");
							String Tag9F27 = optMap.get("9F27") == null ? "" : optMap.get("9F27");
							String Tag9F33 = optMap.get("9F33") == null ? "" : optMap.get("9F33");
							String Tag9F34 = optMap.get("9F34") == null ? "" : optMap.get("9F34");
							String Tag9F36 = optMap.get("9F36") == null ? "" : optMap.get("9F36");
							String Tag9F37 = optMap.get("9F37") == null ? "" : optMap.get("9F37");
							String Tag9F35 = optMap.get("9F35") == null ? "" : optMap.get("9F35");

							String Tag9F41 = optMap.get("9F41") == null ? "" : optMap.get("9F41");
							String Tag9F09 = optMap.get("9F09") == null ? "" : optMap.get("9F09");
							String Tag9F1E = optMap.get("9F1E") == null ? "" : optMap.get("9F1E");

							Tag9F33 = appendTlv("9F33", Tag9F33);
							Tag95 = appendTlv("95", Tag95);
							Tag9F1A = appendTlv("9F1A", Tag9F1A);
							Tag9A = appendTlv("9A", Tag9A);
							Tag9F37 = appendTlv("9F37", Tag9F37);
							Tag82 = appendTlv("82", Tag82);
							Tag9F36 = appendTlv("9F36", Tag9F36);
							Tag9F26 = appendTlv("9F26", Tag9F26);
							Tag9F10 = appendTlv("9F10", Tag9F10);
							Tag9C = appendTlv("9C", Tag9C);
							Tag9f02 = appendTlv("9F02", Tag9f02);

							Tag5F2A = appendTlv("5F2A", Tag5F2A);
							Tag9F03 = appendTlv("9F03", Tag9F03);
							Tag9F34 = appendTlv("9F34", Tag9F34);
							Tag9F27 = appendTlv("9F27", Tag9F27);
							Tag84 = appendTlv("84", Tag84);
							Tag9F35 = appendTlv("9F35", Tag9F35);

							Tag9F41 = appendTlv("9F41", Tag9F41);
							Tag9F09 = appendTlv("9F09", Tag9F09);
							Tag9F1E = appendTlv("9F1E", Tag9F1E);
							Tag55 = Tag9F33 + Tag95 + Tag9F1A + Tag9A + Tag9F37 + Tag82 + Tag9F36 + Tag9F26 + Tag9F10
									+ Tag9C + Tag9f02 + Tag5F2A + Tag9F03 + Tag9F34 + Tag9F27 + Tag84 + Tag9F35 + Tag9F41
									+ Tag9F09 + Tag9F1E;

						}
						// The "55" entry goes into the same map as the individual tags, so callers
						// can read either form.
						optMap.put("55", Tag55);
						// 有的tag可能没有，都写到map里，取值时注意get到null的问题
						optMap.put("random", random);
						resultMap.putAll(optMap);
						return resultMap;
					} else if (retCode1 == 0x30 && retCode2 == 0x37) {
						resultMap.put("0000", "0002");
						return resultMap;
					} else if ((retCode1 == 0x30 && retCode2 == 0x32) || (retCode1 == 0x30 && retCode2 == 0x36)) {
						resultMap.put("0000", "0003");
						return resultMap;
					}
					resultMap.put("0000", "0001");
				} else {
					resultMap.put("0000", "0001");
				}
			}
		}
		return resultMap;
	}

	/**
	 * Builds one TLV from hex text with a single length byte of CONTENT.length() / 2, e.g. "9F02"
	 * with "000000000100" gives a length of 6 bytes; unlike buildTlv it has no 0x81 or 0x82 length
	 * forms.
	 */
	private String appendTlv(String TAGHex, String CONTENT) {
		return TAGHex + BlueUtils.bytesToHex(BlueUtils.stringToBytes("" + (char) (CONTENT.length() / 2))) + CONTENT;
	}

	/**
	 * Sends the second step of a chip transaction, forwarding host data in IC_Tag, and returns the
	 * outer reply tags plus DF75 from the nested data and, when present, the second entry as
	 * "cardReturn".
	 */
	public Map<String, String> dealPBOCStandTransTwo(byte[] cardResp, String IC_Tag) {
		BlueUtils.log("BlueManager", "dealPBOCStandTrans_Two...");
		Map<String, String> resultMap = new HashMap<String, String>();
		if (!connected) {
			resultMap.put("0000", "0004");
		} else {
			// cardResp is used only in this test: when it is null and IC_Tag is empty the frame
			// goes out with no body; otherwise IC_Tag is nested inside tag 01.
			if (cardResp == null && "".compareTo(IC_Tag) == 0) {
				lastCommand = CryptoUtils.buildFrame('L', 'K', (char) 47, (char) 28, (char) 6, sequence, null,
						(char) 3);
			} else {
				BlueUtils.log("BlueManager", "tlvStr::" + IC_Tag);

				String tag01 = IC_Tag;

				tag01 = buildTlv("01", tag01);

				String fra = tag01;
				byte[] bt = BlueUtils.hexToBytes(fra);
				lastCommand = CryptoUtils.buildFrame('L', 'K', (char) 47, (char) 28, (char) 6, sequence, bt, (char) 3);
			}

			byte[] receiveRes = sendBytes(lastCommand, 0);
			BlueUtils.log("BlueManager", "receiveRes::" + BlueUtils.bytesToHex(receiveRes));
			if (receiveRes == null) {
				resultMap.put("0000", "0001");
			} else if (receiveRes.length == 2 && receiveRes[0] == 0x30 && receiveRes[1] == 0x37) {
				resultMap.put("0000", "0002");
			} else {
				if (receiveRes.length > 5) {
					byte retCode1 = receiveRes[4];
					byte retCode2 = receiveRes[5];
					if (retCode1 == 0x30 && retCode2 == 0x30) {
						resultMap.put("0000", "0000");
						int optTlvLength = receiveRes.length - 6;
						byte[] optTLV = new byte[optTlvLength];
						System.arraycopy(receiveRes, 6, optTLV, 0,optTlvLength);
						ArrayList<TlvEntry> list = BlueUtils.decodeTlvs(optTLV);
						if (list == null) {
							resultMap.put("0000", "0001");
							return resultMap;
						}
						// The outer tags are kept as hex text and merged into the result alongside
						// the extra keys added below.
						Map<String, String> optMap = parseTlvs(list, 2);
						String IC_TagData = list.get(0).value();

						if (IC_TagData == null || "".equals(IC_TagData)) {
							resultMap.put("0000", "0001");
							return resultMap;
						}

						ArrayList<TlvEntry> listTag = BlueUtils.decodeTlvs(BlueUtils.hexToBytes(IC_TagData));

						Map<String, String> IC_TagMap = parseTlvs(listTag, 2);
						if (IC_TagMap == null) {
							resultMap.put("0000", "0001");
							return resultMap;
						}

						// DF75 is copied from the nested data; if the nested data has no DF75, the
						// key is stored with a null value.
						optMap.put("DF75", IC_TagMap.get("DF75"));
						// A second reply entry is optional, but if present it must be non-empty or
						// the status becomes "0001".
						if (list.size() > 1) {
							String cardReturn = list.get(1).value();
							if (cardReturn == null || "".equals(cardReturn)) {
								resultMap.put("0000", "0001");
								return resultMap;
							}
							optMap.put("cardReturn", cardReturn);
						}
						resultMap.putAll(optMap);
						return resultMap;
					} else if (retCode1 == 0x30 && retCode2 == 0x37) {
						resultMap.put("0000", "0002");
						return resultMap;
					}
					resultMap.put("0000", "0001");
				} else {
					resultMap.put("0000", "0001");
				}
			}
		}
		return resultMap;
	}

	/**
	 * Sends a cancel frame with a one-byte zero body without waiting for a reply; returns true
	 * only when connected and the connector reports more than zero bytes sent.
	 */
	public boolean cancelTransOnlySend() {
		boolean isSuccess = false;
		if (connected) {
			nextSequence();
			byte[] cancleTrans_onlySend_bt = BlueUtils.hexToBytes("00");
			lastCommand = CryptoUtils.buildFrame('L', 'K', (char) 47, (char) 29, (char) 8, sequence,
					cancleTrans_onlySend_bt, (char) 3);
			// This local shadows the sendCount field, which is left unchanged.
			int sendCount = sendOnlyBytes(lastCommand, 0);
			BlueUtils.log("BlueManager", "cancleTrans_onlySend::sendCount::" + sendCount);
			isSuccess = ((sendCount > 0) ? true : false);
		}
		return isSuccess;
	}

	/**
	 * Returns true when not connected or on the BLE path, and the classic connector's result
	 * otherwise; the connected flag is not changed here.
	 */
	public boolean disconnectDevice() {
		BlueUtils.log("BlueManager", "disconnectDevice...");
		boolean isReturn = true;
		if (connected) {
			if (!isBle) {
				isReturn = classicConnector.disconnect();
			} else {
				if (connectedDevice != null) {
					bleConnector.disconnect(connectedDevice.getAddress());
				}
			}
		}
		return isReturn;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Matches addresses case-insensitively, so "aa:bb" and "AA:BB" count as the same device.
	 */
	private boolean hasDevice(String adress) {  //检查设备是否已在列表中
		for (DcBleDevice dev : devices) {
			if (adress.equalsIgnoreCase(dev.getAddress())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Subscribes the shared receiver to discovery, bonding, pairing, adapter-state and
	 * ACL-disconnect broadcasts using the stored static context.
	 */
	@SuppressWarnings("unchecked")
	private void registerBluetoothReceiver() {
		BlueUtils.log("BlueManager", "regisitBluetoothReceiver...");
		receiverRegistered = true; // 注册监听
		IntentFilter intent = new IntentFilter();
		intent.addAction(BluetoothDevice.ACTION_FOUND); // 找到设备的广播
		intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED); // 配对状态改变
		intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED); // 模式改变的广播
		intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); // 状态改变
		intent.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED); // 开始扫描
		intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);// 结束扫描
		context.registerReceiver(bluetoothReceiver, intent);
	}

	/**
	 * Unregisters only when the flag says the receiver is registered, then clears the flag either
	 * way.
	 */
	private void unregisterBluetoothReceiver() {
		BlueUtils.log("BlueManager", "unRegistReceive...isRegist::" + receiverRegistered);
		if (receiverRegistered) {
			context.unregisterReceiver(bluetoothReceiver);
		}
		receiverRegistered = false;
	}
	
	/**
	 * Advances the sequence by 2 (starting from 0: 2, then 4), and sets it to 0x01 whenever it
	 * equals 0xff.
	 */
	private void nextSequence() {
		if (sequence == 0xff) {
			sequence = 0x01;
		} else {
			sequence = (char)(sequence + 2);
		}
	}

	/**
	 * Sends a frame and blocks for the reply on the current transport; a timeout of 0 or less
	 * becomes 30. It returns null when no reply arrives or unpackFrame rejects it.
	 */
	private byte[] sendBytes(byte[] endBytes, int timeOut) {
		if (timeOut <= 0) {
			timeOut = 30;
		}
		if (endBytes != null) {
			BlueUtils.log("BlueManager", "sendBytes::" + BlueUtils.bytesToHex(endBytes));
		} else {
			BlueUtils.logWarn("BlueManager", "sendBytes is null...");
		}

		byte[] revBytes;

		if (!isBle) {
			// 经典

			revBytes = classicConnector.transfer(endBytes, timeOut);

		} else {
			// ble
			revBytes = bleConnector.transfer(endBytes,timeOut);
		}
		if (revBytes == null) {
			revBytes = null;
		} else {
			// A bare two-byte 0x30 0x37 reply is returned unwrapped so callers can test for it
			// directly; every other reply is passed through unpackFrame.
			if (revBytes.length == 2 && (revBytes[0] == 0x30) && (revBytes[1] == 0x37)) {

			} else {
				BlueUtils.log("BlueManager", "revBytes::" + BlueUtils.bytesToHex(revBytes));
				revBytes = unpackFrame(revBytes);
				BlueUtils.log("BlueManager", "verifyReVBytes>>>revBytes::" + BlueUtils.bytesToHex(revBytes));
			}
		}
		return revBytes;
	}

	/**
	 * Same timeout default as sendBytes, but the frame always goes to the classic connector
	 * whatever isBle holds.
	 */
	private int sendOnlyBytes(byte[] endBytes, int timeOut) {

		if (timeOut <= 0) {
			timeOut = 30;
		}
		if (endBytes != null) {
			BlueUtils.log("BlueManager", "sendOrder_onlySend::endBytes::" + BlueUtils.bytesToHex(endBytes));
		} else {
			BlueUtils.logWarn("BlueManager", "sendBytes is null...");
		}
		// 只发送数据，不等待返回
		return classicConnector.sendOnly(endBytes,timeOut);
	}

	/**
	 * Checks and strips a reply frame whose bytes 2 and 3 give the data length big-endian; it
	 * returns the data bytes, or null when the frame is shorter than 4 bytes, too short for its
	 * length, or fails the LRC check.
	 */
	private byte[] unpackFrame(byte[] frame) {  //解包 取出数据
		byte[] unpackBytes = null;
		if (frame != null && frame.length >= 4) {
			byte lenH = frame[2];
			byte lenL = frame[3];
			BlueUtils.log("BlueManager","lenH::" + BlueUtils.unsignedByte(lenH) + ">>>lenL::" + BlueUtils.unsignedByte(lenL));
			// Example: length bytes 0x01 and 0x0A give (1 << 8) + 10 = 266 data bytes.
			int dataLen = (BlueUtils.unsignedByte(lenH) << 8) + BlueUtils.unsignedByte(lenL);
			BlueUtils.log("BlueManager", "dataLen::" + dataLen);
			// Besides the data the frame must hold 6 more bytes: two before the length, the two
			// length bytes and two after the data.
			if (dataLen + 6 > frame.length) {
				BlueUtils.log("BlueManager", "frame length::" + frame.length + " < dataLen + 6");
				return null;
			}
			byte[] filterBytes = new byte[dataLen + 4];
			// The length bytes, the data and the two bytes after it are turned into ASCII text and
			// passed to checkLrc.
			System.arraycopy(frame, 2, filterBytes, 0, dataLen + 4); // 实际有效数据

			String verify = new String(BlueUtils.bytesToAscii(filterBytes));
			if (BlueUtils.checkLrc(verify)) {
				unpackBytes = new byte[dataLen];
				System.arraycopy(frame, 4, unpackBytes, 0, dataLen); // 去掉头尾长度信息得到的返回字符串
			} else {
				BlueUtils.log("BlueManager", "LRC 校验失败...");    //校验失败情况下 unpackBytes 为null
			}
		}
		return unpackBytes;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<DcBleDevice> getDevices() {  //返回设备
		return devices;
	}


	/**
	 * The value is hex text, so the length written is value.length() / 2 bytes. Up to 254 hex
	 * digits use one length byte, 256 to 510 use the 0x81 prefix plus one byte, and anything else
	 * uses the 0x82 prefix plus two bytes. Example: a 600-digit value is 300 bytes (0x012C), so
	 * first = 1 and second = 44 are written.
	 */
	private String buildTlv(String tag, String value) {
		String retTLV = null;
		int length = value.length();
		if (length <= 254) {
			retTLV = tag + BlueUtils.bytesToHex(BlueUtils.stringToBytes("" + (char) (length / 2))) + value;
		} else if (256 <= length && length <= 510) {
			retTLV = tag + "81" + BlueUtils.bytesToHex(BlueUtils.stringToBytes("" + (char) (length / 2))) + value;
		} else {
			int first = (length / 2) >> 8;
			int second = (length / 2) & 0xff;
			retTLV = tag + "82" + BlueUtils.bytesToHex(BlueUtils.stringToBytes("" + (char) first))
					+ BlueUtils.bytesToHex(BlueUtils.stringToBytes("" + (char) second)) + value;
		}
		return retTLV;
	}

	/**
	 * 解析数据
	 *
	 * @param list,需要解析的数据
	 *            参见<code> BlueUtils.decodeTlvs(byte[] tlv) </code>
	 * @return 封装好的Map数据，tag作为key，value作为内容
	 */
	private Map<String, String> parseTlvs(ArrayList<TlvEntry> list, int flag) {
		if (list != null) {
			Map<String, String> returnMap = new HashMap<String, String>();
			int dataSize = list.size();
			char t, t2;
			String v;
			int tLen, dLen;
			int flagE = flag;
			for (int i = 0; i < dataSize; i++) {
				TlvEntry tlvEntry = list.get(i);
				tLen = tlvEntry.tagLength();
				t = tlvEntry.tag();
				t2 = tlvEntry.tag2();
				dLen = tlvEntry.length();

				// Flag 0 decodes each value's bytes into a String, flag 1 uses bytesToAscii, and
				// any other flag keeps the hex text.
				if (flagE == 0) {
					v = new String(BlueUtils.hexToBytes(tlvEntry.value()));
				} else if (flagE == 1) {
					v = new String(BlueUtils.bytesToAscii(BlueUtils.hexToBytes(tlvEntry.value())));
				} else {
					v = tlvEntry.value();
				}
				BlueUtils.log("BlueManager", "tLen::" + tLen + ">>>T::" + Integer.toHexString(t) + ">>>T2::"
						+ Integer.toHexString(t2) + ">>>L::" + dLen + ">>>V::" + v);
				// The map key is the hex of the one or two tag chars; entries with any other tag
				// length are skipped, and a repeated tag overwrites the earlier value.
				if (tLen == 1) {
					returnMap.put(BlueUtils.bytesToHex(BlueUtils.stringToBytes("" + t)), v);
				} else if (tLen == 2) {
					returnMap.put(BlueUtils.bytesToHex(BlueUtils.stringToBytes("" + t + t2)), v);
				}
			}
			return returnMap;
		}
		// A null list gives null, which some callers map to status "0001".
		return null;
	}

	/**
	 * Accepts a name that contains any filter string as a substring; a null filter list accepts
	 * all names, and an empty list accepts none.
	 */
	final boolean matchesFilter(String deviceName) {
		if (filterNames != null) {
			boolean match = false;
			for (int i = 0; i < filterNames.size(); i++) {
				if (deviceName.indexOf(filterNames.get(i)) != -1) {
					match = true;
					break;
				}
			}
			return match;
		} else {
			return true;
		}
	}

	/**
	 * Two-digit year, month and day for tag 9A; the time format below feeds tag 9F21.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");

}
