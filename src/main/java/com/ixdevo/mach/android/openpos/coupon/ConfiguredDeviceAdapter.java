/*
 * Backs a list of configured devices. Each row shows a type-dependent icon and label, the
 * nickname, and the first ten characters of the SN, plus a remove button that posts the row's
 * device to the shared handler. A Filter narrows the shown list by a search key. On its first run
 * it snapshots the current list into allDevices, and every later run filters that snapshot, so the
 * full list survives between searches. getView and the filter build the same display name, so the
 * two must change together.
 */
package com.ixdevo.mach.android.openpos.coupon;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconWechatShake;

import java.util.ArrayList;
import java.util.List;

public class ConfiguredDeviceAdapter extends BaseAdapter implements Filterable {
	/**
	 * Receives remove-click messages from RemoveDeviceClickListener, which reaches it through this
	 * adapter.
	 */
	Handler handler;

	/**
	 * Unfiltered snapshot, null until the filter first runs and then the source for every search.
	 */
	private ArrayList<IbeaconWechatShake> allDevices;
	/**
	 * The list currently shown. Each filter result replaces it.
	 */
	private List<IbeaconWechatShake> devices;

	/**
	 * Guards copies into and out of allDevices, because Filter.performFiltering runs on a worker
	 * thread.
	 */
	private final Object lock;

	private LayoutInflater inflater;

	private Context context;
	private ConfiguredDeviceFilter filter;

	public ConfiguredDeviceAdapter(Context context, List<IbeaconWechatShake> devices, Handler handler) {
		super();
		this.lock = new Object();
		this.devices = devices;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		int v0;
		if(this.devices == null) {
			v0 = 0;
		}
		else {
			v0 = this.devices.size();
		}

		return v0;
	}

	@Override
	public Object getItem(int position) {
		return this.devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((long)position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IbeaconWechatShake shake = this.devices.get(position);
		ConfiguredDeviceViewHolder holder;

		// Rows are recycled. A row is inflated and its views cached in a holder only when
		// convertView is null; otherwise the holder stored as the tag is reused.
		if(convertView == null) {
			holder = new ConfiguredDeviceViewHolder();
			convertView = this.inflater.inflate(R.layout.coupon_configured_device_item, null);
			holder.logoView = ((ImageView)convertView.findViewById(R.id.imgLogo));
			holder.wechatIcon = ((ImageView)convertView.findViewById(R.id.imgWechatIco));
			holder.nameText = ((TextView)convertView.findViewById(R.id.textName));
			holder.snText = ((TextView)convertView.findViewById(R.id.textSN));
			holder.removeText = (TextView)convertView.findViewById(R.id.textRemove);
			convertView.setTag(holder);
		}
		else {
			holder = (ConfiguredDeviceViewHolder)convertView.getTag();
		}


		if(shake != null) {
			// Type "2" selects the first icon and label. Any other type gets the second.
			if(shake.getIBeaconType().equals("2")) {
				holder.logoView.setBackgroundResource(R.drawable.shanghuibao_ico);
			}
			else {
				holder.logoView.setBackgroundResource(R.drawable.ibeacon_icon);
			}

			// 设置设备名称
			if(shake.getIBeaconType().equals("2")) {
				if(TextUtils.isEmpty((shake.getNickName()))) {
					holder.nameText.setText("商惠宝");
				}
				else {
					holder.nameText.setText("商惠宝：" + shake.getNickName());
				}
			}
			else if(TextUtils.isEmpty((shake.getNickName()))) {
				holder.nameText.setText("刷宝iBeacon");
			}
			else {
				holder.nameText.setText("刷宝iBeacon：" + shake.getNickName());
			}

			holder.wechatIcon.setVisibility(View.VISIBLE);
			// Only the first ten SN characters are shown, and the filter's SN match uses the same
			// prefix.
			holder.snText.setText(shake.getSN().substring(0, 10));

			// A new listener on every bind ties the remove button to this row's current device, so
			// a recycled row removes the device it now shows.
			holder.removeText.setOnClickListener(new RemoveDeviceClickListener(this, shake));
		}

		return convertView;
	}

	@Override
	public Filter getFilter() {
		// Created once and reused, so all filter calls go through one Filter instance.
		if(this.filter == null) {
			this.filter = new ConfiguredDeviceFilter();
		}

		return this.filter;
	}


	class ConfiguredDeviceFilter extends Filter{
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the UI thread with the filtered list, which becomes the shown list. An empty
			// result invalidates the data set instead of just notifying a change.
			ConfiguredDeviceAdapter.this.devices = (List<IbeaconWechatShake>)results.values;
			if(results.count > 0) {
				ConfiguredDeviceAdapter.this.notifyDataSetChanged();
			}
			else {
				ConfiguredDeviceAdapter.this.notifyDataSetInvalidated();
			}
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();

			List<IbeaconWechatShake> oldList;
			int count;
			// Only the first run copies the shown list. After that, the snapshot stays the source
			// even while devices holds a filtered subset.
			if(ConfiguredDeviceAdapter.this.allDevices == null) {
				synchronized(ConfiguredDeviceAdapter.this.lock) {
					ConfiguredDeviceAdapter.this.allDevices = new ArrayList<>(ConfiguredDeviceAdapter.this.devices);
				}
			}

			// A non-empty key matches case-insensitively. For example, the key "AB12" keeps a
			// device whose SN starts with "ab12", or whose display name contains "ab12".
			if((constraint != null) && (constraint.length() != 0)) {
				String searchKey = constraint.toString().toLowerCase();
				oldList = ConfiguredDeviceAdapter.this.allDevices;
				count = oldList.size();
				ArrayList<IbeaconWechatShake> newDevices = new ArrayList<>(count);
				int i;
				for(i = 0; i < count; ++i) {
					IbeaconWechatShake deviceItem = oldList.get(i);
					if(deviceItem != null) {
						String name;
						if(deviceItem.getIBeaconType().equals("2")) {
							if(TextUtils.isEmpty((deviceItem.getNickName()))) {
								name = "商惠宝";
							}
							else {
								name = "商惠宝：" + deviceItem.getNickName();
							}
						}
						else if(TextUtils.isEmpty((deviceItem.getNickName()))) {
							name = "刷宝iBeacon";
						}
						else {
							name = "刷宝iBeacon：" + deviceItem.getNickName();
						}

						// Match on the display name or the SN prefix
						if(name.toLowerCase().contains(searchKey) || deviceItem.getSN().substring(0, 10).toLowerCase().startsWith(searchKey)) {
							newDevices.add(deviceItem);
						}
					}
				}

				result.values = newDevices;
				result.count = newDevices.size();
			}
			else {
				// A null or empty key restores a fresh copy of the whole snapshot. Later changes
				// to the shown list then leave allDevices untouched.
				synchronized(ConfiguredDeviceAdapter.this.lock) {
					oldList = new ArrayList<>(ConfiguredDeviceAdapter.this.allDevices);
					result.values = oldList;
					result.count = oldList.size();
				}
			}

			return result;
		}
	}

	/**
	 * Row views cached in the row's tag, so recycled rows skip findViewById.
	 */
	private class ConfiguredDeviceViewHolder {
		private ImageView logoView;
		private ImageView wechatIcon;
		private TextView nameText;
		private TextView snText;
		private TextView removeText;
	}

}
