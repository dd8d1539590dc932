package com.ixdevo.mach.android.util;

import android.os.Handler;

import com.ixdevo.android.device.AudioHelper;
import com.ixdevo.android.lepos.device.CardReader2;
import com.ixdevo.mach.android.openpos.MyApplication;

/**
 * Keeps the app's own card reader (CardReader2, audio or Bluetooth) in step with the screens. One
 * background thread watches the link: when it comes up the reader's serial number is read and the
 * state handler gets what 1 with the serial and what 5; when it drops, what -17. After reset, while
 * a result or error handler is set, the thread runs one card read with PIN: success goes to the
 * result handler as what 3 with the card (a CardInfoModel), any other outcome to the error handler
 * as what set to the reader's code (-8 failed, -15 cancelled on the reader, -16 chip card, -23
 * unreadable), also with the card.
 */
public class AppStateHelper {
	private static CardReader2 reader;
	private static MyApplication app;
	private static Handler handler;
	private static Handler resultHandler;
	private static Handler errorHandler;
	private static ListenThread thread;
	private static volatile boolean readRequested = false;
	private static volatile boolean cancelRead = false;

	/**
	 * Takes over the reader and wakes its link; the watching thread starts with start or reset.
	 */
	public static void init(CardReader2 cardReader, MyApplication application) {
		reader = cardReader;
		app = application;
		if (reader != null) {
			reader.activate();
		}
	}

	/**
	 * Swaps in a newly created reader; a running thread goes on with it.
	 */
	public static void setReader(CardReader2 cardReader) {
		reader = cardReader;
	}

	/**
	 * Where link events go (what 1, 5 and -17). null stops them.
	 */
	public static void setHandler(Handler h) {
		handler = h;
	}

	public static void setResultHandler(Handler h) {
		resultHandler = h;
	}

	public static void setErrorHandler(Handler h) {
		errorHandler = h;
	}

	public static synchronized void start() {
		if (thread == null || !thread.isAlive()) {
			thread = new ListenThread();
			thread.start();
		}
	}

	/**
	 * Ends the watching thread after the command it is running; a card read under way is
	 * cancelled on the reader.
	 */
	public static synchronized void stop() {
		readRequested = false;
		cancelRead = true;
		if (thread != null) {
			thread.running = false;
			thread.interrupt();
			thread = null;
		}
	}

	/**
	 * Stops and closes the reader's link, so that another user (the printer, the volume test) can
	 * take it.
	 */
	public static void release() {
		stop();
		if (reader != null) {
			reader.release();
		}
	}

	/**
	 * Drops a card read under way and, while a result or error handler is set, asks for a new one.
	 */
	public static void reset() {
		cancelRead = true;
		readRequested = resultHandler != null || errorHandler != null;
		if (readRequested) {
			start();
		}
	}

	/**
	 * The host has answered the payment: the card session of this reader ends, it needs no second
	 * authorization on the card.
	 */
	public static void onSecondAuth() {
		readRequested = false;
		if (reader != null) {
			reader.setReading(false);
		}
	}

	/**
	 * Tells the state handler again whether the reader is linked (what 5) or not (what -17).
	 */
	public static void notifyStateChanged() {
		post(handler, reader != null && isLinked(reader) ? 5 : -17, null);
	}

	private static boolean isLinked(CardReader2 r) {
		return r.getConnectType() == 2 ? r.isHeadsetInserted() : r.isConnected();
	}

	private static void post(Handler h, int what, Object obj) {
		if (h != null) {
			h.obtainMessage(what, obj).sendToTarget();
		}
	}

	/**
	 * The card as the reader last read it: the card number with its hidden digits as '*', the
	 * track in hex, the chip card's sequence number and expiry, the PIN block entered on the reader.
	 */
	private static CardInfoModel readCardInfo(CardReader2 r) {
		CardInfoModel card = new CardInfoModel();
		byte[] digits = r.getCardNumBytes();
		if (digits != null) {
			StringBuilder sb = new StringBuilder();
			for (byte d : digits) {
				sb.append((char) ('0' + d));
			}
			card.setCardNumber(sb.toString());
		}
		if (CardReader2.encryptTrackData != null) {
			card.track2 = AudioHelper.bytesToHex(CardReader2.encryptTrackData);
			card.track3 = "";
		}
		card.setSerialNumber(CardReader2.cardSeq);
		card.setValidDate(CardReader2.cardValidity);
		if (CardReader2.cardPinData != null) {
			card.setEncryptedPin(AudioHelper.bytesToHex(CardReader2.cardPinData));
		}
		return card;
	}

	private static class ListenThread extends Thread {
		volatile boolean running = true;
		private int lastState = 0;

		@Override
		public void run() {
			while (running) {
				try {
					CardReader2 r = reader;
					if (r == null) {
						sleep(500);
						continue;
					}
					if (!isLinked(r)) {
						r.setReady(false);
						if (lastState != -17) {
							lastState = -17;
							post(handler, -17, null);
						}
						sleep(1000);
						continue;
					}
					if (!r.isReady()) {
						if (r.ReadProductSN() == 0) {
							r.setReady(true);
							lastState = 5;
							post(handler, 1, r.GetProductSNData());
							post(handler, 5, null);
						} else {
							sleep(1000);
						}
						continue;
					}
					if (readRequested) {
						readRequested = false;
						readCard(r);
						continue;
					}
					sleep(300);
				} catch (InterruptedException e) {
					// stop() ends the loop
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Starts the swipe-and-PIN command, then asks for its result until the reader has one
		 * (-22 and -6 mean it is still waiting) or the read is cancelled.
		 */
		private void readCard(CardReader2 r) throws Exception {
			cancelRead = false;
			r.setReading(true);
			int code = r.downReadEncryptCardPwdCmd();
			if (code == 0) {
				do {
					if (!running || cancelRead) {
						r.downCancleCmd();
						r.setReading(false);
						return;
					}
					code = r.ReadEncryptCardPwd();
					if (code == -22 || code == -6) {
						try {
							sleep(500);
						} catch (InterruptedException e) {
							// the next pass sees the stop and cancels the read
						}
					}
				} while (code == -22 || code == -6);
			}
			r.setReading(false);
			CardInfoModel card = readCardInfo(r);
			if (code == 0) {
				post(resultHandler, 3, card);
			} else {
				post(errorHandler, code, card);
			}
		}
	}
}
