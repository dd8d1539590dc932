package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counts the SMS text as it is typed. Every 70 characters make one message, so the count line
 * shows the characters and messages, and the remain line the characters left in the current one.
 */
class SmsTextWatcher implements TextWatcher {
    static final int SMS_LENGTH = 70;

    final InputSmsStoreInfoActivity activity;

    SmsTextWatcher(InputSmsStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        int messages = (length + SMS_LENGTH - 1) / SMS_LENGTH;
        int remain = messages * SMS_LENGTH - length;
        if (length == 0) {
            remain = SMS_LENGTH;
        }
        activity.wordsCountView.setText("已输入" + length + "字，" + messages + "条短信");
        activity.wordsRemainView.setText("还可输入" + remain + "字");
    }
}
