/*
 * Recomputes the add screen's total on every text change of the field it watches, ignoring the
 * before and after callbacks, so the total follows each keystroke.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.text.Editable;
import android.text.TextWatcher;

class RefreshTextWatcher implements TextWatcher
{

    final HongBaoAddActivity activity;

    RefreshTextWatcher(HongBaoAddActivity activity)
    {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,int after)
    {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        activity.updateTotalAmount();
    }

    public void afterTextChanged(Editable s)
    {

    }

}
