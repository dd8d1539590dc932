package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the recommender-ID field. The field's alignment depends on whether it is empty.
 */
class InputWatcher implements TextWatcher {
    final QuickenLoansApplicationActivity activity;

    InputWatcher(QuickenLoansApplicationActivity activity){
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        if (editable.length() == 0) {
            activity.recommendIdEdit.setGravity(21);
        } else {
            activity.recommendIdEdit.setGravity(19);
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Undoes the error state that RecommenderCheckCallback shows. On the first edit, the icon and
     * the right padding reserved for it are dropped.
     */
    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (activity.errorHintIcon.getVisibility() == 0) {
            activity.errorHintIcon.setVisibility(8);
            activity.recommendIdEdit.setPadding(0, 0, 0, 0);
        }
    }

}
