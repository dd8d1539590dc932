/*
 * Fills the current asset entry with the merchant's stored province, city and address and an empty
 * area, then redraws the list.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;

import com.ixdevo.mach.android.openpos.bean.QuickenLoansHouseInfosBean;

class QuickenLoansAssetFillClickListener implements View.OnClickListener {

    final QuickenLoansInputAssetActivity.AssetListAdapter owner;

    QuickenLoansAssetFillClickListener(QuickenLoansInputAssetActivity.AssetListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        QuickenLoansHouseInfosBean tHouseInfos = new QuickenLoansHouseInfosBean();
        tHouseInfos.setProvince(owner.activity.myApplication.getMerchantData().getProvince());
        tHouseInfos.setCity(owner.activity.myApplication.getMerchantData().getCity());
        tHouseInfos.setArea("");
        tHouseInfos.setAddress(owner.activity.myApplication.getMerchantData().getAddress());
        // An entry inside the list is replaced, and otherwise a new one is inserted. The insert
        // needs currPosition to be at most the size: with size 2, currPosition 2 appends, while 3
        // throws IndexOutOfBoundsException.
        if (owner.activity.currPosition < owner.activity.houseInfos.size()) {
            owner.activity.houseInfos.set(owner.activity.currPosition, tHouseInfos);
        } else {
            owner.activity.houseInfos.add(owner.activity.currPosition, tHouseInfos);
        }
        // The region label joins province, city and street address with no separator.
        owner.activity.regions[owner.activity.currPosition] = tHouseInfos.getProvince()
                + tHouseInfos.getCity() + tHouseInfos.getAddress();
        owner.activity.adapter.notifyDataSetChanged();
    }
}
