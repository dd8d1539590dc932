/*
 * Shows or hides a clear button and its icon for the CVV field of InspectInfoActivity, and updates
 * them on every text change.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 第一个textwatcher，处理第一个文本框文本的变化：
 * 处理清除键的显示
 */
class InspectInfoFirstTextWatcher implements TextWatcher {
    final InspectInfoActivity activity;

    InspectInfoFirstTextWatcher(InspectInfoActivity _activity) {
        activity = _activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Reads the activity's CVV field, not the s argument, and trims it. Text made only of
        // spaces counts as empty and hides both clear controls: "123" shows them, "  " hides them.
        String temp = activity.editCvv.getText().toString().trim();// 获取到textview中现在的字符串
        if (temp.length() > 0) {
            activity.buttonClearCvv.setVisibility(View.VISIBLE);
            activity.imageClearCvv.setVisibility(View.VISIBLE);
        } else {
            activity.buttonClearCvv.setVisibility(View.GONE);
            activity.imageClearCvv.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
