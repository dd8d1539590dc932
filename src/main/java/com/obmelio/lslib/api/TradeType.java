package com.obmelio.lslib.api;

/**
 *交易类型
 * 
 */
public enum TradeType {
    /**
     * Passed to DeviceApi.readCard to choose the kind of card transaction.
     */
    CONSUME, // 消费
    CHECK_BALANCE, // 查询余额
    CANCEL // 取消
}
