/*
 * Keeps the full device list by reference and a filtered copy in shown. Every notifyDataSetChanged
 * rebuilds shown from devices before the list redraws, so positions always index the filtered rows
 * and never the full list. setSearchKey changes the key and goes through that same path.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The bound devices whose nickname or SN contains the search key. Each row shows the type's icon,
 * the name, the SN and the WeChat-shake status; only active devices can be ticked.
 */
class CouponSetDeviceAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<IbeaconBean> devices;
	/**
	 * shown holds the same bean objects as devices, so ticking a shown row also changes that bean
	 * in devices.
	 */
	private final List<IbeaconBean> shown = new ArrayList<IbeaconBean>();
	/**
	 * An empty key means no filter, and starting empty lets the first filter show every device.
	 */
	private String searchKey = "";

	CouponSetDeviceAdapter(CouponSetDeviceActivity activity, List<IbeaconBean> devices) {
		this.inflater = LayoutInflater.from(activity);
		this.devices = devices;
		// Builds shown once here so getCount is correct before any notify happens.
		filter();
	}

	void setSearchKey(String key) {
		this.searchKey = key;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Because the override filters, a notify from any caller re-filters, and changes to
		// devices appear only after one.
		filter();
		super.notifyDataSetChanged();
	}

	private void filter() {
		shown.clear();
		for (IbeaconBean bean : devices) {
			// Matching is a case-sensitive substring test on nickname or SN, and a null field
			// never matches; with the key "12", a device with SN "A123" is shown and one named
			// "Shop" with SN "B9" is not.
			if (TextUtils.isEmpty(searchKey) || (bean.getNickName() != null && bean.getNickName().contains(searchKey))
					|| (bean.getSN() != null && bean.getSN().contains(searchKey))) {
				shown.add(bean);
			}
		}
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the filtered position, so the same bean gets a different id when the key
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// New rows are inflated without a parent; recycled rows are reused as they are, which
			// is why every field below is set again.
			convertView = inflater.inflate(R.layout.hongbao_choose_device_item, null);
		}
		IbeaconBean bean = shown.get(position);
		// Type "2" is a 商惠宝, any other a 刷宝iBeacon.
		boolean shanghuibao = "2".equals(bean.getIBeaconType());
		convertView.findViewById(R.id.imgLogo).setBackgroundResource(shanghuibao ? R.drawable.shanghuibao_ico : R.drawable.ibeacon_icon);
		String name = shanghuibao ? "商惠宝" : "刷宝iBeacon";
		if (!TextUtils.isEmpty(bean.getNickName())) {
			name += "：" + bean.getNickName();
		}
		((TextView) convertView.findViewById(R.id.textName)).setText(name + "（" + bean.getWxStatusText() + "）");
		((TextView) convertView.findViewById(R.id.textSN)).setText("编号：" + bean.getSN());
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkItem);
		// The tick comes from the bean, so toggling happens on the bean and shows here after a
		// redraw.
		checkBox.setChecked(bean.getisChecked());
		checkBox.setEnabled(bean.isWxStatusActive());
		return convertView;
	}
}
