/*
 * Connects the card reader to the app. The constructor registers the adapter as the reader's
 * callback, and the public methods pass requests straight to the MposDevice. Each ReaderCallback
 * method relays its event to one CommandListener method, often under a different name. Only
 * queryCard passes a result on itself, taking the device's synchronous reply and handing it to the
 * listener.
 */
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

    public CommandAdapter(Context context, CommandListener listener) {
        // The listener is assigned before the device is initialised with this adapter as its
        // callback, so every relayed event finds the field already set.
        this.listener = listener;
        this.device = MposDevice.init(context, this);
    }

    // 关闭设备
    public void close() throws MPOSException {
        device.shutdown();
    }

    // 发送数据
    public void sendData(byte[] data, int time, int arqcLen, String amt) throws MPOSException {
        device.startPayment(data, time, arqcLen, amt);
    }

    /**
     * 二次发卡: the host's response code goes under tag 8A with the issuer data after it, and the
     * card's answer reaches the listener as hex.
     */
    public void queryCard(String authCode, String amt) throws Exception {
        // Runs on the caller's thread; if sendCommand throws, the exception propagates and the
        // listener is never called.
        String result = device.sendCommand(authCode, amt);
        listener.secondIssuanceResult(result);
    }

    // 读取设备序列号
    public void readDeviceInfo() throws MPOSException {
        device.readCard();
    }

    // 停止设备
    public void stopDevice() {
        device.abortRead();
    }

    @Override
    public void onStateChanged(int state) {
        listener.onStateChange(state);
    }

    @Override
    public void onConnected() {
        listener.onConnectSuccess();
    }

    @Override
    public void onConnectFailed() {
        listener.onConnectErr();
    }

    @Override
    public void onDeviceInfo(String info) {
        listener.onGetKsn(info);
    }

    @Override
    public void onWaitingForCard() {
        listener.onWaitingcard();
    }

    @Override
    public void onAuthorizing() {
        // The reader's authorizing event reaches the listener as an IC card insertion.
        listener.onIcinsert();
    }

    @Override
    public void onRetryRead() {
        // A retry request from the reader reaches the listener as a contactless card event.
        listener.onNFCinsert();
    }

    @Override
    public void onContactlessFailed() {
        listener.onContactlessFailed();
    }

    @Override
    public void onInsertFailed() {
        listener.onInsertFailed();
    }

    @Override
    public void onReadError() {
        // A read error is reported as a request to swipe again.
        listener.onAgainSwiper();
    }

    @Override
    public void onTimeout() {
        listener.onTimeout();
    }

    @Override
    public void onCancelled() {
        listener.onCancleStatEmvSwiper();
    }

    /**
     * 错误事件回调通知
     */
    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }

    @Override
    public void onFailure() {
        // onFailure carries no detail, so it is sent as code 0 with fixed text, and the listener
        // cannot tell it apart from an onError that also uses code 0.
        listener.onError(0, "Transaction failed");
    }

    @Override
    public void onPinResult(int result) {
        listener.onPinEnterDetected(result);
    }

    @Override
    public void onCardInfo(CommandReturn cardInfo) {
        // Card data before authentication goes to the magnetic-stripe callback.
        listener.OnReadCard(cardInfo);
    }

    @Override
    public void onAuthenticatedCardInfo(CommandReturn cardInfo) {
        // Card data after authentication goes to the IC card callback.
        listener.OnReadIcCard(cardInfo);
    }

    /**
     * The card data were already handed on, so the end of the authentication is not passed on.
     */
    @Override
    public void onAuthenticationFinished() {
    }
}
