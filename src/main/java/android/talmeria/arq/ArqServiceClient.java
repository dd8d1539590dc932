/*
 * Wraps an ArqService2 for callers whose ArqTransceiver builds the frames. Each call returns -1000
 * without a service and -2 when the writer builds no frame; sendReceive blocks for a reply and may
 * resend, while sendFrame returns once the frame is written.
 */
package android.talmeria.arq;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class ArqServiceClient {
	private ArqService2 service = null;
	private Context context;

	public ArqServiceClient(Context context, ArqService2 arqService) {
		// Null arguments are only logged with a stack trace; construction continues and each
		// method checks the service itself.
		if (context == null) {
			try {
				throw new WtDataException("Context is NullPointrException");
			} catch (WtDataException e) {
				e.printStackTrace();
			}
		}
		if (arqService == null) {
			try {
				throw new WtDataException("ArqService is NullPointrException");
			} catch (WtDataException e) {
				e.printStackTrace();
			}
		}
		this.context = context;
		this.service = arqService;
		if (this.service == null) {
			Log.e("ArpServerFunction", "mArqService is NullPointrException");
		}
	}

	/**
	 * 内部异步监听，主要用来监听ARQ返回包
	 */
	public void registerListener(ArqReceiverListener callback, int priority) {
		// Only the low byte is kept: -1 becomes 255 and 300 becomes 44.
		int _priority = priority & 0xff;
		if (this.service == null) {
			Log.e("ArpServerFunction", "mArqService == null");
			return;
		}

		try {
			this.service.registerCallback(callback, _priority);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void unregisterListener(ArqReceiverListener callback) {
		if (this.service == null) {
			Log.e("ArpServerFunction", "mArqService == null");
			return;
		}
		try {
			this.service.unregisterCallback(callback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向ARQ模块发出信号，并阻塞等待ARQ收包完成为止
	 */
	public int sendReceive(byte type, byte id, ArqTransceiver writer) {
		int ret = 0;
		int ReceiveAgainCount = 2;
		if (this.service == null) {
			Log.e("ArpServerFunction", "mArqService is NullPointrException2");
			ret = -1000;
		} else {
			byte[] arqbuf = writer.buildFrame(type, id);
			if (arqbuf == null) {
				Log.e("ArpServerFunction", "sendRecvMessage arqbuf == null.");
				ret = -2;
			} else {
				// The service writes the reply over arqbuf, so this copy restores the request
				// before each resend.
				byte[] arqbufBack = new byte[arqbuf.length];
				System.arraycopy(arqbuf, 0, arqbufBack, 0, arqbufBack.length);
				int timeout = writer.getTimeout();

				writer.setReceived(false);

				// At most two resends follow, three sends in all. A resend happens when the result
				// is -3 or the writer's status word lies in 4..7; otherwise the loop stops. For
				// example, a timeout, then status 5, then any result returns that third result.
				ret = this.service.sendReceive(arqbuf, arqbuf.length, timeout);
				for (int i = 0; i < ReceiveAgainCount; i++) {
					if (ret != 0) {
						Log.e("ArpServerFunction", "Send or receive frame error, Code: "
								+ ret);
					} else {
						Log.i("ArpServerFunction", "send and receive a frame success.");

						writer.setReceived(true);
					}
					short statusWord = writer.getStatusWord();
					if (((statusWord < 4) || (statusWord > 7)) && (ret != -3))
						break;
					writer.setReceived(false);
					System.arraycopy(arqbufBack, 0, arqbuf, 0, arqbufBack.length);

					HexConverter.sleepMillis(5L);
					Log.e("ArpServerFunction", "repeat sendRecvMessage arqbuf");
					ret = this.service.sendReceive(arqbuf, arqbuf.length, timeout);
				}
				// The result of the final resend is not checked inside the loop, so it is handled
				// here.
				if (ret != 0) {
					Log.e("ArpServerFunction", "Send or receive frame error, Code: "
							+ ret);
				} else {
					Log.i("ArpServerFunction", "send and receive a frame success.");

					writer.setReceived(true);
				}
			}
		}
		return ret;
	}

	/**
	 * 向ARQ发送一包数据，不等待回包
	 */
	public int sendFrame(byte type, byte id, ArqTransceiver writer) {
		int ret = 0;
		if (this.service == null) {
			Log.e("ArpServerFunction", "mArqService == null");
			ret = -1000;
		} else {
			byte[] arqbuf = writer.buildFrame(type, id);
			if (arqbuf == null) {
				Log.e("ArpServerFunction", "sendMessage with bad argument.");
				ret = -2;
			} else {
				// The service's code is returned as is: 0 on success, -1000 without a transceiver,
				// else the transmitter's result.
				ret = this.service.sendFrame(arqbuf);

				if (ret != 0) {
					Log.e("ArpServerFunction", "Send a frame error, Code: " + ret);
				} else {
					Log.i("ArpServerFunction", "send a frame success.");
				}
			}
		}
		return ret;
	}
}
