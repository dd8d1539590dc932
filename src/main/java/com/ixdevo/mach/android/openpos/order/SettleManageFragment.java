/*
 * Shows the settlement list for one date inside OrderManagerActivity and can switch to an empty
 * hint instead. The layout is inflated and bound once, then cached in rootView and reattached on
 * later onCreateView calls. Each onViewCreated installs a fresh adapter and requests the
 * settlements of the current date. loadSettlements can also be called from outside with another
 * date, and the query result goes to a SettleListCallback that holds this fragment.
 */
package com.ixdevo.mach.android.openpos.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MachSettmentItemBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.util.network.QpayApi;

import java.util.ArrayList;
import java.util.List;

public class SettleManageFragment extends Fragment {

	private OrderManagerActivity activity;
	private Context context;
	private LayoutInflater inflater; // 界面填充对象
	private MyApplication app;
	private View rootView; // 缓存Fragment view

	@BindView(R.id.list_view)
	ListView mListView;

	@BindView(R.id.ll_no_content)
	LinearLayout mLlNoContent;

	SettleItemAdapter adapter;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		// The cast throws ClassCastException if this fragment is hosted by any other activity.
		activity = (OrderManagerActivity) getActivity();
		app = MyApplication.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		if (rootView == null) {  // 缓存
			rootView = inflater.inflate(R.layout.mach_settlement_list,
					container, false);

			// Bound only on the first inflation; the cached view keeps its bound fields for later
			// calls.
			ButterKnife.bind(this,rootView);
		}

		ViewGroup parent = (ViewGroup) rootView.getParent(); // 缓存的rootView需要判断是否已经被加过parent，
		if (parent != null) {                                                         //  如果有parent需要从parent删除，
			parent.removeView(rootView);                                                   //  要不然会发生这个rootview已经有parent的错误。
		}

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setupListView(view);
	}

	/**
	 * A new, empty adapter replaces the old one every time the view is created, so earlier rows
	 * are gone until setItems is called again; the settlements of the current date are then
	 * requested.
	 */
	private void setupListView(View view) {
		adapter = new SettleItemAdapter(getActivity());
		mListView.setAdapter(adapter);

		loadSettlements(DateUtils2.getCurrentDate());
	}

	/**
	 * Switches between the list and the empty hint.
	 */
	void updateEmptyState(boolean empty) {
		if (empty) {
			// 结算列表为空，显示空白提示页
			mLlNoContent.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			// 结算列表不为空，显示列表
			mLlNoContent.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	// 获取结算列表
	public void loadSettlements(String date_str) {
		// The date string is passed on unchanged; the device comes from the application object
		// stored in onAttach.
		QpayApi.queryMachSettlementList(app.getDevice(), date_str, new SettleListCallback(this));
	}

	/**
	 * Adapter over settlement beans; it starts with an empty list, so getCount is zero until
	 * setItems supplies data.
	 */
	static class SettleItemAdapter extends BaseAdapter {

		private Context context;
		private List<MachSettmentItemBean> items = new ArrayList<>();

		LayoutInflater inflater;

		public SettleItemAdapter(final Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		public void setItems(List<MachSettmentItemBean> items_) {
			// A null list keeps the previous rows, yet the change notice is still sent; a non-null
			// list is stored as given, not copied.
			if (items_ != null) {
				items = items_;
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The position doubles as the row id, so ids shift when the list changes.
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {

			SettleItemViewHolder viewHolder;

			// A recycled row already carries its holder in the tag, so inflation and view lookups
			// happen only for new rows.
			if (view == null) {
				viewHolder = new SettleItemViewHolder();

				view = inflater.inflate(R.layout.adapter_settle_item, null);
				viewHolder.amountView = (TextView) view
						.findViewById(R.id.tv_amount);
				viewHolder.timeView = (TextView) view
						.findViewById(R.id.tv_time);
				viewHolder.stateView = (TextView) view
						.findViewById(R.id.tv_state);

				/* 将view与ViewHolder绑定在一起，方便以后重复使用 */
				view.setTag(viewHolder);

			} else {
				/* 取出绑定的ViewHolder */
				viewHolder = (SettleItemViewHolder) view.getTag();
			}

			// The amount is formatted by formatFenToYuan from getSettlement_amount, and the status
			// text is the same fixed label for every row, whatever the bean holds.
			viewHolder.amountView.setText(PosCommonUtils.formatFenToYuan(items.get(i).getSettlement_amount())); // 设置结算金额
			viewHolder.timeView.setText(items.get(i).getSettmentDate()); // 设置结算时间
			viewHolder.stateView.setText("已结算"); // 设置结算状态

			return view;
		}

		private static class SettleItemViewHolder {
			private TextView amountView;
			private TextView timeView;
			private TextView stateView;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
