package com.tencent.mm.sdk.openapi;

/**
 * Stand-in (stubs/) for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves
 * under this package. Receives the requests and responses that IWXAPI.handleIntent reads.
 */
public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
