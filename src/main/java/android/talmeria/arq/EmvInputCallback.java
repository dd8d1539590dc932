/*
 * Turns EMV PIN events into messages on the manager's uiHandler. A count event is acknowledged
 * through emvLib and posted as what 0 with the count in arg1. A finish event is acknowledged and
 * its result read into the shared pinBuffer; each result is then posted as what 1 to 9 for
 * PinMessageHandler.
 */
package android.talmeria.arq;

import android.util.Log;

class EmvInputCallback extends ArqReceiverListener.ArqReceiverStub {
	final ArqPinManager controller;

	EmvInputCallback(ArqPinManager controller) {
		this.controller = controller;
	}

	@Override
	public void onMessage(ArqMessage message) {
		Log.i(ArqPinManager.class.getName(), "msg getAction() equals:" + message.getEventName());

		if (message.getEventName().equals("emv.provider.pin_input_count")) {
			this.controller.emvLib.respNumOfPinNotice();
			this.controller.uiHandler.obtainMessage(0, message.getPinCount(), -1).sendToTarget();
		} else if (message.getEventName().equals("emv.provider.pin_finish_notification")) {
			this.controller.emvLib.respPinInputDoneNotice();
			// pinBuffer is filled before what 1 is posted, so the handler passes on finished data.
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
