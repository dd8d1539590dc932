/*
 * Callbacks the EMV flow uses to ask for an app choice, card-number confirmation, PIN and
 * certificate check, and to deliver its result.
 */
package com.dorvovan.oaf.api.emv;

import java.util.List;

/**
 * Questions and outcome of the EMV flow.
 */
public interface OnEmvProcessListener {
    void onSelApp(List<String> apps, boolean firstTime);

    void onConfirmCardNo(String cardNumber);

    void onCardHolderInputPin(boolean online, int retries);

    void onCertVerify(String certType, String certNo);

    void onEmvProcessResult(ICCardEntity result);
}
