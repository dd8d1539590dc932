package com.obmelio.lslib.api;

/**
 * 错误类型
 * 
 */
public enum ErrorType {
    /**
     * Read-card errors come first, then PIN, EMV and second-authorisation errors.
     */
    READ_CARD_CANCEL, // 刷卡交易键盘上按取消
    READ_CARD_TIMEOUT, // 刷卡交易超时
    READ_CARD_ERROR, // 刷卡失败
    READ_CARD_OTHER_ERROR, // 刷卡其他错误
    PIN_CANCEL_INPUT, // PIN 输入键盘上按取消
    PIN_INPUT_TIMEOUT, // PIN 输入超时
    PIN_OTHER_ERROR, // PIN 其他错误
    PIN_KEY_NOT_EXIST, // PIN 密钥不存在，请下载密钥
    EMV_ERROR, // EMV交易出错
    SECOND_AUTH_ERROR // 二次鉴权出错
}
