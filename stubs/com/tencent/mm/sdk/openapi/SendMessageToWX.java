package com.tencent.mm.sdk.openapi;

/**
 * Stand-in (stubs/) for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves
 * under this package. Sharing a message.
 */
public final class SendMessageToWX {
	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {
		public WXMediaMessage message;
		/** 0 a chat, 1 the moments timeline. */
		public int scene;

		@Override
		public int getType() {
			return 2;
		}
	}

	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return 2;
		}
	}
}
