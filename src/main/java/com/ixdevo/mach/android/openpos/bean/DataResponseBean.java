/*
 * Pairs a typed payload with the error code and message held by BaseBean.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * Description： 数据返回体（配合BaseBean）
 */

public class DataResponseBean<T> extends BaseBean {

    /**
     * Success shortcut that passes code "0" and message "OK" to BaseBean.
     */
    public DataResponseBean(T data) {
        super("0", "OK");
        this.data = data;
    }

    public DataResponseBean(T data, String error_code, String error_msg) {
        super(error_code, error_msg);
        this.data = data;
    }

    private T data;

    public T getData() {
        return data;
    }
}
