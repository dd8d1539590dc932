package com.dralero.mpos.command;

import com.dralero.mpos.model.CommandReturn;

/**
 * Event sink for CommandAdapter, which forwards the reader's events here.
 */
public interface CommandListener {

    // 等待刷卡/插卡
    void onWaitingcard();

    // 检测到IC卡插入
    void onIcinsert();

    // 检测到非接卡
    void onNFCinsert();

    // 读卡器超时事件
    void onTimeout();

    void onConnectSuccess();

    void onConnectErr();

    /**
     * 读卡器序列号与型号
     */
    void onGetKsn(String ksn);

    /**
     * 磁条卡刷卡信息事件回调通知
     */
    void OnReadCard(CommandReturn cardReturn);

    /**
     * IC卡读卡信息事件回调通知
     */
    void OnReadIcCard(CommandReturn cardReturn);

    // 读卡失败，需重新刷卡
    void onAgainSwiper();

    /**
     * 二次发卡结果
     */
    void secondIssuanceResult(String result);

    void onPinEnterDetected(int state);

    /**
     * 取消事件回调通知
     */
    void onCancleStatEmvSwiper();

    void onStateChange(int state);

    /**
     * 错误事件回调通知
     */
    void onError(int code, String message);

    void onContactlessFailed();

    void onInsertFailed();
}
