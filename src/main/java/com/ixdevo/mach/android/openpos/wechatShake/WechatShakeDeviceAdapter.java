/*
 * Adapter for the device manager list that shows each beacon's type icon and label, a marker for
 * device type "1", its UUID and a shake status badge, and supports searching. Rows are always
 * drawn from beacons. The filter keeps the unfiltered list in filteredBeacons, and each published
 * result replaces beacons, so later queries search the full list rather than the last result. lock
 * guards filteredBeacons between the filter's worker thread and setBeacons.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.content.Context;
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
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

import java.util.ArrayList;
import java.util.List;

public class WechatShakeDeviceAdapter extends BaseAdapter implements Filterable {

	/**
	 * Rows shown now; each published filter result replaces this list, so it may be a subset of
	 * the loaded beacons.
	 */
	private List<IbeaconBean> beacons;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Unfiltered source for searches; null until the first filter run or a setBeacons call.
	 */
	private ArrayList<IbeaconBean> filteredBeacons;
	private BeaconFilter filter;
	private final Object lock = new Object();
	
	public WechatShakeDeviceAdapter(Context context,
			List<IbeaconBean> beacons) {
		this.beacons = beacons;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return beacons.size();
	}

	@Override
	public Object getItem(int position) {
		return beacons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class DeviceViewHolder {
		private ImageView logo;
		private ImageView wechatIcon;
		private TextView nameView;
		private TextView snView;
		private TextView statusView;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		IbeaconBean ibeacon_item = this.beacons.get(position);
		DeviceViewHolder viewHolder;
		if (view == null) {
			viewHolder = new DeviceViewHolder();

			view = inflater.inflate(R.layout.device_manager_ibeacon_item, null);
			viewHolder.logo = (ImageView) view
					.findViewById(R.id.imgLogo);
			viewHolder.statusView = (TextView) view
					.findViewById(R.id.statueName);
			viewHolder.wechatIcon = (ImageView) view
					.findViewById(R.id.imgWechatIco);
			viewHolder.nameView = (TextView) view
					.findViewById(R.id.textName);
			viewHolder.snView = (TextView) view
					.findViewById(R.id.textSN);
			view.setTag(viewHolder);
		} else {
			viewHolder = (DeviceViewHolder) view.getTag();
		}
		
		// Type "2" selects the alternate icon and label, and any other type gets the default pair;
		// a non-empty nickname follows a colon.
		if(ibeacon_item.getIBeaconType().equals("2")) {
			viewHolder.logo.setBackgroundResource(R.drawable.shanghuibao_ico);
			if (TextUtils.isEmpty(ibeacon_item.getNickName())) {
				viewHolder.nameView.setText("商惠宝");
			} else {
				viewHolder.nameView.setText("商惠宝：" + ibeacon_item.getNickName());
			}
		}else {
			viewHolder.logo.setBackgroundResource(R.drawable.ibeacon_icon);
			if (TextUtils.isEmpty(ibeacon_item.getNickName())) {
				viewHolder.nameView.setText("刷宝iBeacon");
			} else {
				viewHolder.nameView.setText("刷宝iBeacon：" + ibeacon_item.getNickName());
			}
		}

		//为绑定微信iBeacon设备添加小图标
		if (ibeacon_item.getDeviceType() == null || !ibeacon_item.getDeviceType()
				.equals("1")) {
			// INVISIBLE keeps the icon's layout space in every row.
			viewHolder.wechatIcon.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.wechatIcon.setVisibility(View.VISIBLE);
		}

		//设置摇微信开关状态
		if (ibeacon_item.isWxStatusActive()) {
			// An active status shows the h5pages text, or "0" when that text is empty, in white on
			// a colored badge. An inactive status shows getWxStatusText in blue on a transparent
			// background.
			viewHolder.statusView.setBackgroundColor(0xffffae00);
			if (TextUtils.isEmpty(ibeacon_item.getH5pages())) {
				viewHolder.statusView.setText("0");
			} else {
				viewHolder.statusView.setText(ibeacon_item.getH5pages());
			}

			viewHolder.statusView.setTextColor(-1);
		} else {
			viewHolder.statusView.setBackgroundColor(0);
			viewHolder.statusView.setText(ibeacon_item.getWxStatusText());
			viewHolder.statusView.setTextColor(0xff268ce1);
		}

		viewHolder.snView.setText(ibeacon_item.getUUID());
		return view;

	}

	/**
	 * Replaces the search source with a copy of the given list; the rows on screen stay the same
	 * until the next filter result is published.
	 */
	public void setBeacons(List<IbeaconBean> beacons) {
		if (this.filteredBeacons != null) {
			synchronized (this.lock) {
				this.filteredBeacons.clear();
				this.filteredBeacons = null;
			}
		}
		synchronized (this.lock) {
			this.filteredBeacons = new ArrayList<IbeaconBean>(beacons);
		}
	}

	@Override
	public Filter getFilter() {
		// The filter is created once and reused, so every getFilter call returns the same
		// instance.
		if (this.filter == null) {
			this.filter = new BeaconFilter();
		}

		return filter;
	}

	class BeaconFilter extends Filter {
		protected FilterResults performFiltering(CharSequence filterText) {
			FilterResults results = new FilterResults();

			// The first run snapshots the current rows as the unfiltered source. With 5 beacons, a
			// query that keeps 2 still leaves all 5 to search next time.
			if (filteredBeacons == null) {
				synchronized (lock) {
					filteredBeacons = new ArrayList<IbeaconBean>(beacons);
				}
			}

			// A null or empty query returns a copy of the source list.
			if ( null == filterText || filterText.length() == 0) {
				synchronized (lock) {
					results.values = new ArrayList<IbeaconBean>(filteredBeacons);
					results.count = filteredBeacons.size();
				}
			} else {
				// Matching is case-insensitive: the label may contain the query anywhere, but the
				// UUID must start with it. Query "ab" keeps UUID "AB12..." and nickname "Lab", but
				// not UUID "12AB".
				String prefixString = filterText.toString().toLowerCase();
				ArrayList<IbeaconBean> sourceBeacons = filteredBeacons;
				int count = sourceBeacons.size();
				ArrayList<IbeaconBean> newValues = new ArrayList<IbeaconBean>(count);

				for (int i = 0; i < count; i++) {
					IbeaconBean value = sourceBeacons.get(i);
					String beaconName;
					// Rebuilds the same label that getView shows, so a search matches the text on
					// screen.
					if(value.getIBeaconType().equals("2")) {
						if (TextUtils.isEmpty(value.getNickName())) {
							beaconName = "商惠宝";
						} else {
							beaconName = "商惠宝：" + value.getNickName();
						}
					}else {
						if (TextUtils.isEmpty(value.getNickName())) {
							beaconName = "刷宝iBeacon";
						} else {
							beaconName = "刷宝iBeacon：" + value.getNickName();
						}
					}

					if(beaconName.toLowerCase().contains(prefixString) || value.getUUID().toLowerCase().startsWith(prefixString)) {
						newValues.add(value);
					}

				}

				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		protected void publishResults(CharSequence constraint, FilterResults results) {
			// The result list becomes the rows. A count of 0 calls notifyDataSetInvalidated, and
			// any other count calls notifyDataSetChanged.
			beacons = (List<IbeaconBean>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}

		}
	}

}
