package com.dspread.xpos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;

import stub.StubCard;

/**
 * Stand-in (stubs/) for the QPOS reader SDK, which is not in the tree, together with the reader
 * itself (a device: plain stand-in). Connecting always succeeds, and each trade reads the card that
 * stub.StubCard names; its events reach the listener through the handler given to initListener.
 *
 * The listener's methods that keep one-letter names are those the app implements without using;
 * this stand-in never raises them.
 */
public class QPOSService {

	public enum CommunicationMode {
		BLUETOOTH_2Mode
	}

	public enum DoTradeResult {
		NONE, ICC, NOT_ICC, BAD_SWIPE, MCR, NFC_ONLINE, NFC_OFFLINE, NFC_DECLINED, NO_RESPONSE
	}

	public enum EmvOption {
		START
	}

	public enum TransactionType {
		GOODS, INQUIRY, VOID
	}

	public enum TransactionResult {
		APPROVED, DECLINED, TERMINATED, SELECT_APP_FAIL, CANCEL
	}

	public enum Display {
		CLEAR_DISPLAY_MSG, PLEASE_WAIT, REMOVE_CARD, TRY_ANOTHER_INTERFACE, PROCESSING, INPUT_PIN_ING, MAG_TO_ICC_TRADE, CARD_REMOVED
	}

	public enum UpdateInformationResult {
		UPDATE_SUCCESS, UPDATE_FAIL
	}

	public enum Error {
		TIMEOUT
	}

	public interface QPOSServiceListener {
		void onRequestQposConnected();

		void onRequestQposDisconnected();

		void onRequestTime();

		void onRequestSetAmount();

		void onDoTradeResult(DoTradeResult result, Hashtable<String, String> decodeData);

		void onRequestOnlineProcess(String tlv);

		void onRequestTransactionResult(TransactionResult result);

		void onRequestBatchData(String tlv);

		void onQposIdResult(Hashtable<String, String> posId);

		void onRequestDisplay(Display display);

		void a();
		void a(boolean b);
		void a(boolean b, String s);
		void a(UpdateInformationResult result);
		void a(boolean b, String s, String s1, int i);
		void c(String s);
		void f(String s);
		void g(String s);
		void h(String s);
		void b(boolean b);
		void c(Hashtable<String, String> hashtable);
		void h();
		void b(boolean b, String s, String s1, int i);
		void a(boolean b, String s, int i);
		void c(boolean b);
		void b(boolean b, String s, int i);
		void d(String s);
		void a(boolean b, Hashtable<String, String> hashtable);
		void d(Hashtable<String, String> hashtable);
		void a(byte[] bytes);
		void c(boolean b, String s);
		void e(String s);
		void g(boolean b);
		void b(boolean b, String s);
		void a(Error error);
		void b(boolean b, Hashtable<String, Object> hashtable);
		void g();
		void a(HashMap<String, String> hashMap);
		void f(boolean b);
		void f();
		void i();
		void k();
		void h(boolean b);
		void b(UpdateInformationResult result);
		void a(ArrayList<String> list);
		void j();
		void a(int i, String s, String s1);
		void d(boolean b);
		void e(boolean b);
		void a(LinkedHashMap<Integer, String> map);
		void b(Hashtable<String, String> hashtable);
	}

	private static QPOSService instance;

	private Handler handler;
	private QPOSServiceListener listener;
	private boolean connected = false;
	private boolean trading = false;
	private String amount = "0";

	public static synchronized QPOSService getInstance(CommunicationMode mode) {
		if (instance == null)
			instance = new QPOSService();
		return instance;
	}

	public void setContext(Context context) {
	}

	public void initListener(Handler handler, QPOSServiceListener listener) {
		this.handler = handler;
		this.listener = listener;
	}

	private void post(Runnable r) {
		Handler h = handler != null ? handler : new Handler(Looper.getMainLooper());
		h.postDelayed(r, 20);
	}

	public void connectBluetoothDevice(boolean autoConnect, int timeoutSeconds, String address) {
		post(new Runnable() {
			@Override
			public void run() {
				connected = true;
				if (listener != null)
					listener.onRequestQposConnected();
			}
		});
	}

