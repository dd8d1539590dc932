/*
 * Shows or hides the card-number clear button and its icon of InspectInfoActivity whenever the
 * watched text changes.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 第二个监听器，处理第二个文本框变化的显示/隐藏
 */
class InspectInfoSecondTextWatcher implements TextWatcher {
    final InspectInfoActivity activity;

    InspectInfoSecondTextWatcher(InspectInfoActivity _activity) {
        activity = _activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Reads editCardId from the activity, not the s argument, and trims it. Any non-space
        // character shows both clear controls, while empty or all-space text sets them to GONE so
        // they take no layout space.
        String temp = activity.editCardId.getText().toString().trim();// 获取到textview中现在的字符串
        if (temp.length() > 0) {
            activity.buttonClearCardId.setVisibility(View.VISIBLE);
            activity.imageClearCardId.setVisibility(View.VISIBLE);
        } else {
            activity.buttonClearCardId.setVisibility(View.GONE);
            activity.imageClearCardId.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
