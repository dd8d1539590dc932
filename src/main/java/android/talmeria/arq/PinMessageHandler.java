/*
 * Turns PIN message codes into calls on the manager's pinCallback, on the thread of the looper
 * this handler was created on. Code 0 passes the count from arg1 and code 1 passes the shared
 * pinBuffer. Codes 2 to 9 report errors, with 5 to 9 all sharing STATE_PIN_FAIL and differing only
 * in text. Any code outside 0 to 10 reports a generic encryption error.
 */
package android.talmeria.arq;

import android.os.Handler;
import android.os.Message;

class PinMessageHandler extends Handler {
	final ArqPinManager controller;

	PinMessageHandler(ArqPinManager controller) {
		this.controller = controller;
	}

	public void handleMessage(Message msg) {
		// Codes 0 to 9 are the ones EmvInputCallback and PinInputCallback post.
		switch (msg.what) {
		case 0:
			// Each listener case is skipped when pinCallback is null.
			if (this.controller.pinCallback != null) {
				this.controller.pinCallback.onPinLength(msg.arg1);
			}
			break;

		case 1:
			if (this.controller.pinCallback != null) {
				this.controller.pinCallback.onPinData(this.controller.pinBuffer);
			}
			break;

		case 2:
			if (this.controller.pinCallback != null) {
				this.controller.pinCallback.onError(onPinListener.ERR_STATE.STATE_PIN_BYPASS, "跳过PIN输入");
			}
			break;

		case 3:
			if (this.controller.pinCallback != null) {
				this.controller.pinCallback.onError(onPinListener.ERR_STATE.STATE_PIN_QUIT, "取消PIN输入");
			}
			break;

		case 4:
			if (this.controller.pinCallback != null) {
				this.controller.pinCallback.onError(onPinListener.ERR_STATE.STATE_PIN_TIMEOUT, "超时");
			}
			break;

		case 5:
			if (this.controller.pinCallback != null) {
				this.controller.pinCallback.onError(onPinListener.ERR_STATE.STATE_PIN_FAIL, "密码加密失败");
			}
			break;

		case 6:
			if (this.controller.pinCallback != null) {
				this.controller.pinCallback.onError(onPinListener.ERR_STATE.STATE_PIN_FAIL, "获取PIN加密密钥失败");
			}
			break;

		case 7:
			if (this.controller.pinCallback != null) {
				this.controller.pinCallback.onError(onPinListener.ERR_STATE.STATE_PIN_FAIL, "PIN加密次数超限");
			}
			break;

		case 8:
			if (this.controller.pinCallback != null) {
				this.controller.pinCallback.onError(onPinListener.ERR_STATE.STATE_PIN_FAIL, "获取PIN失败");
			}
			break;

		case 9:
			if (this.controller.pinCallback != null) {
				this.controller.pinCallback.onError(onPinListener.ERR_STATE.STATE_PIN_FAIL, "密钥未设置");
			}
			break;

		case 10:
			// Code 10 needs no pinCallback. It replaces the manager's emvLib, which
			// EmvInputCallback then acknowledges through, and answers with arg1 and arg2.
			this.controller.emvLib = new ArqEmvLib(this.controller.context, this.controller.arqConfig, this.controller.emvStateListener);
			this.controller.emvLib.respPinInputNotice(msg.arg1, msg.arg2);
			break;

		default:
			if (this.controller.pinCallback != null) {
				this.controller.pinCallback.onError(onPinListener.ERR_STATE.STATE_PIN_FAIL, "加密错误");
			}
			break;
		}
	}
}
