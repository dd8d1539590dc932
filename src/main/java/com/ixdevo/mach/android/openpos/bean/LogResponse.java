/*
 * Holds a response's result code, merchant id and message; isSuccess is true only for result "0",
 * and a null result counts as failure.
 */
package com.ixdevo.mach.android.openpos.bean;

public class LogResponse {

    //返回码
    public static final String RESULT_OK = "0";

    //返回码
    public String result;
    //商户号
    public String merchant_id;
    //消息
    public String msg;

    public boolean isSuccess() {
        return RESULT_OK.equalsIgnoreCase(result);
    }

}
