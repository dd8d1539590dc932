package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdevo.mach.android.openpos.bean.QuickenLoansHouseInfosBean;

/**
 * Writes every address edit to the entry at currPosition, not to the row that owns the field.
 * The row must be made current first, or the text lands on another entry.
 */
class QuickenLoansAssetAddressWatcher implements TextWatcher {
    final QuickenLoansInputAssetActivity.AssetListAdapter owner;

    QuickenLoansAssetAddressWatcher(QuickenLoansInputAssetActivity.AssetListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        System.out.println("地址  " + owner.activity.currPosition + ":"
                + s.toString());
        owner.activity.houseInfos.get(owner.activity.currPosition).setAddress(s.toString());
    }
}
