/*
 * Shows the application's cached system messages in a list, or shows an empty-state layout when
 * there are none. The content view is inflated and filled only once per fragment instance and is
 * reused on later onCreateView calls, so the list reflects the messages present when the view was
 * first built. Each row shows a title, start time, icon and unread dot, and tapping a row starts
 * the detail screen with that row's position.
 */
package com.ixdevo.mach.android.openpos.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.NoticeAndSysNewsBean.SystemNewsBean;
import com.ixdevo.mach.android.util.image.ImageLoader2;

import java.util.ArrayList;

/**
 * 系统消息Fragment: lists the system messages; a tap opens SystemNewsDetailActivity, which reads
 * the 1-based POSITION of the message.
 */
public class SystemNewsFragment extends Fragment implements AdapterView.OnItemClickListener {

	private View contentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Later calls return the cached view unchanged, so messages that arrive afterwards do not
		// appear until a new fragment instance is created.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.notification_fragment_layout, container, false);
			LinearLayout emptyLayout = (LinearLayout) contentView.findViewById(R.id.ll_no_content);
			ListView listView = (ListView) contentView.findViewById(R.id.listview);
			// The list comes from MyApplication and must not be null, because size() is called on
			// it.
			ArrayList<SystemNewsBean> items = MyApplication.getInstance().getNoticeAndSysNews().getSystemMsgList();
			if (items.size() > 0) {
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				listView.setAdapter(new SystemNewsAdapter(inflater.getContext(), items));
				listView.setOnItemClickListener(this);
			} else {
				emptyLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
		// A cached view may still be attached to the container from an earlier creation. Detaching
		// it first prevents returning a view that already has a parent, which Android refuses to
		// add.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		return contentView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), SystemNewsDetailActivity.class);
		// The first row, at position 0, is sent as 1.
		intent.putExtra("POSITION", position + 1);
		startActivity(intent);
	}

	static class SystemNewsAdapter extends BaseAdapter {
		private final Context context;
		private final ArrayList<SystemNewsBean> items;

		SystemNewsAdapter(Context context, ArrayList<SystemNewsBean> items) {
			this.context = context;
			this.items = items;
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
			if (convertView == null) {
				// The view is inflated with a null root, so the item layout's own root layout
				// params are not applied.
				convertView = LayoutInflater.from(context).inflate(R.layout.notification_list_item_layout, null);
			}
			SystemNewsBean bean = items.get(position);
			((TextView) convertView.findViewById(R.id.tv_notice_title)).setText(bean.getFTitle());
			((TextView) convertView.findViewById(R.id.tv_notice_date)).setText(bean.getFStartTime());
			ImageLoader2.getInstance(context).displayImage(bean.getFIcon(), (ImageView) convertView.findViewById(R.id.iv_notice));
			// The red dot shows only when the read flag equals "0", compared ignoring case. Any
			// other value, including null, hides it.
			convertView.findViewById(R.id.view_red_point).setVisibility("0".equalsIgnoreCase(bean.getFIsRead()) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
