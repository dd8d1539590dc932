/*
 * Lists the hongbao bound to one iBeacon, which arrives as the serializable extra "ibeacon";
 * without it the screen closes. With it, the list view is built with a header, a footer add button
 * and a HongbaoAdapter over hongbaoList, and a CommunicationThread query tagged
 * "hongbaoQueryHongbaoList" is started. handleCommand refills the list from a successful query, or
 * re-queries after a successful "hongbaoModifyIbeaconBindHongbaoList" result; otherwise it shows
 * an error dialog. Both add buttons open the add screen, and coming back from it runs the query
 * again.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.HongbaoBean;
import com.ixdevo.mach.android.openpos.bean.HongbaoQueryListBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;

public class LeshuaXiaoiHongbaoActivity extends MyActivity {
	
	private View noListLayout, layoutList;
	private ListView listHongbao;
	private HongbaoAdapter hongbaoAdapter;	
	
	private IbeaconBean ibeacon;
	
	/**
	 * The same instance is given to HongbaoAdapter, so showHongbaoList clears and refills it in
	 * place; replacing it would leave the adapter on the old list.
	 */
	ArrayList<HongbaoBean> hongbaoList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leshua_xiaoi_hongbao_activity);
		
		TopBar topBar = (TopBar) this.findViewById(R.id.topBar);
		topBar.setActionListener(new HongbaoTopBarListener(this));
		
		// Runs before initViews so the adapter is built on a non-null list.
		ensureHongbaoList();
		
		Intent intent = this.getIntent();
		if(intent == null) {
			this.finish();
		} else {
			this.ibeacon = (IbeaconBean)intent.getSerializableExtra("ibeacon");
			if(this.ibeacon == null) {
				this.finish();
			} else {
				this.initViews();	
				this.queryHongbaoList();
			}
		}
	}
	
	/**
	 * 查询已绑定的红包列表
	 */
	private void queryHongbaoList() {
		String iBeaconType = this.ibeacon.getIBeaconType();
		String iBeaconSN = this.ibeacon.getSN();
		PosCommonUtils.showCancelableProgress(this, this.getString(R.string.deal_with_title),
				this.getString(R.string.deal_with_content));
		// The user name is passed twice, followed by the session id, the beacon type and the SN;
		// handleCommand matches the reply by this tag.
		new CommunicationThread(this.device, this.commHandler, "hongbaoQueryHongbaoList",
				this.myApplication.getUserInfo().getUserName(), this.myApplication.getUserInfo().getUserName(),
				this.myApplication.getUserInfo().getSessionId(), iBeaconType, iBeaconSN).start();	
	}
	
	private void ensureHongbaoList() {
		if (this.hongbaoList == null) {
			this.hongbaoList = new ArrayList<HongbaoBean>();
		}	
	}
	
	private void initViews() {
		this.noListLayout = this.findViewById(R.id.noListLayout);
		this.layoutList = this.findViewById(R.id.layoutList);		
		((Button)this.findViewById(R.id.btnAddNoList)).setOnClickListener(this);
				
		this.listHongbao = (ListView)this.findViewById(R.id.listHongbao);
		View headerView = LayoutInflater.from(this).inflate(R.layout.leshua_xiaoi_hongbao_header, null);
		// Header and footer are added before initAdapter calls setAdapter, which older ListView
		// versions require.
		this.listHongbao.addHeaderView(headerView);
		View footerView = LayoutInflater.from(this).inflate(R.layout.leshua_xiaoi_hongbao_footer, null);
		((Button)footerView.findViewById(R.id.btnAdd)).setOnClickListener(this);
		this.listHongbao.addFooterView(footerView);	
		this.initAdapter();
		// Positions reported to this listener count the header as row 0.
		this.listHongbao.setOnItemClickListener(new HongbaoItemClickListener(this));	
	}
	
	private void initAdapter() {
		if(this.hongbaoAdapter == null) {
			this.hongbaoAdapter = new HongbaoAdapter(this, this.hongbaoList, this.commHandler, this.myApplication,
					this.device, this.ibeacon);
			this.listHongbao.setAdapter(this.hongbaoAdapter);
		}	
	}
	
	private Handler handler = new HongbaoHandler(this);
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// Falls through so the footer button and the empty-state button both open the add screen.
		case R.id.btnAdd:
		case R.id.btnAddNoList:
			this.openAddHongbao();
			break;
		default:
		}
	}
	
	/**
	 * 开启一个添加绑定红包
	 */
	private void openAddHongbao() {
		Intent intent = new Intent();
		intent.setClass(this, LeshuaXiaoiAddHongbaoActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    ArrayList<HongbaoBean> unboundHongbaos = new ArrayList<HongbaoBean>();
	    // Only entries whose status is "0" are passed on under "arrayHongbaoBinded", together with
	    // the beacon; an entry with a null status would throw.
	    if(this.hongbaoList != null && this.hongbaoList.size() > 0) {
		    for(HongbaoBean bean : this.hongbaoList) {
		    	if(bean.getStatus().equals("0")) {
		    		unboundHongbaos.add(bean);
		    	}
		    }	
	    }
	    intent.putExtra("arrayHongbaoBinded", unboundHongbaos);
	    intent.putExtra("ibeacon", this.ibeacon);
		this.startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	        Intent returnIntent) {
		switch(requestCode) {
		case 1:
		    // Request 1 refreshes only on RESULT_OK, while request 2 refreshes whatever the
		    // result.
		    if(resultCode == Activity.RESULT_OK) {  
		    	this.queryHongbaoList();
		    }
		    break;
		case 2:
			this.queryHongbaoList();
			break;
		default:
		}
	}

	@Override
	public void handleCommand(ApiResult result) {
		if(result.matchesTag("hongbaoQueryHongbaoList")) {
			if(result.getCode() == 0) {
				this.showHongbaoList(result);
			} else {
				PosCommonUtils.showResponseErrorDialog(this, result);
			}	
		} else if(result.matchesTag("hongbaoModifyIbeaconBindHongbaoList")) {
			// After a successful change the list is queried again rather than edited locally.
			if(result.getCode() == 0) {
				this.queryHongbaoList();
			} else {
				PosCommonUtils.showResponseErrorDialog(this, result);
			}	
		}
		
	}

	/**
	 * 展示查询到的红包
	 */
	private void showHongbaoList(ApiResult result) {
		// Cleared first, so a null model or null data leaves the list empty and shows the no-list
		// layout.
		this.hongbaoList.clear();
		HongbaoQueryListBean bean = (HongbaoQueryListBean) result.getModel();
		if (bean != null && bean.getData() != null) {
			for (HongbaoBean hongbao : bean.getData()) {
				this.hongbaoList.add(hongbao);
			}
		}
		if (this.hongbaoList.size() > 0) {
			this.layoutList.setVisibility(View.VISIBLE);
			this.noListLayout.setVisibility(View.GONE);
		} else {
			this.layoutList.setVisibility(View.GONE);
			this.noListLayout.setVisibility(View.VISIBLE);
		}
		this.hongbaoAdapter.notifyDataSetChanged();
	}
}
