package com.obmelio.lslib.api;

import android.bluetooth.BluetoothDevice;

import com.obmelio.lslib.model.DeviceInfo;
import com.obmelio.lslib.model.IcCardInfo;
import com.obmelio.lslib.model.MagcardInfo;

/**
 * 回调接口
 * 
 */
public interface DeviceCallback {
    /**蓝牙扫描回调
     * @param device 蓝牙设备对象
     */
    void onDeviceScanned(BluetoothDevice device);

    /**设备连接成功回调
     * 
     */
    void onDeviceConnected();

    /**设备断开连接回调
     * 
     */
    void onDeviceDisconnected();

    /**插卡回调
     * 
     */
    void onIcIn();

    /**读取设备信息回调
     * @param deviceInfo 设备信息实体类，包含厂商、版本号、电量等信息
     * @see DeviceInfo
     */
    void onGetDeviceInfo(DeviceInfo deviceInfo);

    /**磁条卡信息回调
     * @param magcardInfo 磁条卡信息实体类
     * @see MagcardInfo
     */
    void onGetMagcardInfo(MagcardInfo magcardInfo);

    /**IC卡信息回调
     * @param icCardInfo IC卡信息实体类
     * @see IcCardInfo
     */
    void onGetIcCardInfo(IcCardInfo icCardInfo);

    /**二次鉴权结果
     * @param result 二次鉴权结果
     */
    void onSecondAuthorizeResult(String result);

    /**错误事件回调
     * @param type 错误类型
     * @see ErrorType
     */
    void onError(ErrorType type);
}
