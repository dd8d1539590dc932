/*
 * Toggles the check-code clear button and icon of PayCenterConfirmPayActivity as the check-code
 * field changes.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 监听器，处理文本框变化的显示/隐藏
 */
class PayCenterConfirmPayWatcher implements TextWatcher {
    final PayCenterConfirmPayActivity activity;

    PayCenterConfirmPayWatcher(PayCenterConfirmPayActivity _activity) {
        activity = _activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Uses the trimmed check-code text read from the activity, not s. A single non-space
        // character shows both controls, and empty or all-space text sets them to GONE.
        String temp = activity.editCheckCode.getText().toString().trim();// 获取到textview中现在的字符串
        if (temp.length() > 0) {
            activity.buttonClearCheckCode.setVisibility(View.VISIBLE);
            activity.imageClearCheckCode.setVisibility(View.VISIBLE);
        } else {
            activity.buttonClearCheckCode.setVisibility(View.GONE);
            activity.imageClearCheckCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
