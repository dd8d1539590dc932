package com.dorvovan.oaf.api.emv;

/**
 * Kind of EMV transaction.
 */
public enum TradeTypeEnum {
    CONSUME, CHECK_BALANCE
}
