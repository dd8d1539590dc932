/*
 * Frames byte commands for a ByteTransceiver and parses framed replies from its byte stream.
 * sendReceive records the command in the shared notice, sends it through sendFrame, then polls
 * notice until its flag is set or time runs out. parseResponse, reached through receiveLocked, is
 * a resumable state machine that keeps leftover bytes in receiveStream between calls. Locks,
 * notice and sequence are static and shared by all instances.
 */
package android.talmeria.arq;

import android.annotation.SuppressLint;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ArqService2 {
	static RecvNotice notice;
	private static Object sendLock;
	private static Object receiveLock;
	private static Object frameLock;
	/**
	 * Frame sequence number, kept in 1..255 by nextSequence, so 0 is never sent.
	 */
	static int sequence;
	private final String logTag = "ArqService";
	private final int bufferSize = 1028;
	final byte[] receiveBuffer = new byte[1028];
	/**
	 * Keyed by each listener's binder; registerCallback stores the priority as that entry's
	 * cookie.
	 */
	final RemoteCallbackList<ArqReceiverListener> callbacks = new RemoteCallbackList();
	private ScheduledThreadPoolExecutor executor = null;
	private Runnable pollFuture = null;
	int pollCount = 0;

	private ByteTransceiver dataTransmit = null;
	private Callback2 listener = null;
	/**
	 * Checked at the top of each parseResponse poll, so stop() ends a waiting parse within one
	 * iteration.
	 */
	private boolean stopped = false;

	private Runnable pollTask = new FrameReceiver(this);

	private final int stxByte = 2;
	private final int escapeByte = 129;
	private final int sohByte = 1;
	private final int etxByte = 3;

	int frameType;
	/**
	 * Received bytes not yet consumed; partial frames and bytes after an ETX stay here between
	 * parseResponse calls.
	 */
	private ByteArrayOutputStream receiveStream = new ByteArrayOutputStream();
	private ByteArrayOutputStream frameStream = new ByteArrayOutputStream();

	/**
	 * Counts consecutive calls that found nothing buffered; it is reset on the sixth such call or
	 * on any call with data.
	 */
	private int errorCount = 0;

	static {
		notice = new RecvNotice();
		sendLock = new Object();
		receiveLock = new Object();
		frameLock = new Object();

		sequence = 1;
	}

	public ArqService2(ByteTransceiver arg1, Callback2 arg2) {
		Log.i("ArqService", "new ArqService");
		if (sendLock == null)
			sendLock = new Object();
		if (notice == null)
			notice = new RecvNotice();
		if (frameLock == null)
			frameLock = new Object();
		if (receiveLock == null)
			receiveLock = new Object();
		this.dataTransmit = arg1;
		this.listener = arg2;
		this.stopped = false;

		if (this.dataTransmit != null) {
			this.executor = new ScheduledThreadPoolExecutor(1);
			// A single worker runs pollTask 5 ms after construction and 10 ms after each run
			// finishes.
			this.pollFuture = ((Runnable) this.executor.scheduleWithFixedDelay(this.pollTask, 5L, 10L, TimeUnit.MILLISECONDS));
		}
	}

	public void stop() {
		this.stopped = true;
		// The 20 ms pause spans two poll intervals, so a running parse sees stopped and returns -1
		// before shutdown.
		HexConverter.sleepMillis(20L);

		if (this.executor != null) {
			this.executor.remove(this.pollFuture);
			this.executor.shutdownNow();
		}
		this.executor = null;
	}

	@SuppressLint({ "NewApi" })
	protected void registerCallback(ArqReceiverListener callback, int priority)
			throws RemoteException {
		Log.i("ArqService", "register call back id : " + priority);
		Log.i("ArqService", String.format("register call back id : %d, cb: ", new Object[] { Integer.valueOf(priority) }) + callback);
		if (callback != null) {
			synchronized (this.callbacks) {
				Log.e("ArqService", "registerListener unlock ");
				boolean res = this.callbacks.register(callback, Integer.valueOf(priority));
				Log.i("ArqService", "end register call back:" + res);
			}
		} else {
			Log.e("ArqService", "ArqReceiverListener is null ");
		}
	}

	protected void unregisterCallback(ArqReceiverListener callback)
			throws RemoteException {
		if (callback != null)
			synchronized (this.callbacks) {
				Log.i("ArqService", "unregister call back.");
				this.callbacks.unregister(callback);
			}
	}

	private void nextSequence() {
		sequence += 1;
		if (sequence > 255)
			sequence = 1;
	}

	/**
	 * Layout: STX 0x02, 0x81, 0x01, sequence, then length+4 payload bytes, where length is what
	 * bcdToLongAt reads from payload bytes 2 and 3; a reading of 12 sends 16 bytes. A shorter
	 * payload makes the write throw.
	 */
	private byte[] buildFrame(byte[] payload) {
		ByteArrayOutputStream _sendBuffer = new ByteArrayOutputStream();

		_sendBuffer.write(2);
		_sendBuffer.write(129);
		_sendBuffer.write(1);
		_sendBuffer.write(sequence);
		_sendBuffer.write(payload, 0, (int) HexConverter.bcdToLongAt(payload, 2, 2) + 4);

		// The CRC is seeded with 0 over all bytes after STX and written low byte first, then ETX;
		// parseResponse checks the same span.
		int crc = Crc16.computeCrc((short) 0, _sendBuffer.toByteArray(), 1, _sendBuffer.toByteArray().length - 1) & 0xFFFF;
		_sendBuffer.write(crc & 0xFF);
		_sendBuffer.write(crc >> 8 & 0xFF);

		_sendBuffer.write(3);

		return _sendBuffer.toByteArray();
	}

	protected int sendFrame(byte[] payload) {
		int ret = -1;

		if (this.dataTransmit == null) {
			Log.e("ArqService", "mDataTransmit == null");
			ret = -1000;
		} else {
			Log.i("ArqService", "arqSendFrame lock");
			// frameLock is static, so all instances write frames one at a time.
			synchronized (frameLock) {
				Log.i("ArqService", "arqSendFrame unlock");
				HexConverter.sleepMillis(10L);
				ret = this.dataTransmit.transmit(buildFrame(payload));
			}
		}
		return ret;
	}

	// Polls the transport and parses STX, header (0x81/0x01), type/id/sequence,
	// length, payload, CRC and ETX; returns the payload length or -1.
	private int parseResponse(byte[] result, int timeout) {
		int frameLength = -1;
		int pos = 0;
		int len = 0;
		int expectLen = 0;
		int crc = 0;

		// s is the parser state. s and pos persist across polls, so a frame split over several
		// reads resumes where it stopped; pos stays valid because receiveStream is only appended
		// to while looping.
		int s = 0;

		while ((timeout > 0)) {
			// Each poll uses 10 of the budget: a timeout of 100 allows at most 10 polls.
			timeout -= 10;
			this.pollCount += 1;
			if (this.stopped)
				return -1;

			HexConverter.sleepMillis(10L);

			byte[] data = this.dataTransmit.receive();

			if (data != null) {
				this.receiveStream.write(data, 0, data.length);
			}

			byte[] buffer = this.receiveStream.toByteArray();
			// With nothing buffered the call returns -1 at once instead of waiting out its
			// timeout.
			if ((buffer == null) || (buffer.length == 0)) {
				if (this.errorCount == 5) {
					this.receiveStream.reset();
					this.errorCount = 0;
				} else {
					this.errorCount += 1;
				}
				return -1;
			}

			this.errorCount = 0;

			while (buffer.length > pos) {
				switch (s) {
				case 0:
					if (HexConverter.toUnsigned(buffer[(pos++)]) == 2) {
						frameStream.reset();
						frameStream.write(2);
						s = 1;
						len = 0;
					}
					break;
				case 1:
					frameStream.write(HexConverter.toUnsigned(buffer[(pos++)]));
					len++;
					// State 1 takes the header bytes 0x81 and 0x01 in either order; a new STX
					// restarts the frame at that byte by stepping pos back.
					if (len == 1) {
						if (HexConverter.toUnsigned(buffer[(pos - 1)]) == 1) {
							// wait for the second header byte
						} else if (HexConverter.toUnsigned(buffer[(pos - 1)]) == 129) {
							continue;
						} else if (HexConverter.toUnsigned(buffer[(pos - 1)]) == 2) {
							s = 0;
							pos--;
							len = 0;
						} else {
							len = 0;
							s = 0;
						}
					} else if (len == 2) {
						if ((HexConverter.toUnsigned(buffer[(pos - 1)]) == 1)
								&& (HexConverter.toUnsigned(buffer[(pos - 2)]) == 129)) {
							s = 2;
						} else if ((HexConverter.toUnsigned(buffer[(pos - 2)]) == 1)
								&& (HexConverter.toUnsigned(buffer[(pos - 1)]) == 129)) {
							s = 2;
						} else if (HexConverter.toUnsigned(buffer[(pos - 1)]) == 2) {
							s = 0;
							pos--;
						} else {
							s = 0;
						}
						len = 0;
					}
					break;
				case 2:
					frameStream.write(HexConverter.toUnsigned(buffer[(pos++)]));
					len++;
					if (len == 1) {
						this.frameType = (buffer[(pos - 1)] & 0xFF);
					}
					if (len == 3) {
						s = 3;
						len = 0;
					}
					break;
				case 3:
					frameStream.write(HexConverter.toUnsigned(buffer[(pos++)]));
					len++;
					if (len == 2) {
						// A negative length, or one whose length plus 4 would not fit in result,
						// abandons the frame.
						expectLen = (int) HexConverter.bcdToLongAt(buffer, pos - 2, 2);
						if (expectLen < 0 || expectLen + 4 > result.length) {
							s = 0;
						} else {
							s = 4;
						}
						len = 0;
					}
					break;
				case 4:
					if (expectLen != 0) {
						frameStream.write(HexConverter.toUnsigned(buffer[(pos++)]));
						len++;
					}
					if (len == expectLen) {
						crc = Crc16.computeCrc((short) 0, frameStream.toByteArray(), 1, frameStream.toByteArray().length - 1) & 0xFFFF;
						s = 5;
						len = 0;
					}
					break;
				case 5:
					frameStream.write(HexConverter.toUnsigned(buffer[(pos++)]));
					len++;
					if (len == 2) {
						s = 6;
						// The received CRC is low byte first; on a mismatch scanning resumes at
						// the next byte in state 0.
						if ((HexConverter.toUnsigned(buffer[(pos - 1)]) << 8)
								+ HexConverter.toUnsigned(buffer[(pos - 2)]) != crc) {
							s = 0;
							len = 0;
						} else {
							len = 0;
						}
					}
					break;
				case 6:
					int b = HexConverter.toUnsigned(buffer[(pos++)]);

					// ETX is never stored, so frameStream holds 10 + length bytes and result gets
					// 4 + length of them from index 4, leaving out the CRC: length 10 gives a
					// 20-byte frame and returns 14.
					if (b == 3) {
						byte[] frame = this.frameStream.toByteArray();
						System.arraycopy(frame, 4, result, 0, frame.length - 6);
						this.receiveStream.reset();
						if (buffer.length > pos) {
							this.receiveStream.write(buffer, pos, buffer.length - pos);
						}

						return frameLength = frame.length - 6;
					}
					s = 0;
					break;
				}
			}
		}

		if (s < 2) {
			if (this.receiveStream.size() > 0) {
				try {
					Log.i("T1", new String(this.receiveStream.toByteArray(), "GBK"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		this.receiveStream.reset();

		// A frame cut off mid-parse is put back, STX first, so the next call parses it again.
		if (s != 0) {
			try {
				this.receiveStream.write(this.frameStream.toByteArray());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return frameLength;
	}

	final int receiveLocked(byte[] datarev, int len, int timeout) {
		int frameLength = -1;

		if (this.dataTransmit == null) {
			Log.e("ArqService", "mDataTransmit == null");
			frameLength = -1000;
		} else {
			synchronized (receiveLock) {
				frameLength = parseResponse(datarev, timeout);
			}
		}

		return frameLength;
	}

	protected int sendReceive(byte[] arqCommand, int length, int timeout) {
		int ret = -1;

		// sendLock is static and spans the whole exchange, so notice tracks one command at a time.
		synchronized (sendLock) {

			synchronized (notice) {
				// Recording the first two command bytes and clearing the flag before sending means
				// only a flag set afterwards ends the wait.
				notice.setStatus(arqCommand[0], arqCommand[1]);
				notice.setFlag(false);
				Log.e("ArqService", String.format("setTypeAndId : %02x,%02x", new Object[] { Byte.valueOf(arqCommand[0]), Byte.valueOf(arqCommand[1]) }));
				Log.i("ArqService", "arqSendReceive notice.getType() = " + notice.getStatus() + "  notice.getId() = " + notice.getStatusExt());
			}

			nextSequence();

			ret = sendFrame(arqCommand);
			if (ret != 0) {
				Log.e("ArqService", "Send frame failed. ret = " + ret);
				return ret;
			}
			Log.e("ArqService", "arqSendReceive. start timeout = " + timeout);

			int timeout1 = timeout;
			// Checks every 5 ms, so a timeout of 3000 allows 600 checks. A timeout of 0 or less
			// still checks once, but then even a found reply yields -3.
			do {
				try {
					Thread.sleep(5L);
				} catch (InterruptedException e) {
					Log.d("ArqService", "Waiting didnt work!!");
					e.printStackTrace();
				}

				synchronized (notice) {
					if (notice.isFlag()) {
						Log.e("ArqService", "arqSendReceive. get timeout = " + timeout1);
						// The reply overwrites the command array.
						notice.getData(arqCommand);
						ret = 0;
						break;
					}
				}

				timeout1 -= 5;
			} while (timeout1 > 0);

			this.receiveStream.reset();
			if (timeout1 <= 0) {
				Log.e("ArqService", "arqSendReceive. end timeout = " + timeout1);
				ret = -3;
			}
		}
		return ret;
	}

	class ListenerThread extends Thread {
		ListenerThread() {
		}

		public void run() {
			if (ArqService2.this.listener != null)
				ArqService2.this.listener.run();
		}
	}

	class NotifyThread extends Thread {
		private ArqReceiverListener callback;
		private ArqMessage message;

		public NotifyThread(ArqReceiverListener l, ArqMessage m) {
			this.callback = l;
			this.message = m;
		}

		public void run() {
			try {
				this.callback.onMessage(this.message);
			} catch (RemoteException e) {
			}
		}
	}
}
