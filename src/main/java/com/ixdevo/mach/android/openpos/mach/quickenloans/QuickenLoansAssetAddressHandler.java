package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.bean.QuickenLoansHouseInfosBean;

/**
 * Applies a region picked in the cities dialog to the entry at currPosition.
 */
class QuickenLoansAssetAddressHandler extends Handler {
    final QuickenLoansInputAssetActivity activity;

    QuickenLoansAssetAddressHandler(QuickenLoansInputAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        QuickenLoansHouseInfosBean tHouseInfos = new QuickenLoansHouseInfosBean();
        // Reads the key spelled "provice". The sender must use that exact key, or the province is
        // null.
        tHouseInfos.setProvince(msg.getData().getString("provice"));
        tHouseInfos.setCity(msg.getData().getString("city"));
        tHouseInfos.setArea(msg.getData().getString("area"));
        // An existing entry keeps its id and address, and only the region changes. Otherwise a new
        // entry is stored in the empty slot at currPosition.
        if (activity.houseInfos.get(activity.currPosition) != null) {
            activity.houseInfos.get(activity.currPosition).setProvince(tHouseInfos.getProvince());
            activity.houseInfos.get(activity.currPosition).setCity(tHouseInfos.getCity());
            activity.houseInfos.get(activity.currPosition).setArea(tHouseInfos.getArea());
        } else {
            activity.houseInfos.set(activity.currPosition, tHouseInfos);
        }
        // msg.obj is the region text shown for that row.
        activity.regions[activity.currPosition] = (String) msg.obj;
        activity.adapter.notifyDataSetChanged();
    }
}