	public void disconnectBT() {
		post(new Runnable() {
			@Override
			public void run() {
				if (!connected)
					return;
				connected = false;
				trading = false;
				if (listener != null)
					listener.onRequestQposDisconnected();
			}
		});
	}

	public void resetPosStatus() {
		trading = false;
	}

	public void getQposId(int timeoutSeconds) {
		post(new Runnable() {
			@Override
			public void run() {
				Hashtable<String, String> id = new Hashtable<String, String>();
				id.put("posId", StubCard.serial());
				id.put("deviceNumber", StubCard.serial());
				if (listener != null)
					listener.onQposIdResult(id);
			}
		});
	}

	public void sendTime(String time) {
	}

	/**
	 * Waits for the card: a chip card asks for the amount and reports ICC; a swiped card reports
	 * MCR with its tracks; a tapped card reports NFC_ONLINE.
	 */
	public void doTrade(int timeoutSeconds) {
		if (!connected)
			return;
		trading = true;
		post(new Runnable() {
			@Override
			public void run() {
				if (!trading || listener == null)
					return;
				if (StubCard.isSwipe()) {
					listener.onDoTradeResult(DoTradeResult.MCR, trackData());
				} else {
					listener.onRequestSetAmount();
					listener.onDoTradeResult(StubCard.isContactless() ? DoTradeResult.NFC_ONLINE : DoTradeResult.ICC,
							StubCard.isContactless() ? trackData() : null);
				}
			}
		});
	}

	public void setAmount(String amount, String cashback, String currencyCode, TransactionType type) {
		this.amount = amount;
	}

	/**
	 * Runs the chip flow up to the request for online processing, which carries the card's data
	 * as TLV.
	 */
	public void doEmvApp(EmvOption option) {
		post(new Runnable() {
			@Override
			public void run() {
				if (!trading || listener == null)
					return;
				listener.onRequestTime();
				listener.onRequestDisplay(Display.PROCESSING);
				listener.onRequestOnlineProcess(StubCard.hex(StubCard.cardTlv()));
			}
		});
	}

	/**
	 * The host's answer (field 55 of the response, or the replacement a decline writes). The card
	 * gives its final data as batch data and the trade ends approved when the answer carries
	 * response code "00" (tag 8A 3030) or no code at all.
	 */
	public void sendOnlineProcessResult(final String response) {
		post(new Runnable() {
			@Override
			public void run() {
				if (!trading || listener == null)
					return;
				trading = false;
				byte[] arc = StubCard.findTag(StubCard.bytes(response.length() % 2 == 0 ? response : ""), 0x8A);
				boolean approved = arc == null || "3030".equals(StubCard.hex(arc));
				listener.onRequestBatchData(StubCard.icc());
				listener.onRequestTransactionResult(approved ? TransactionResult.APPROVED : TransactionResult.DECLINED);
			}
		});
	}

	/**
	 * Splits the card's TLV into the fields the app reads.
	 */
	public Hashtable<String, String> decodeIccData(String tlv) {
		Hashtable<String, String> data = trackData();
		data.put("iccdata", StubCard.icc());
		return data;
	}

	private Hashtable<String, String> trackData() {
		Hashtable<String, String> data = new Hashtable<String, String>();
		String pan = StubCard.pan();
		data.put("formatID", "30");
		data.put("maskedPAN", pan.length() > 10 ? pan.substring(0, 6) + new String(new char[pan.length() - 10]).replace('\0', '*') + pan.substring(pan.length() - 4) : pan);
		data.put("expiryDate", StubCard.expiry());
		data.put("cardholderName", "");
		data.put("serviceCode", StubCard.serviceCode());
		data.put("encTracks", StubCard.track2());
		data.put("encTrack1", "");
		data.put("encTrack2", StubCard.track2());
		data.put("encTrack3", "");
		data.put("partialTrack", "");
		data.put("trackksn", StubCard.serial());
		data.put("pinBlock", StubCard.pinBlock());
		data.put("trackRandomNumber", String.format(Locale.US, "%016X", System.nanoTime()));
		data.put("pinRandomNumber", String.format(Locale.US, "%016X", System.nanoTime() >> 1));
		return data;
	}
}
