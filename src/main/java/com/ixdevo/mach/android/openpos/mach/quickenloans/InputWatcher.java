/*
 * Watches recommendIdEdit. Any edit hides the error hint icon if it is shown. The text is
 * right-aligned while the field is empty and switches to left-aligned once something is typed.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

class InputWatcher implements TextWatcher {
    final QuickenLoansApplicationActivity activity;

    InputWatcher(QuickenLoansApplicationActivity activity){
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        if (editable.length() == 0) {
            activity.recommendIdEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            activity.recommendIdEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.errorHintIcon.getVisibility() == View.VISIBLE) {
            // Padding is reset to zero because RecommenderCheckCallback adds right padding when it
            // shows this icon. Without the reset, the text would keep a gap where the icon was.
            activity.errorHintIcon.setVisibility(View.GONE);
            activity.recommendIdEdit.setPadding(0, 0, 0, 0);
        }
    }

}
