/*
 * Lists the merchant's bound iBeacon devices under a header that has a product-description button,
 * and hands a labelled copy of the list to a search screen. onCreate creates the list and an empty
 * info bean, binds the views, then requests the device list. handleCommand passes a successful
 * reply to onIbeaconListLoaded, which replaces both the list and info, sorts by device type, and
 * toggles the empty view and the header. Other screens receive their data through static fields
 * set just before they are started.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.openpos.bean.LeshuaXiaoiBean;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LeShuaXiaoiActivity extends MyActivity {

	private View listLayout;
	private View noListView;
	private View searchTitleView;
	
	private View deviceHeaderView;
	
	private ListView ibeaconListView;
	
	/**
	 * Shared with the adapter as the same instance, so it is cleared and refilled in place rather
	 * than reassigned.
	 */
	ArrayList<IbeaconBean> ibeacons;
	/**
	 * Starts as an empty bean so the description button has an object to read before the first
	 * load.
	 */
	private LeshuaXiaoiBean info;
	private LeShuaXiaoiListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.leshua_xiaoi_activity);
        
        final TopBar topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new LeShuaXiaoiTopBarListener(this));

		initData();
		initViews();		
		loadIbeaconList();
	}

	
	private void loadIbeaconList() {
		PosCommonUtils.showCancelableProgress(this,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		new CommunicationThread(device, commHandler,
				"hongbaoQueryBindIbeaconDeviceList", 
				myApplication.getUserInfo().getUserName(), 
				myApplication.getUserInfo().getSessionId(), 
				myApplication.getUserInfo().getMerchantId(),
				"0").start();
	}

	
	private void initData()
	{
		if (ibeacons == null)
			ibeacons = new ArrayList<IbeaconBean>();
		
		if (info == null)
			info = new LeshuaXiaoiBean();
			
	}
	
	private void initViews()
	{
		listLayout = findViewById(R.id.listLayout);
		noListView = findViewById(R.id.noListLayout);
		
		searchTitleView = findViewById(R.id.relativeSearchTitle);
		searchTitleView.setOnClickListener(_this);

		ibeaconListView = (ListView)findViewById(R.id.listIbeacon);
		
		View header = LayoutInflater.from(this).inflate(R.layout.leshua_xiaoi_list_header, null);
		deviceHeaderView = header.findViewById(R.id.deviceHeaderLayout);
		
		Button productDscButton = (Button)header.findViewById(R.id.btnProductDsc);
		productDscButton.setOnClickListener(this);
		
		// The header is added before the adapter is set, the order older ListView versions
		// require. The header also takes position 0, so item click positions are offset by one.
		ibeaconListView.addHeaderView(header);
		
		initAdapter();
		
		ibeaconListView.setOnItemClickListener(new LeShuaXiaoiItemClickListener(this));
	}

	
	private void initAdapter() {
		if (adapter == null) {
			adapter = new LeShuaXiaoiListAdapter(this, ibeacons);
			ibeaconListView.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.relativeSearchTitle:
			// A fresh static list is handed to the search screen before that screen starts. Each
			// entry is a clone() result, so the labels below are set on the clones, not on the
			// items in ibeacons.
			SearchLeShuaXiaoiActivity.ibeaconList = new ArrayList<IbeaconBean>();
			for(int i = 0; i < ibeacons.size(); i++)
			{
				IbeaconBean old = ibeacons.get(i);
				IbeaconBean item = old.clone();
				
				// Type "2" gets one prefix label and any other type gets the other. An empty
				// nickname becomes the label alone; otherwise the result is the label, a
				// full-width colon and the nickname, so nickname A becomes label：A.
				if(item.getIBeaconType().equals("2"))
				{
					if(TextUtils.isEmpty(item.getNickName()))
						item.setNickName("商惠宝");
					else
						item.setNickName("商惠宝：" + item.getNickName());
				}
				else
				{
					if(TextUtils.isEmpty(item.getNickName()))
						item.setNickName("刷宝iBeacon");
					else
						item.setNickName("刷宝iBeacon：" + item.getNickName());
				}
				
				SearchLeShuaXiaoiActivity.ibeaconList.add(item);
			}
			
			startActivity(SearchLeShuaXiaoiActivity.class);
			
			break;
		case R.id.btnProductDsc:
			// The URL comes from the last loaded info and is passed through a static field set
			// before the screen starts.
			MachInfoWebViewActivity.url = info.getIntroduce();
			startActivity(MachInfoWebViewActivity.class);
			break;
		}
	}

	@Override
	public void handleCommand(ApiResult result) {
		if (result.matchesTag("hongbaoQueryBindIbeaconDeviceList")) {
			if (result.getCode() == 0)
				onIbeaconListLoaded(result);
			else
				PosCommonUtils.showResponseErrorDialog(context, result);
		}
	}
	
	private void onIbeaconListLoaded(ApiResult result)
	{
		ibeacons.clear();
		LeshuaXiaoiBean model = (LeshuaXiaoiBean) result.getModel();
		
		// info takes the returned model as it is, including the introduce URL used by the
		// description button.
		info = model;
		
		if(model != null && model.getIbeacons() != null) 
		{
			List<IbeaconBean> data = model.getIbeacons();
			for(IbeaconBean device : data)
				ibeacons.add(device);
		}
	
		
		// Sorted only when there are two or more entries.
		if(ibeacons.size() > 1)
			Collections.sort(ibeacons, new IbeaconTypeComparator());

		// The device header is shown only when at least one device exists; otherwise the empty
		// view replaces it.
		if(ibeacons.size() > 0)
		{
			noListView.setVisibility(View.GONE);
			deviceHeaderView.setVisibility(View.VISIBLE);
		}
		else
		{
			noListView.setVisibility(View.VISIBLE);
			deviceHeaderView.setVisibility(View.GONE);
		}
		
		adapter.notifyDataSetChanged();
	}

	/**
	 * Orders devices by numeric type, highest first. For a type "2" bean1 and a type "1" bean2,
	 * ret = 1 - 2 = -1, so type 2 comes first. Types must parse as integers, or parseInt throws
	 * out of the sort.
	 */
	private class IbeaconTypeComparator implements Comparator      
    { 
        @Override 
        public int compare(Object o1, Object o2) { 
            return compareByType((IbeaconBean)o1, (IbeaconBean)o2); 
        } 
        
        public int compareByType(IbeaconBean bean1, IbeaconBean bean2) {
        	int ret = 0;
        	
        	int type1 = Integer.parseInt(bean1.getIBeaconType());
        	int type2 = Integer.parseInt(bean2.getIBeaconType());
        	if (type1 != type2)
        	{
        		ret = type2 - type1;
        	}
        	
        	return ret;
        }
    } 

}
