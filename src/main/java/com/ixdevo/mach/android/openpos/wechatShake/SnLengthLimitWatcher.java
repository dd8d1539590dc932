/*
 * Caps the edit screen's subtitle field so that the activity's calculateLength of its text is at
 * most 7, trimming characters before the cursor after each edit.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.text.Editable;
import android.text.TextWatcher;

class SnLengthLimitWatcher implements TextWatcher {

    final WechatShakeEditActivity activity;

    SnLengthLimitWatcher(WechatShakeEditActivity activity) {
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

        int start = activity.subTitleEditText.getSelectionStart();
        int end = activity.subTitleEditText.getSelectionEnd();
        // 先去掉监听器，否则会出现栈溢出
        activity.subTitleEditText.removeTextChangedListener(this);
        // Each pass deletes the character just before the cursor and moves start and end back one.
        // If each character counts 1, typing an eighth at cursor 8 takes one pass, which deletes
        // index 7 and leaves the cursor at 7.
        while (activity.calculateLength(s.toString()) > 7) {
            s.delete(--start, end);
            end--;
        }
        activity.subTitleEditText.setSelection(start);

        // Re-registers the watcher so later edits are checked again.
        activity.subTitleEditText.addTextChangedListener(this);

    }
}
