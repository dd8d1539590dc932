package com.jhl.jhlblueconn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import stub.StubCard;

/**
 * Stand-in (stubs/) for the JHL reader SDK, which is not in the tree, together with the reader
 * itself (a device: plain stand-in). Connecting always succeeds and each read returns the card
 * that stub.StubCard names. Events reach the listener on the main thread.
 *
 * Card data keys: CardType ("1" chip, "0" stripe), CardNo, CardSeqNo ("0" and two digits),
 * SzEntryMode ("051" chip, "071" contactless, "021" stripe), Encrytrack2, Track55, Pinblock.
 */
public class BlueConnection {
	private static BlueConnection instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private BlueStateListener listener;
	private boolean connected = false;
	private boolean reading = false;

	public static synchronized BlueConnection getInstance(BlueStateListener listener, Context context) {
		if (instance == null)
			instance = new BlueConnection();
		instance.listener = listener;
		return instance;
	}

	private void post(Runnable r) {
		handler.postDelayed(r, 20);
	}

	public void connectDevice(String address) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onBluetoothIng();
				connected = true;
				listener.onBluetoothConected();
			}
		});
	}

	public void disconnectDevice() {
		post(new Runnable() {
			@Override
			public void run() {
				if (!connected)
					return;
				connected = false;
				reading = false;
				listener.onBluetoothDisconnected();
			}
		});
	}

	public boolean isConnected() {
		return connected;
	}

	public void getDeviceInfo() {
		post(new Runnable() {
			@Override
			public void run() {
				Map<String, String> info = new HashMap<String, String>();
				info.put("pinpadID", StubCard.serial());
				info.put("KSN", StubCard.serial());
				listener.onDeviceInfo(info);
			}
		});
	}

	/** Amount (fen, empty for a balance query) and business id of the next read. */
	public void setTransaction(String amount, int businessId) {
	}

	/**
	 * Waits for the card and reports its data; a PIN is entered on the reader unless the card is
	 * read contactless.
	 */
	public void swipeCard(byte[] command, int timeoutMs, int workKeyMode) {
		if (!connected) {
			listener.onError(-31, "not connected");
			return;
		}
		reading = true;
		post(new Runnable() {
			@Override
			public void run() {
				if (!reading)
					return;
				reading = false;
				listener.onWaitingForCardSwipe();
				Map<String, String> data = new HashMap<String, String>();
				data.put("CardNo", StubCard.pan());
				data.put("Encrytrack2", StubCard.track2());
				if (StubCard.isChip()) {
					listener.onDetectIC();
					data.put("CardType", "1");
					data.put("CardSeqNo", "0" + StubCard.seq());
					data.put("Track55", StubCard.icc());
					data.put("SzEntryMode", StubCard.isContactless() ? "071" : "051");
				} else {
					data.put("CardType", "0");
					data.put("SzEntryMode", "021");
				}
				data.put("Pinblock", StubCard.pinBlock());
				listener.onReadCardData(data);
			}
		});
	}

	public void cancelReadCard() {
		if (reading) {
			reading = false;
			listener.onError(-30, "cancelled");
		}
	}

	/**
	 * The host's answer for the chip card; the card's proof (its final IC data) comes back.
	 */
	public void sendIcData(int length, byte[] data) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onProofIcCallBack(true, 0, StubCard.icc());
			}
		});
	}
}
