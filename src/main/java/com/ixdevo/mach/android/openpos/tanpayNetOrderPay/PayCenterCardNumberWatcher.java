/*
 * Watches the pay-center card-number field while manual input is on. It toggles the clear controls
 * and regroups the digits with separators. Once six or more digits are present, it looks up the
 * issuing bank once and passes the result to the activity.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixdevo.mach.android.openpos.application.CardBinLookup;
import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * 监听器，处理文本框变化的显示/隐藏
 */
class PayCenterCardNumberWatcher implements TextWatcher {
    final PayCenterActivity activity;

    PayCenterCardNumberWatcher(PayCenterActivity _activity) {
        activity = _activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // While the static manualCardInput flag is false nothing happens at all, not even the
        // clear-button toggle.
        if (PayCenterActivity.manualCardInput) {
            String temp = activity.editCardNo.getText().toString().trim();// 获取到textview中现在的字符串
            if (temp.length() > 0) {
                activity.buttonClearCardNo.setVisibility(View.VISIBLE);
                activity.imageClearCardNo.setVisibility(View.VISIBLE);
                // The separator helper runs only when the text is not already grouped with spaces.
                if (!PosCommonUtils.isBankCardFormatted(temp, ' '))
                    PosCommonUtils.applySeparatorTextWatch(activity.editCardNo, before, count, 2);

                String card_no = temp;
                // Dashes and spaces are stripped before counting, so "1234 5678 9" counts as 9
                // digits and passes the six-digit check.
                card_no = card_no.replace("-", "");
                card_no = card_no.replace(" ", "");
                if (card_no.length() >= 6) {
                    // cardNoFilled makes the lookup and restoreFromInfo run once per entry.
                    // Dropping below six digits resets it, so typing the sixth digit again repeats
                    // the lookup.
                    if (!activity.cardNoFilled) {
                        String[] bank = CardBinLookup.lookup(card_no);
                        /**
                         * 若发卡行识别成功且读卡器已初始化
                         * */
                        if (bank != null && activity.device.bankAbbrs != null) {
                            activity.cardNoFilled = true;
                            // bank[0] is parsed as the card type and throws NumberFormatException
                            // if it is not numeric; bank[2] is passed along with it.
                            int cardType = Integer.parseInt(bank[0]);
                            activity.restoreFromInfo(bank[2], cardType);
                        }
                    }
                } else {
                    activity.cardNoFilled = false;
                }
            } else {
                activity.buttonClearCardNo.setVisibility(View.GONE);
                activity.imageClearCardNo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
