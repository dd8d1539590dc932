package com.tencent.tauth;

/**
 * Stand-in (stubs/) for the Tencent QQ open SDK (tauth), which no registry serves. The outcome of a
 * share.
 */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
