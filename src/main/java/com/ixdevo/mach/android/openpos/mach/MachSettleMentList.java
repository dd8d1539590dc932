/*
 * Shows a paged list of settlement records and fetches older pages as the user asks for more.
 * onCreate binds settlementList to the XListView through a SimpleAdapter and registers this class
 * as its listener. onLoadMore sends a "queryMachSettledData" request for the day held in today.
 * The reply comes back through handleCommand, and renderSettlementList appends rows and moves
 * today to the day before the oldest start shown. Paging stops for good once a reply's row count
 * differs from pageSize.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.SimpleAdapter;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MachSettmentItemBean;
import com.ixdevo.mach.android.openpos.bean.MachSettmentListBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.MachInfo;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.dataPicker.WheelDialog;
import com.ixdevo.mach.android.widget.listview.XListView;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MachSettleMentList extends MyActivity implements XListView.XListViewListener {

	private String pendingQuery = "";
	private TopBar topBar;
	private XListView listView;
	
	private Handler handler;
	WheelDialog dateDialog;

	private MachSettmentListBean listBean;

	List<Map<String, Object>> settlementList;
	SimpleAdapter settlementAdapter;

	/**
	 * A reply with exactly this many rows means more may follow; any other count, zero included,
	 * sets noMoreData.
	 */
	private int pageSize = 10;
	/**
	 * Never reset once true, so from then on onLoadMore only restores the footer hint and sends
	 * nothing.
	 */
	private boolean noMoreData = false;
	/**
	 * Used both to seed today and to step it back a day in renderSettlementList.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * The day the next query asks for: today at first, then the day before the oldest row shown,
	 * so that load-more brings the older rows.
	 */
	private String today = dateFormat.format(new Date());

	/**
	 * Pull-to-refresh only logs; it leaves the rows, today and noMoreData as they are.
	 */
	@Override
	public void onRefresh() {
		Log.d("listview", "fresh");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mach_settlement_list);

		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new MachSettleMentTopBarListener(this));

		listView = (XListView) findViewById(R.id.xListView);

		settlementList = new ArrayList<Map<String, Object>>();

		// The from keys must match the keys renderSettlementList puts into each row map, or those
		// text views stay blank.
		settlementAdapter = new SimpleAdapter(_this, settlementList,
				R.layout.mach_settlement_list_item, new String[] { "statue",
						"date", "amount" }, new int[] {
						R.id.textViewStatue, R.id.textViewDate,
						R.id.textViewAmount });
		listView.setAdapter(settlementAdapter);
		listView.setXListViewListener(this);
		listView.startLoadMore();

		handler = new MachSettleMentQueryHandler(this);

		// The dialog is given handler, so handler has to be built on the line above first.
		dateDialog = new WheelDialog(this, handler, 2);

		dateDialog.getWindow().setGravity(Gravity.BOTTOM);
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void handleCommand(ApiResult result) {
		// Only replies with this tag are handled. On a non-zero code the list, today and
		// noMoreData stay unchanged, so the next load-more asks for the same day again.
		if (result.matchesTag("queryMachSettledData")) {
			if (result.getCode() == 0) {
				renderSettlementList(result);
			} else {
				listView.setFooterFailHint(getString(R.string.xlistview_footer_hint_fail));
				PosCommonUtils.showResponseErrorDialog(this, result);
			}
		}
	}

	private void queryMachSettlement() {

		MachInfo machInfo = myApplication.getUserInfo();
		machInfo.getUserName();
		machInfo.getJobNo();
		machInfo.getPasswordHash();
		machInfo.getUserId();
		String cardId = (String) myApplication.objectCache.get("cardId");

		PosCommonUtils.showCancelableProgress(_this,
				getString(R.string.query_title),
				getString(R.string.query_content));

		// The request carries only the day in today; each successful reply moves it back, so
		// repeated calls walk towards older records.
		new CommunicationThread(device, commHandler, "queryMachSettledData",
				today).start();
	}

	@Override
	public void onLoadMore() {
		if (noMoreData) {
			listView.setFooterReadyHint(getString(R.string.xlistview_footer_hint_ready));
			return;
		}

		listView.setFooterLoadingHint(getString(R.string.xlistview_footer_hint_loading));

		queryMachSettlement();
	}

	/**
	 * Appends to settlementList and never clears it, so rows keep the order of the replies as they
	 * arrive.
	 */
	public void renderSettlementList(ApiResult result) {
		int count = 0;
		String oldestStart = null;
		listBean = (MachSettmentListBean) result.getModel();

		if (listBean != null) {
			List<MachSettmentItemBean> beans = listBean.getQuery_result();
			if (beans != null) {
				count = beans.size();
				for (int i = 0; i < count; i++) {
					MachSettmentItemBean bean = beans.get(i);

					// Server times are parsed to the second but shown as the day only.
					SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
					// an unparsable end time falls back to the start date
					Date date = new Date();
					try{
						date = format1.parse(bean.getStart_time());
					} catch (ParseException e){
					}
					String start_time = format2.format(date);
					// Overwritten on every item, so it ends as the start day of the last item in
					// the reply; that day decides the next query.
					oldestStart = start_time;
					try{
						date = format1.parse(bean.getEnd_time());
					} catch (ParseException e){
					}
					String end_time = format2.format(date);
					
					String dateRange;
					// A period that starts and ends on the same day shows one date; otherwise both
					// days are shown joined by a separator.
					if( start_time.equals(end_time) ){
						dateRange = start_time;
					}
					else{
						dateRange = start_time + "\u81f3" + end_time;
					}
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("statue", "已结算");
					map.put("date", dateRange);
					map.put("amount", "\u00a5"
							+ PosCommonUtils.formatFenToYuan(bean
									.getSettlement_amount()));

					settlementList.add(map);
				}
			}
		}

		if (oldestStart != null) {
			try {
				// Midnight of the oldest start day minus 86,400,000 ms falls on the previous day,
				// so the next page ends just before the rows already shown.
				today = dateFormat.format(new Date(dateFormat.parse(oldestStart).getTime() - 24L * 60 * 60 * 1000));
			} catch (ParseException e) {
			}
		}

		if (settlementList.size() != 0) {
			settlementAdapter.notifyDataSetChanged();
		}

		listView.setFooterNormalHint(getString(R.string.xlistview_footer_hint_normal));

		// Example: with pageSize 10, a reply of 10 rows keeps paging open, while 7 or 0 rows sets
		// noMoreData.
		if (count != pageSize) {
			noMoreData = true;
		}

		// Replaces the normal hint set just above once nothing more will load.
		if (noMoreData)
			listView.setFooterReadyHint(getString(R.string.xlistview_footer_hint_ready));
	}
}
