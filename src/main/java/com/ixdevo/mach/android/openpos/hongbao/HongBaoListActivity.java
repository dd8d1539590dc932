/*
 * Shows the merchant's hongbao list, fetched from the server, sorted newest first and filtered by
 * status through a popup menu. onCreate builds the lists, then the views, then starts
 * loadHongbaoList. handleCommand routes a successful tagged reply to onHongbaoListLoaded, which
 * refills allHongbaos, sorts it, copies the matching entries into displayedHongbaos through
 * applyFilter, and swaps the empty placeholder in or out. Pull-to-refresh, a successful status
 * change and two activity request codes all reload the list the same way.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.HongbaoBean;
import com.ixdevo.mach.android.openpos.bean.HongbaoQueryListBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.menu.TitleItem;
import com.ixdevo.mach.android.widget.menu.TitlePopup;
import com.ixdevo.mach.android.widget.swiperefresh.SwipeRefreshLayout;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class HongBaoListActivity extends MyActivity implements
		TitlePopup.ItemSelectListener, SwipeRefreshLayout.OnRefreshListener {

	SwipeRefreshLayout refreshLayout;

	private View noHongbaoView;
	private ListView hongbaoListView;

	/**
	 * The list the adapter renders. It is created once and only ever cleared and refilled, because
	 * the adapter keeps this same instance.
	 */
	private ArrayList<HongbaoBean> displayedHongbaos;

	/**
	 * Every hongbao from the last successful load, sorted; applyFilter copies from this list.
	 */
	private ArrayList<HongbaoBean> allHongbaos; 

	private HongbaoListAdapter adapter;

	private TitlePopup filterPopup;

	/**
	 * Filter modes; onItemClick maps popup positions 0 to 2 onto these values.
	 */
	private final int FILTER_ALL = 0;
	private final int FILTER_SENDING = 1;
	private final int FILTER_STOPPED = 2;
	
	private int filterMode = FILTER_ALL;

	private Handler handler = new HongBaoListHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hongbao_list_activity);

		// The lists must exist before initViews, since initAdapter hands displayedHongbaos to the
		// adapter.
		initLists();
		initViews();

		TopBar bar = (TopBar) findViewById(R.id.topBar);
		bar.setTitleImageResource(R.drawable.title_down_arrow);
		bar.setActionListener(new ListTopBarListener(this));
		bar.getCenterLayout().setOnClickListener(new ListButtonClickListener(this));

		loadHongbaoList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 reloads only when the started screen returned RESULT_OK; request code 2
		// reloads whatever the result.
		switch(requestCode) {
		case 1:
			if(resultCode == RESULT_OK)
				loadHongbaoList();
			break;
		case 2:
			loadHongbaoList();
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}
	
	void showFilterPopup(View anchorView){
		// The popup and its three items are built on first use and reused afterwards, so the items
		// are added only once.
		if(filterPopup == null) {
			filterPopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			filterPopup.setItemSelectListener(this);
			
			TitleItem itemAll = new TitleItem("全部", null);
			filterPopup.addItem(itemAll);
			
			TitleItem itemSending = new TitleItem("发送中", null);
			filterPopup.addItem(itemSending);
			TitleItem itemStop = new TitleItem("已停止", null);
			filterPopup.addItem(itemStop);
		}
		
		filterPopup.showAt(anchorView, true);
	}


	private void loadHongbaoList() {
		PosCommonUtils.showCancelableProgress(this,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		// The tag given here is the one handleCommand matches on; the two trailing empty strings
		// are sent as they are.
		new CommunicationThread(device, commHandler,
				"hongbaoQueryHongbaoList", myApplication
						.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(), 
						myApplication.getUserInfo().getMerchantId(), "", "").start();
	}

	private void onHongbaoListLoaded(ApiResult result) {
		// Cleared first so that a null model or null data leaves an empty list rather than stale
		// entries.
		allHongbaos.clear();
		HongbaoQueryListBean model = (HongbaoQueryListBean) result.getModel();
		if(model != null && model.getData() != null) {
			List<HongbaoBean> data = model.getData();
			for(HongbaoBean hongbao : data)
				allHongbaos.add(hongbao);
		}
		
		// Lists with zero or one entry are left unsorted.
		if(allHongbaos.size() > 1)
			Collections.sort(allHongbaos, new CreateTimeComparator());
		
		applyFilter();
		adapter.notifyDataSetChanged();

		// The check uses the unfiltered count, so a filter that matches nothing still shows the
		// empty list rather than the placeholder.
		if(allHongbaos.size() < 1) {
			refreshLayout.setVisibility(View.GONE);
			noHongbaoView.setVisibility(View.VISIBLE);
		} else {
			refreshLayout.setVisibility(View.VISIBLE);
			noHongbaoView.setVisibility(View.GONE);
		}
	}
	
	private void applyFilter() {
		displayedHongbaos.clear();
		
		for(HongbaoBean item : allHongbaos) {
			// Status "0" passes the sending filter and "1" passes the stopped filter; any other
			// mode keeps every item. getStatus must be non-null whenever a status filter is
			// active.
			if(filterMode == FILTER_SENDING) {
				if(item.getStatus().equals("0"))
					displayedHongbaos.add(item);
			} else if(filterMode == FILTER_STOPPED) {
				if(item.getStatus().equals("1"))
					displayedHongbaos.add(item);
			} else {
				displayedHongbaos.add(item);
			}
		}
	}

	/**
	 * Reloads the whole list instead of updating the changed item, so the result model is not
	 * read.
	 */
	private void onModifyStatusLoaded(ApiResult result) {
		loadHongbaoList();
	}

	@Override
	public void handleCommand(ApiResult result) {
		if (result.matchesTag("hongbaoQueryHongbaoList")) {
			if (result.getCode() == 0)
				onHongbaoListLoaded(result);
			else
				PosCommonUtils.showResponseErrorDialog(HongBaoListActivity.this, result);
		} else if (result.matchesTag("hongbaoModifyHongbaoStatus")) {
			if (result.getCode() == 0)
				onModifyStatusLoaded(result);
			else
				PosCommonUtils.showResponseErrorDialog(HongBaoListActivity.this, result);
		}
	}

	private void initLists() {
		if (displayedHongbaos == null)
			displayedHongbaos = new ArrayList<HongbaoBean>();
		if (allHongbaos == null)
			allHongbaos = new ArrayList<HongbaoBean>();
	}


	private void initViews(){
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeColors(0xFF00DDFF, 0xFF99CC00, 0xFFFFBB33, 0xFFFF4444);

		noHongbaoView = findViewById(R.id.noHongbaoLayout);
		hongbaoListView = (ListView) findViewById(R.id.hongbaoList);

		initAdapter();
	}

	private void initAdapter() {
		if (adapter == null) {
			adapter = new HongbaoListAdapter(this, displayedHongbaos,
					commHandler, myApplication, device);
		}

		hongbaoListView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		loadHongbaoList();

		// Posts ListLoadRunnable two seconds later on a fresh Handler, separate from the handler
		// field.
		Handler handler = new Handler();
        handler.postDelayed(new ListLoadRunnable(this), 2000);
	}

	@Override
	public void onItemClick(TitleItem item, int position) {
		
		//全部 发送中 已停止, position 0, 1, 2
		int originMode = filterMode;
		int newFilterMode = originMode;
		// Positions other than 0 to 2 leave the mode unchanged.
		if(position == 0) {
			newFilterMode = FILTER_ALL;
		} else if(position == 1) {
			newFilterMode = FILTER_SENDING;
		} else if(position == 2) {
			newFilterMode = FILTER_STOPPED;
		}
		
		// Picking the current mode again skips refiltering and redrawing.
		if(newFilterMode != filterMode) {
			filterMode = newFilterMode;
			applyFilter();
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Orders hongbaos newest first by their createTime text, which is parsed as yyyy-MM-dd
	 * HH:mm:ss.
	 */
	private class CreateTimeComparator implements Comparator      
    { 
        @Override 
        public int compare(Object o1, Object o2) { 
            return compareByCreateTime((HongbaoBean)o1, (HongbaoBean)o2); 
        } 
        
        public int compareByCreateTime(HongbaoBean bean1, HongbaoBean bean2) {
        	int ret = 0;
        	String time1 = bean1.getCreateTime();
        	String time2 = bean2.getCreateTime();
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	try {
        		Date date1 = sdf.parse(time1);
        		Date date2 = sdf.parse(time2);
        		// A later date1 returns -1 and sorts first. For times 10:00:01 and 10:00:00 on the
        		// same day, the 10:00:01 entry comes ahead.
        		if(date1.getTime() > date2.getTime())
        			ret = -1;
        		else if(date1.getTime() < date2.getTime())
        			ret = 1;
        	} catch(Exception e) {
        		// If either time fails to parse or is null, the pair compares as equal and the
        		// sort continues.
        		e.printStackTrace();
        	}
        	return ret;
        }
    } 

}
