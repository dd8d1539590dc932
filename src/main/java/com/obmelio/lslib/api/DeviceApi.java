package com.obmelio.lslib.api;

import android.content.Context;

import com.dorvovan.oaf.api.terminal.OnUpdateFirmwareListener;

/**
 * 终端接口
 * 
 */
public interface DeviceApi {
    /**初始化终端接口
     * @param context Android 的 应用程序 Context
     * @return true初始化成功，false初始化失败
     */
    boolean initDevice(Context context);

    /**释放终端接口
     * 
     */
    void releaseDevice();

    /** 设置接口对应的回调对象
     * @param callback 回调对象
     */
    void setDeviceCallback(DeviceCallback callback);

    /**开始扫描附近地蓝牙设备
     * 
     */
    void startScan();

    /**停止扫描附近地蓝牙设备
     * 
     */
    void stopScan();

    /**连接设备
     * @param mac 需要连接的设备mac地址
     */
    void connect(String mac);

    /**断开设备连接
     * 
     */
    void disconnect();

    /**读取设备信息
     * 
     */
    void getDeviceInfo();

    /**刷卡
     * @param tradeType CONSUME：消费，CHECK_BALANCE：余额查询
     */
    void readCard(TradeType tradeType, long timeout, byte[] pin, int SN);

    /**二次鉴权
     * @param arpc 40个字符的arpc码
     * @param script 71/72脚本消息
     */
    void secondAuthorize(String arpc, String script);

    /**取消交易
     * 
     */
    void cancel();
    
    /**
     * Unlike the other methods, this one is given its own listener rather than reporting through
     * the DeviceCallback.
     */
    void updateFirmware(String appPath, OnUpdateFirmwareListener OnUpdateFirmwareListener);
}
