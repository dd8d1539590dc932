package com.dralero.mpos.command;

import com.dralero.mpos.model.CommandReturn;

/**
 * Event sink for CommandAdapter. onMessage has no matching forward in the adapter, so it is not
 * called from there.
 */
public interface CommandListener {

    /**
     * 错误事件回调通知
     */
    void onError(int someInt, String someString);

    /**
     * 成功事件回调通知
     */
    void onSuccess();

    /**
     * 取消事件回调通知
     */
    void onCancel();

    /**
     * 消息事件回调通知
     */
    void onMessage(String someString);

    /**
     * 刷卡信息事件回调通知
     */
    void onCardUpdate(CommandReturn cardReturn);

    // 读卡器启动事件
    void onStart();

    // 读卡器就绪事件
    void onReady();

    void onEnd();

    // 读卡器重设事件
    void onReset();

    // 读卡器关闭事件
    void onClose();

    void onCode(int code);

    // 读卡器超时事件
    void onTimeout();

    // 读卡器暂停事件
    void onPause();

    // 读卡器恢复事件
    void onResume();

    // 卡号回调
    void onCardNo(String cardNo);

    void onProgress(int err);

    void onCardReturn(CommandReturn commandReturn);
}
