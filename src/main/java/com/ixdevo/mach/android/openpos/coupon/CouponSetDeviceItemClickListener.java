/*
 * Maps a tapped list row to a bean in the activity's filtered adapter and flips its checked flag.
 * It then has the activity update the select-all state and redraw the list.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * Toggles the tapped device. Position 0 is the hint header. Only active devices can be checked,
 * and no more than 50 at once.
 */
class CouponSetDeviceItemClickListener implements AdapterView.OnItemClickListener {
	final CouponSetDeviceActivity activity;

	CouponSetDeviceItemClickListener(CouponSetDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 1 is adapter item 0, so valid rows run from 1 to getCount; with 3 devices shown,
		// rows 1 to 3 map to items 0 to 2.
		if (position < 1 || position > this.activity.adapter.getCount()) {
			return;
		}
		IbeaconBean bean = (IbeaconBean) this.activity.adapter.getItem(position - 1);
		if (!bean.isWxStatusActive()) {
			PosCommonUtils.showToast(this.activity.context, "该设备尚未开通微信摇一摇或未激活");
			return;
		}
		// The limit is checked only when ticking, so unticking always works.
		if (!bean.getisChecked() && this.activity.isOverLimit()) {
			PosCommonUtils.showToast(this.activity.context, "同时只支持配置50个设备");
			return;
		}
		bean.setisChecked(!bean.getisChecked());
		this.activity.updateSelectAll();
		this.activity.refreshList();
	}
}
