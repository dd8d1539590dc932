/*
 * Fragment that lists the activity notices held in the application's shared NoticeAndSysNewsBean,
 * or shows an empty-state layout when there are none. The content view is inflated once and kept
 * across view recreations, and initView fills it only on the first pass, guarded by the
 * initialized flag. A row click goes through NewsItemClickListener into markAsRead, whose
 * ReadMarkCallback flips the bean's read flag, and then into openUrl, which hands the URL to
 * MachInfoWebViewActivity through static fields. onResume refreshes the adapter so rows reflect
 * such flag changes.
 */
package com.ixdevo.mach.android.openpos.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.NoticeAndSysNewsBean.ActivitiesNoticeBean;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.image.ImageLoader2;
import com.ixdevo.mach.android.util.network.ApiClient;

import java.util.ArrayList;

/**
 * 公告Fragment
 */
@SuppressLint("NewApi")
public class NotificationFragment extends Fragment implements View.OnClickListener {

	private static String TAG = "NotificationFragment";

	private Context context;

	private LayoutInflater inflater;

	private View contentView;

	/**
	 * Set after the first initView; the kept contentView already holds its list and adapter, so
	 * later onViewCreated calls skip the setup.
	 */
	boolean initialized = false;

	private LinearLayout emptyLayout;
	private ListView listView;
	private NotificationAdapter adapter;


	public NotificationFragment() {
	}



	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		this.inflater = inflater;
		// Reused on later calls so the list and the one-time setup survive a recreation of the
		// fragment's view.
		if (contentView == null) {
			contentView = inflater
					.inflate(R.layout.notification_fragment_layout, container,
							false);
		}
		// A reused view may still be attached to the old container; detaching it avoids the
		// exception Android throws when adding a view that already has a parent.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}

		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}


	private void initView(View view) {

		if (!initialized) {
			AppLog.logDebug(TAG, "initing view");

			emptyLayout = (LinearLayout) view.findViewById(R.id.ll_no_content);
			listView = (ListView) view.findViewById(R.id.listview);

			/** 有信息的时候展示 **/
			if (MyApplication.getInstance().getNoticeAndSysNews()
					.getActivityMsgList().size() > 0) {
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// setItems stores the list it is given rather than copying it, so flag changes on
				// these beans show after a refresh.
				adapter = new NotificationAdapter(context);
				listView.setAdapter(adapter);
				adapter.setItems(MyApplication.getInstance().getNoticeAndSysNews().getActivityMsgList());
				// 设置条目点击事件
				listView.setOnItemClickListener(new NewsItemClickListener(this));
			} else {
				// With no notices no adapter is created, so the refresh in onResume is skipped.
				emptyLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}

			initialized = true;
		}
	}

	/**
	 * 打开消息点击打开的链接网站
	 */
	void openUrl(String url) {
		// A null or empty URL does nothing, so a notice without a link is only marked read.
		if (!TextUtils.isEmpty(url)) {
			// The URL and title flag are handed over through static fields of
			// MachInfoWebViewActivity rather than intent extras, and are set before the activity
			// is started.
			MachInfoWebViewActivity.url = url;
			MachInfoWebViewActivity.isNeedUseTitle = true;
			Intent intent = new Intent();
			intent.setClass(context, MachInfoWebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// Replaces the default activity transition with a fade in and fade out.
			getActivity().overridePendingTransition(R.anim.fade_in,
					R.anim.fade_out);
		}
	}

	/**
	 * 标记已读
	 */
	void markAsRead(ActivitiesNoticeBean bean) {
		if (bean != null) {
			// Only a bean whose flag is "0" sends a request; a flag of "1" or any other value
			// sends nothing.
			if ("0".equalsIgnoreCase(bean.getFIsRead())) {
				// The request carries the user's token, the value "1" and the notice id;
				// ReadMarkCallback updates this bean if the server reports success.
				ApiClient
						.createServiceForUrl(Device.NOTICE_SYSNEWS_HOST)
						.markMessageRead(
								MyApplication.getInstance().getUserInfo()
										.getToken(),
								"1",
								bean.getFId(),
								new ReadMarkCallback(this, bean));
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows so a red dot cleared by ReadMarkCallback is gone when the user returns
		// from the web page.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			default:
				break;
		}
	}

	/**
	 * List adapter over ActivitiesNoticeBean rows; each row id is simply its position.
	 */
	static class NotificationAdapter extends BaseAdapter {
		private Context context;
		LayoutInflater inflater;
		private ArrayList<ActivitiesNoticeBean> items = new ArrayList<ActivitiesNoticeBean>();

		public NotificationAdapter(Context context) {
			super();
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		public void setItems(ArrayList<ActivitiesNoticeBean> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// New rows are inflated with their child views cached in a ViewHolder tag, and
			// recycled rows read that tag instead of searching again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.notification_list_item_layout, null);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.iv_notice);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_notice_title);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.tv_notice_date);
				holder.redDotView = (ImageView) convertView.findViewById(R.id.view_red_point);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ActivitiesNoticeBean bean = items.get(position);
			holder.titleView.setText(bean.getFTitle());
			holder.dateView.setText(bean.getFStartTime());
			AppLog.logDebug(TAG, "URL = " + bean.getFImgUrl());
			ImageLoader2.getInstance(context).displayImage(bean.getFImgUrl(), holder.iconView);
			// The red dot shows only for the flag "0", the same test markAsRead uses to decide
			// whether to send a request.
			if ("0".equalsIgnoreCase(bean.getFIsRead())) {
				holder.redDotView.setVisibility(View.VISIBLE);
			} else {
				holder.redDotView.setVisibility(View.GONE);
			}
			return convertView;
		}



		private static class ViewHolder {
			private ImageView iconView;
			private TextView titleView;
			private TextView dateView;
			private ImageView redDotView;
		}
	}


}
