/*
 * Handles PIN events named input.provider, acknowledging each through arqInput before posting to
 * the manager's uiHandler. The count event posts what 0 with the count in arg1. The finish event
 * reads its result into the shared pinBuffer and posts what 1 to 9 by result, which
 * PinMessageHandler turns into listener calls.
 */
package android.talmeria.arq;

import android.util.Log;

class PinInputCallback extends ArqReceiverListener.ArqReceiverStub {
	final ArqPinManager controller;

	PinInputCallback(ArqPinManager controller) {
		this.controller = controller;
	}

	/**
	 * A null message throws at getEventName; unlisted events or results post nothing.
	 */
	@Override
	public void onMessage(ArqMessage message) {
		Log.i(ArqPinManager.class.getName(), "msg getAction() equals:" + message.getEventName());

		if (message.getEventName().equals("input.provider.pin_input_count")) {
			this.controller.arqInput.respNumOfPinCount();
			this.controller.uiHandler.obtainMessage(0, message.getPinCount(), -1).sendToTarget();
		} else if (message.getEventName().equals("input.provider.pin_finish_notification")) {
			this.controller.arqInput.respPinInputDone();
			// pinBuffer is written here, before what 1 is posted, so the handler hands over the
			// finished data.
			ArqInput.PinInputRes res = message.getPinInputResult(this.controller.pinBuffer);

			if (res == ArqInput.PinInputRes.PIN_ENTER) {
				this.controller.uiHandler.obtainMessage(1, -1, -1).sendToTarget();
			} else if (res == ArqInput.PinInputRes.PIN_BYPASS) {
				this.controller.uiHandler.obtainMessage(2, -1, -1).sendToTarget();
			} else if (res == ArqInput.PinInputRes.PIN_CANCEL) {
				this.controller.uiHandler.obtainMessage(3, -1, -1).sendToTarget();
			} else if (res == ArqInput.PinInputRes.PIN_TIMEOUT) {
				this.controller.uiHandler.obtainMessage(4, -1, -1).sendToTarget();
			} else if (res == ArqInput.PinInputRes.PIN_ENCRYPT_FAIL) {
				this.controller.uiHandler.obtainMessage(5, -1, -1).sendToTarget();
			} else if (res == ArqInput.PinInputRes.PIN_ENCRYPT_KEY_FAIL) {
				this.controller.uiHandler.obtainMessage(6, -1, -1).sendToTarget();
			} else if (res == ArqInput.PinInputRes.PIN_ENCRYPT_TIMES_EXCEED) {
				this.controller.uiHandler.obtainMessage(7, -1, -1).sendToTarget();
			} else if (res == ArqInput.PinInputRes.PIN_GET_FAIL) {
				this.controller.uiHandler.obtainMessage(8, -1, -1).sendToTarget();
			} else if (res == ArqInput.PinInputRes.PIN_KEY_NOT_SET) {
				this.controller.uiHandler.obtainMessage(9, -1, -1).sendToTarget();
			}
		}
	}
}
