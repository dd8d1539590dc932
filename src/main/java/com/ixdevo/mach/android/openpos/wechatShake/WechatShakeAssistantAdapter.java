/*
 * List adapter for the shake assistant screen that shows each beacon with an icon, a type-based
 * name, its UUID and an open-status control. Rows are bound from the list passed in, and views are
 * recycled through a holder kept in each view's tag. Tapping the status control goes through
 * OpenShakeClickListener, which flags the bean as opening, posts it to the handler given here and
 * asks this adapter to rebind.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

import java.util.List;

public class WechatShakeAssistantAdapter extends BaseAdapter {

	private List<IbeaconBean> ibeacons;
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Package-visible so OpenShakeClickListener can post open requests to it.
	 */
	Handler handler;
	public WechatShakeAssistantAdapter(Activity activity,List<IbeaconBean> ibeacons, Handler handler) {
		this.ibeacons = ibeacons;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return ibeacons.size();
	}

	@Override
	public Object getItem(int position) {
		return ibeacons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids follow positions rather than beacons.
		return position;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	private class AssistantViewHolder {
		private ImageView logo;
		private ProgressBar progressBar;
		private TextView nameView;
		private TextView snView;
		private TextView statusView;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		IbeaconBean ibeacon = this.ibeacons.get(position);
		WechatShakeAssistantAdapter.AssistantViewHolder viewholder;
		if (view == null) {
			viewholder = new WechatShakeAssistantAdapter.AssistantViewHolder();
			view = this.inflater
					.inflate(R.layout.wechat_shake_assistant_list_item, null);
			viewholder.logo = (ImageView) view
					.findViewById(R.id.imgLogo);
			viewholder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			viewholder.nameView = (TextView) view
					.findViewById(R.id.textName);
			viewholder.snView = (TextView) view
					.findViewById(R.id.textSN);
			viewholder.statusView = (TextView) view
					.findViewById(R.id.textStatus);
			view.setTag(viewholder);
		} else {
			viewholder = (AssistantViewHolder) view.getTag();
		}

		// Type "2" picks the alternate icon and label. getIBeaconType must be non-null, since
		// equals is called on it.
		if (ibeacon.getIBeaconType().equals("2")) {
			viewholder.logo.setBackgroundResource(R.drawable.shanghuibao_ico);
		} else {
			viewholder.logo.setBackgroundResource(R.drawable.ibeacon_icon);
		}

		// IBeacon的类型，2为商惠宝
		if (ibeacon.getIBeaconType().equals("2")) {
			// A non-empty nickname is appended after a full-width colon to the type label; an
			// empty or null nickname gives the bare label.
			if (TextUtils.isEmpty(ibeacon.getNickName())) {
				viewholder.nameView.setText("商惠宝");
			} else {
				viewholder.nameView.setText("商惠宝：" + ibeacon.getNickName());
			}
		} else {
			if (TextUtils.isEmpty(ibeacon.getNickName())) {
				viewholder.nameView.setText("刷宝iBeacon");
			} else {
				viewholder.nameView.setText("刷宝iBeacon：" + ibeacon.getNickName());
			}
		}

		if (!TextUtils.isEmpty(ibeacon.getUUID())) {
			viewholder.snView.setText(ibeacon.getUUID());
		}

		// While isOpeningShake is set, the progress bar replaces the status text.
		if (ibeacon.isOpeningShake) {
			viewholder.statusView.setVisibility(View.GONE);
			viewholder.progressBar.setVisibility(View.VISIBLE);
		} else {
			// Device type "1" counts as already opened and gets a transparent background (0) with
			// dark gray text. A null or any other value gets the open-button style with text -1,
			// which is opaque white.
			if (ibeacon.getDeviceType() == null || !ibeacon.getDeviceType()
					.equals("1")) {
				viewholder.statusView.setVisibility(View.VISIBLE);
				viewholder.progressBar.setVisibility(View.GONE);
				viewholder.statusView
						.setBackgroundResource(R.drawable.wechat_shake_pre_bt_selector);
				viewholder.statusView.setTextColor(-1);
				viewholder.statusView.setText("开通");
			} else {
				viewholder.statusView.setVisibility(View.VISIBLE);
				viewholder.progressBar.setVisibility(View.GONE);
				viewholder.statusView.setBackgroundColor(0);
				viewholder.statusView.setTextColor(0xff272727);
				viewholder.statusView.setText("已开通");
			}
		}

		// A new listener is set on every bind, so a recycled row's status view targets the bean
		// now shown in it.
		viewholder.statusView.setOnClickListener(new OpenShakeClickListener(this, ibeacon));
		return view;
	}

}
