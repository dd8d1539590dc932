/*
 * Holds the Qpay host and port shared by QpayApi's requests.
 */
package com.ixdevo.mach.android.util.network;

import com.ixdevo.android.lepos.Device;

/**
 * 用于Qpay请求相关的协议接口
 */
public interface QpayEndpoints {
    static String qpayHostPort = Device.QPAY_HOST_PORT;
}
