package com.ixdevo.mach.android.openpos.wechatShake;

import android.text.Editable;
import android.text.TextWatcher;

class NameLengthLimitWatcher implements TextWatcher {

    final WechatShakeEditActivity activity;

    NameLengthLimitWatcher(WechatShakeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        int start = activity.mainTitleEditText.getSelectionStart();
        int end = activity.mainTitleEditText.getSelectionEnd();

        // 先去掉监听器，否则会出现栈溢出
        activity.mainTitleEditText.removeTextChangedListener(this);
        // Deletes the character before the cursor, one at a time, until calculateLength of the text is
        // at most 6. The cursor ends where deleting stopped.
        while (activity.calculateLength(s.toString()) > 6) {
            s.delete(--start, end);
            end--;
        }
        activity.mainTitleEditText.setSelection(start);

        // Added back only after trimming, so later typing is checked again.
        activity.mainTitleEditText.addTextChangedListener(this);
    }

}
