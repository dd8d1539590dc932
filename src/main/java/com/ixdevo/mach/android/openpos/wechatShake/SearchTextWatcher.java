package com.ixdevo.mach.android.openpos.wechatShake;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final WechatShakeDeviceManagerActivity activity;

    SearchTextWatcher(WechatShakeDeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Filters again on every change, using the field's trimmed text, so a query of only spaces
        // shows the full list.
        activity.adapter.getFilter().filter(activity.searchEdit.getText().toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
