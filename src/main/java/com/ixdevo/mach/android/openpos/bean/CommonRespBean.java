package com.ixdevo.mach.android.openpos.bean;

/**
 * Reply of the web pages: code and msg, with the result in data.
 */
public class CommonRespBean<T extends CommonResultBean> extends BaseWebResponseBean {
    private T data;

    /**
     * The call and its result both succeeded: code "0" and result "0".
     */
    @Override
    public boolean isSucceed() {
        return isWebResponseSuccess() && data != null && "0".equals(data.getResult());
    }

    public T getData() {
        return data;
    }
}
