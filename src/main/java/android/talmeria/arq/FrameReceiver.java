package android.talmeria.arq;

/**
 * The service's poll task. A frame whose type and id match the pending request completes
 * sendReceive through the shared notice; any other frame is a message from the device and goes,
 * on its own thread, to each callback registered with the frame type as priority.
 */
class FrameReceiver implements Runnable {
	final ArqService2 service;

	FrameReceiver(ArqService2 service) {
		this.service = service;
	}

	@Override
	public void run() {
		int len = service.receiveLocked(service.receiveBuffer, service.receiveBuffer.length, 100);
		if (len < 4)
			return;
		byte[] payload = new byte[len];
		System.arraycopy(service.receiveBuffer, 0, payload, 0, len);
		int type = payload[0] & 0xFF;
		int id = payload[1] & 0xFF;

		synchronized (ArqService2.notice) {
			if (!ArqService2.notice.isFlag() && ArqService2.notice.getStatus() == type
					&& ArqService2.notice.getStatusExt() == id) {
				ArqService2.notice.setData(payload);
				ArqService2.notice.setFlag(true);
				return;
			}
		}

		ArqMessage message = new ArqMessage((type << 8) | id, payload);
		boolean delivered = false;
		synchronized (service.callbacks) {
			int n = service.callbacks.beginBroadcast();
			for (int i = 0; i < n; i++) {
				Object cookie = service.callbacks.getBroadcastCookie(i);
				if (cookie instanceof Integer && ((Integer) cookie).intValue() == type) {
					service.new NotifyThread(service.callbacks.getBroadcastItem(i), message).start();
					delivered = true;
				}
			}
			service.callbacks.finishBroadcast();
		}
		if (!delivered)
			service.new ListenerThread().start();
	}
}
