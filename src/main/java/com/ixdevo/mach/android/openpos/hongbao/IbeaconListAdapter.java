/*
 * Turns a list of IbeaconBean items into ListView rows, inflating each row once and reusing it
 * through a ViewHolder stored in its tag. A type of "2" picks one logo and label, and any other
 * value picks the other pair. Each row's button gets a ChooseDeviceClickListener bound to this
 * adapter and that row's bean.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

import java.util.List;

public class IbeaconListAdapter extends BaseAdapter {
	private MyActivity activity;
	/**
	 * Held by reference, so after changing it the owner must call notifyDataSetChanged for the
	 * count and rows to follow.
	 */
	private List<IbeaconBean> beans;
	private LayoutInflater inflater;
	Handler handler;
	private MyApplication app;
	private Device device;

	public IbeaconListAdapter(MyActivity activity, MyApplication application, List<IbeaconBean> beans, Handler handler,
			Device device) {
		this.beans = beans;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.handler = handler;
		this.app = application;
		this.device = device;	
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return this.beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		private ImageView logoImage;
		private Button unbindButton;
		private TextView nameText;
		private TextView snText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IbeaconBean bean = this.beans.get(position);
		ViewHolder holder = null;
		// Null means no recycled row is available; otherwise the holder saved by setTag below is
		// reused and the findViewById lookups are skipped.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.bind_ibeacon_device_item, null);
			holder.logoImage = (ImageView) convertView.findViewById(R.id.imgLogo);
			holder.unbindButton = (Button) convertView.findViewById(R.id.btnUnbind);
			holder.nameText = (TextView) convertView.findViewById(R.id.textName);
			holder.snText = (TextView) convertView.findViewById(R.id.textSN);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Icon and text are set on every bind because a recycled row still shows the previous
		// bean's values; a null type throws here.
		if (bean.getIBeaconType().equals("2")) {
			holder.logoImage.setBackgroundResource(R.drawable.shanghuibao_ico);
		} else {
			holder.logoImage.setBackgroundResource(R.drawable.ibeacon_icon);
		}
		if (bean.getIBeaconType().equals("2")) {
			// A null or empty nickname shows only the fixed label; otherwise the nickname follows
			// a full-width colon.
			if (TextUtils.isEmpty(bean.getNickName())) {
				holder.nameText.setText("商惠宝");
			} else {
				holder.nameText.setText("商惠宝：" + bean.getNickName());
			}
		} else {
			if (TextUtils.isEmpty(bean.getNickName())) {
				holder.nameText.setText("刷宝iBeacon");
			} else {
				holder.nameText.setText("刷宝iBeacon：" + bean.getNickName());
			}
		}
		holder.snText.setText("编号：" + bean.getUUID());
		// Re-attached on each bind so a recycled button acts on the bean it now shows, not the one
		// it showed before.
		holder.unbindButton.setOnClickListener(new ChooseDeviceClickListener(this, bean));
		return convertView;
	}
}
