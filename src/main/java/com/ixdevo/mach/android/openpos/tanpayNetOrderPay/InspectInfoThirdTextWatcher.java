/*
 * Keeps the mobile-number clear button and icon of InspectInfoActivity visible only while the
 * mobile field holds text.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InspectInfoThirdTextWatcher implements TextWatcher {
    final InspectInfoActivity activity;

    InspectInfoThirdTextWatcher(InspectInfoActivity _activity) {
        activity = _activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The trimmed text from editMobile decides visibility, so a field of only spaces hides
        // both controls. The s, start, before and count arguments are not used.
        String temp = activity.editMobile.getText().toString().trim();// 获取到textview中现在的字符串
        if (temp.length() > 0) {
            activity.buttonClearMobile.setVisibility(View.VISIBLE);
            activity.imageClearMobile.setVisibility(View.VISIBLE);
        } else {
            activity.buttonClearMobile.setVisibility(View.GONE);
            activity.imageClearMobile.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
