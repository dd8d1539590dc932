package com.dralero.mpos.command;

import android.content.Context;

import com.dralero.mpos.bluetooth.MposDevice;
import com.dralero.mpos.bluetooth.ReaderCallback;
import com.dralero.mpos.exception.MPOSException;
import com.dralero.mpos.model.CommandReturn;

/**
 * 具体操作类
 */
public class CommandAdapter implements ReaderCallback {

    private CommandListener listener;
    private MposDevice device;

    /**
     * The device is created with this adapter as its callback, so device events reach the listener
     * through the methods below.
     */
    public CommandAdapter(Context context, CommandListener listener) {
        this.listener = listener;
        this.device = MposDevice.create(context, this);
    }

    // 关闭设备
    public void close() throws MPOSException {
        device.close();
    }

    // 发送数据
    public void sendData(byte[] data, int time, int arqcLen, String amt) throws MPOSException {
        device.send(data, time, arqcLen, amt);
    }

    // 查询卡片信息并回调
    public void queryCard(String authCode, String amt) throws Exception {
        CommandReturn commandReturn = device.query(authCode, amt);
        listener.onCardUpdate(commandReturn);
    }

    // 停止设备
    public void stopDevice() {
        device.stop();
    }

    /**
     * 错误事件回调通知
     */
    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }

    /**
     * 成功事件回调通知
     */
    @Override
    public void onSuccess() {
        listener.onSuccess();
    }

    /**
     * 取消事件回调通知
     */
    @Override
    public void onCancel() {
        listener.onCancel();
    }

    @Override
    public void onReady() {
        listener.onReady();
    }

    /**
     * Idle events are dropped and not passed to the listener.
     */
    @Override
    public void onIdle() {
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onEnd() {
        listener.onEnd();
    }

    @Override
    public void onPause() {
        listener.onPause();
    }

    @Override
    public void onCardNo(String cardNo2) {
        listener.onCardNo(cardNo2);
    }

    @Override
    public void onCardReturn(CommandReturn cardReturn) {
        listener.onCardReturn(cardReturn);
    }

    @Override
    public void onCardUpdate(CommandReturn cardReturn2) {
        listener.onCardUpdate(cardReturn2);
    }

    @Override
    public void onResume() {
        listener.onResume();
    }

    /**
     * The forwarding is shifted here: a device timeout reaches the listener as onReset.
     */
    @Override
    public void onTimeout() {
        this.listener.onReset();
    }

    /**
     * A device close reaches the listener as onTimeout.
     */
    @Override
    public void onClose() {
        this.listener.onTimeout();
    }

    /**
     * A device abort reaches the listener as onClose.
     */
    @Override
    public void onAbort() {
        this.listener.onClose();
    }

    @Override
    public void onProgress(int i) {
        listener.onProgress(i);
    }

    @Override
    public void onCode(int i) {
        listener.onCode(i);
    }
}
