/*
 * Lets the user pick hongbaos to bind to one iBeacon. The intent supplies the iBeacon and the
 * hongbaos already bound to it. After the list request returns, onHongbaoListLoaded keeps only
 * status "0" entries that are not yet bound, and the adapter shows them with check marks held in
 * each bean's isChecked field. The select-all row flips every check at once, and updateAllSelected
 * keeps its icon in step with individual checks. submitSelected sends the checked envelopes as
 * JSON, and a successful reply finishes with RESULT_OK.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.HongbaoBean;
import com.ixdevo.mach.android.openpos.bean.HongbaoListSubmitBean;
import com.ixdevo.mach.android.openpos.bean.HongbaoQueryListBean;
import com.ixdevo.mach.android.openpos.bean.HongbaoSubmitBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.List;

public class LeshuaXiaoiAddHongbaoActivity extends MyActivity {

	private ListView hongbaoListView;
	HongbaoCheckListAdapter adapter;
	
	/**
	 * Candidates shown by the adapter; the same instance is cleared and refilled so the adapter
	 * keeps seeing it.
	 */
	ArrayList<HongbaoBean> allHongbaos;
	
	/**
	 * Hongbaos already bound to the iBeacon, read from the intent. This may be null, which isBound
	 * treats as none bound.
	 */
	private ArrayList<HongbaoBean> boundHongbaos;
	private IbeaconBean ibeacon;
	
	private ImageView selectAllIcon;
	private View selectAllView;
	
	/**
	 * True when every candidate is checked; it decides which select-all icon is shown.
	 */
	private boolean allSelected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.leshua_xiaoi_add_hongbao_activity);
        
		final TopBar topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new AddHongbaoTopBarListener(this));

		initData();
		Intent intent = getIntent();
		if (intent == null)
		{
			finish();
		}
		else
		{
			// The extras are read before initViews and before the list loads, since
			// onHongbaoListLoaded filters against boundHongbaos and submitSelected reads ibeacon.
			boundHongbaos = (ArrayList<HongbaoBean>) intent.getSerializableExtra("arrayHongbaoBinded");
			ibeacon = (IbeaconBean) intent.getSerializableExtra("ibeacon");
		
			initViews();	
			
			// The list is still empty at this point, so this call returns early and leaves the
			// icon untouched.
			updateAllSelected();
			
			loadHongbaoList();
		}
	}
	
	private void loadHongbaoList() {
		PosCommonUtils.showCancelableProgress(this,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		new CommunicationThread(device, commHandler,
				"hongbaoQueryHongbaoList", myApplication
						.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(), 
						myApplication.getUserInfo().getMerchantId(), "", "").start();
	}
	
	private void initData()
	{
		if (allHongbaos == null)
			allHongbaos = new ArrayList<HongbaoBean>();
		
	}
	
	private void initViews()
	{
		Button okButton = (Button)findViewById(R.id.btnOK);
		okButton.setOnClickListener(this);
		
		selectAllIcon = (ImageView)findViewById(R.id.imgAllSelect);
		selectAllView = findViewById(R.id.relativeAllSelect);
		selectAllView.setOnClickListener(this);
		
		hongbaoListView = (ListView)findViewById(R.id.listHongbao);
		
		View header = LayoutInflater.from(this).inflate(R.layout.leshua_xiaoi_add_hongbao_header, null);
		// The header is added before initAdapter sets the adapter, and it occupies position 0 for
		// item clicks.
		hongbaoListView.addHeaderView(header);
		
		initAdapter();
		
		hongbaoListView.setOnItemClickListener(new AddHongbaoItemClickListener(this));
	}
	
	/**
	 * Does nothing for an empty list, leaving allSelected as it was; otherwise it stops at the
	 * first unchecked item. With three candidates and one of them unchecked, allSelected becomes
	 * false.
	 */
	final void updateAllSelected() {
		if(allHongbaos == null || allHongbaos.size() < 1)
			return;
		
		boolean allChecked = true;
		for(HongbaoBean item : allHongbaos) {
			if(!item.isChecked) {
				allChecked = false;
				break;
			}
		}
		
		allSelected = allChecked;
		refreshSelectAllIcon();
	}
	
	private void toggleSelectAll() {
		if(allHongbaos == null || allHongbaos.size() < 1)
			return;
		
		// Flips the row state and copies it to every item. A partly checked list has allSelected
		// false, so the first tap checks every item.
		allSelected = !allSelected;
		
		boolean checked = allSelected;
		for(HongbaoBean item : allHongbaos) {
			item.isChecked = checked;
		}
		refreshSelectAllIcon();
		
		adapter.notifyDataSetChanged();
	}
	
	private void refreshSelectAllIcon() {
		if(allSelected)
			selectAllIcon.setBackgroundResource(R.drawable.checkbox_select);
		else
			selectAllIcon.setBackgroundResource(R.drawable.checkbox_unselect);
	}
	
	private void initAdapter()
	{
		if (adapter == null)
		{
			adapter = new HongbaoCheckListAdapter(this, allHongbaos);
			hongbaoListView.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.btnOK:
			submitSelected();
			break;
		case R.id.relativeAllSelect:
			toggleSelectAll();
			break;
		}
	}
	
	private void submitSelected() {
		// Only the envelope of each checked item is carried into the request.
		ArrayList<HongbaoSubmitBean> modifyHongbaos = new ArrayList<HongbaoSubmitBean>();
		
		for(HongbaoBean item : allHongbaos) {
			if(item.isChecked) {
				HongbaoSubmitBean hongbao = new HongbaoSubmitBean();
				hongbao.Envelop = item.getEnvelop();
				modifyHongbaos.add(hongbao);
			}
		}
		
		// With nothing checked, a prompt is shown and no request is sent.
		if (modifyHongbaos.size() < 1)
		{
			PosCommonUtils.showTitledDialog(this, "请选择添加发送内容。");
		}
		else
		{

			// commPort, merchant and trans hold the user name, session id and merchant id, sent in
			// the same order as in the list request.
			String commPort = myApplication.getUserInfo().getUserName();
			String merchant = myApplication.getUserInfo().getSessionId();
			String trans = myApplication.getUserInfo().getMerchantId();
						
			String sn = ibeacon.getSN();
			String devType = ibeacon.getIBeaconType();
			
			String res = "";
			
			HongbaoListSubmitBean data = new HongbaoListSubmitBean();
			if (modifyHongbaos.size() > 0)
			{
				data.Envelops = modifyHongbaos;
				
				// Gson serializes data so that its Envelops array holds one entry per checked
				// item.
				res = new Gson().toJson(data);
	        }

			
			PosCommonUtils.showCancelableProgress(this,
					getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));
			
			// After the tag come the three user values, the iBeacon's SN and type, the literal
			// "1", and then the JSON.
			new CommunicationThread(device, commHandler,
					"hongbaoModifyIbeaconBindHongbaoList", 
							commPort, merchant, trans, sn, devType, "1", res).start();
		}
	}

	@Override
	public void handleCommand(ApiResult result) {
		if (result.matchesTag("hongbaoQueryHongbaoList")) {
			if (result.getCode() == 0)
				onHongbaoListLoaded(result);
			else
				PosCommonUtils.showResponseErrorDialog(LeshuaXiaoiAddHongbaoActivity.this, result);
		} else if (result.matchesTag("hongbaoModifyIbeaconBindHongbaoList")) {
			// Success sets RESULT_OK before finishing, so the caller can tell a saved binding from
			// a plain return.
			if (result.getCode() == 0) {
				setResult(RESULT_OK);
				finish();
			}
			else
				PosCommonUtils.showResponseErrorDialog(LeshuaXiaoiAddHongbaoActivity.this, result);
		}
	}
	
	/**
	 * Matches the envelope text against the bound list; a null or empty bound list means nothing
	 * is bound.
	 */
	private boolean isBound(String envelop) {
		if(boundHongbaos == null || boundHongbaos.size() < 1)
			return false;
		
		for(HongbaoBean item : boundHongbaos) {
			if(envelop.equals(item.getEnvelop())) {
				return true;
			}
		}
		
		return false;
	}
	
	private void onHongbaoListLoaded(ApiResult result)
	{
		allHongbaos.clear();
		HongbaoQueryListBean model = (HongbaoQueryListBean) result.getModel();
		if(model != null && model.getData() != null) {
			List<HongbaoBean> data = model.getData();
			for(HongbaoBean hongbao : data) {
				// Only status "0" hongbaos that are not yet bound are offered, and getStatus must
				// not be null.
				if(hongbao.getStatus().equals("0")) {
					if(!isBound(hongbao.getEnvelop()))
						allHongbaos.add(hongbao);
				}
			}
		}
		
		adapter.notifyDataSetChanged();
		
		// Called after the adapter refresh, so the select-all icon reflects the freshly loaded
		// items.
		updateAllSelected();
	}
}
