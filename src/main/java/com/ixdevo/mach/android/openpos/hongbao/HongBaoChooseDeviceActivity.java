/*
 * Shows a checkable list of iBeacon devices fetched from the server, with the devices handed in by
 * the caller pre-checked by serial number. The boolean extra "isAddHongbao" picks the mode: in add
 * mode the OK button just returns the checked devices, otherwise it first sends them with the
 * hongbao's envelope and unchanged status under the "hongbaoModifyHongbaoStatus" tag and returns
 * them only when the reply succeeds. Server replies come back through handleCommand, matched by
 * tag. allDevices backs the list adapter and holds each row's check flag, while selectedDevices
 * only keeps the initial selection that is applied when the query reply arrives.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.HongbaoBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconListSubmitBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconSubmitBean;
import com.ixdevo.mach.android.openpos.bean.LeshuaXiaoiBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/***
 * 选择连接设备页面
 */
public class HongBaoChooseDeviceActivity extends MyActivity {

	/**
	 * Only set in the non-add mode; submitStatus reads its envelope and status from it in that
	 * mode.
	 */
	private HongbaoBean hongbao;
	
	private ListView deviceList;
	/**
	 * The adapter is built around this same list object, so it is cleared and refilled in place
	 * rather than reassigned.
	 */
	ArrayList<IbeaconBean> allDevices;
	/**
	 * Initial selection from the intent, used only to set check flags by matching serial numbers
	 * when the device list arrives.
	 */
	private ArrayList<IbeaconBean> selectedDevices;
	/**
	 * True only when every device in allDevices is checked; drives the "select all" checkbox
	 * image.
	 */
	private boolean allSelected;
	
	private Button okButton;
	
	private ChooseDeviceAdapter adapter;
	private View allSelectLayout;
	private ImageView allSelectImage;
	private TextView allSelectText;
	private boolean isAddHongbao;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hongbao_choose_device_activity);
		
		TopBar topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new ChooseDeviceTopBarListener(this));
		
		// Must run before the intent is read, because both branches below add to selectedDevices.
		initLists();
		
		Intent intent = getIntent();
		
		if (intent == null) {
			finish();
			return;
		}
		
		isAddHongbao = intent.getBooleanExtra("isAddHongbao", false);
		
		if (isAddHongbao) {
			
			ArrayList<IbeaconBean> beaconList = (ArrayList)intent.getSerializableExtra("arrayIbeacon");
			if (beaconList != null && beaconList.size() >0 ) {
				for (IbeaconBean bean : beaconList) {
					bean.setisChecked(true);
					selectedDevices.add(bean);
				}
			}
			
		} else {
			HongbaoBean hongbao = (HongbaoBean)intent.getSerializableExtra("hongbao");
			if (hongbao == null) {
				finish();
				return;
			}
			
			// 获取当前已选定的iBeacon列表，用于初始化checked
			if (this.hongbao == null) {
				this.hongbao = new HongbaoBean();
			}
	
			this.hongbao = hongbao;
			List<IbeaconBean> ibeaconList = hongbao.getIbeacons();
	
			if (ibeaconList != null && ibeaconList.size() > 0) {
				for (IbeaconBean bean : ibeaconList) {
					bean.setisChecked(true);
					selectedDevices.add(bean);
				}
			}
		}
		
		initViews();
		updateAllSelectState();
		// The reply is handled asynchronously in handleCommand under the
		// "hongbaoQueryBindIbeaconDeviceList" tag.
		queryDevices();
	}
	
	/**
	 * Shows a cancelable progress dialog and starts a CommunicationThread; the result is posted to
	 * commHandler and reaches handleCommand with the same tag string.
	 */
	private void queryDevices() {
		
		PosCommonUtils.showCancelableProgress(this,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		
		String username = myApplication.getUserInfo().getUserName();
		String pwd = myApplication.getUserInfo().getPasswordHash();
		String del = "0";
    	String token = myApplication.getUserInfo().getToken();

    	Thread th = new CommunicationThread(device, commHandler, "hongbaoQueryBindIbeaconDeviceList",
    			username, pwd, token, del);
		th.start();
		
	}
	
	private void initLists() {
		if (allDevices == null) {
			allDevices = new ArrayList<IbeaconBean>();
		}
		
		if (selectedDevices == null) {
			selectedDevices = new ArrayList<IbeaconBean>();
		}
	}
	
	
	private void initViews() {
		
				
		allSelectLayout = this.findViewById(R.id.relativeAllSelect);
		allSelectLayout.setOnClickListener(this);		
		
		allSelectImage = (ImageView)this.findViewById(R.id.imgAllSelect);
		allSelectText = (TextView)this.findViewById(R.id.textAllSelect);
		
		okButton = (Button)this.findViewById(R.id.btnOK);
		okButton.setOnClickListener(this);
		
		deviceList = (ListView)this.findViewById(R.id.listDevice);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		View headerView = inflater.inflate(R.layout.hongbao_choose_device_header, null);
		// The header is added before setAdapter, as ListView expects on older Android releases; it
		// also takes list position 0, so device rows start at position 1 for the item click
		// listener.
		deviceList.addHeaderView(headerView);
		
		setupAdapter();
        
        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
        
	}
	
	private void setupAdapter() {
		if (adapter == null) {
			adapter = new ChooseDeviceAdapter(this, allDevices);
		}
		deviceList.setAdapter(adapter);
	}
	
	/**
	 * Redraws the rows after check flags in allDevices change.
	 */
	final void notifyAdapter() {
		adapter.notifyDataSetChanged();
	}	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeAllSelect:
			toggleAllSelect();
			break;
		case R.id.btnOK:
			submitStatus();
			break;			
		}
	}
	
	/**
	 * Returns the checked devices under "arrayIbeacon", the key that
	 * HongBaoDetailActivity.onActivityResult reads.
	 */
	private void finishWithResult() {
		Intent intent = new Intent();
		
		intent.putExtra("arrayIbeacon", getCheckedDevices());
		
		setResult(Activity.RESULT_OK, intent);
		finish();		
	}
	
	/**
	 * Keeps the current sorted order of allDevices; returns an empty list, never null, when
	 * nothing is checked.
	 */
	private ArrayList<IbeaconBean> getCheckedDevices() {
		ArrayList<IbeaconBean> checkedDevices = new ArrayList<IbeaconBean>(); 
		for (IbeaconBean bean : allDevices) {
			if (bean.getisChecked()) {
				checkedDevices.add(bean);
				continue;
			}
		}
		return checkedDevices;
	}
	
	/**
	 * In add mode no request is sent and the result goes straight back; otherwise finishWithResult
	 * runs only after a successful server reply.
	 */
	private void submitStatus() {
		
		if (isAddHongbao) {
			finishWithResult();
		} else {
			String username = myApplication.getUserInfo().getUserName();
			String pwd = myApplication.getUserInfo().getPasswordHash();
	    	String token = myApplication.getUserInfo().getToken();
	    	
	    	String env = hongbao.getEnvelop();
	    	
	    	// The status is passed through unchanged, so this request only replaces the device
	    	// list bound to the envelope.
	    	String status = hongbao.getStatus();
	    	
	    	// Stays empty when no device is checked; otherwise Gson writes the field names
	    	// Ibeacons, IBeaconType and SN as JSON keys.
	    	String iBeaconsJson = "";
	    	ArrayList<IbeaconBean> ibeaconlist = getCheckedDevices();
	    	
	    	if (ibeaconlist != null && ibeaconlist.size() >0) {
	    		IbeaconListSubmitBean subitem = new IbeaconListSubmitBean();
	    		subitem.Ibeacons = new ArrayList<IbeaconSubmitBean>();
	    		
	    		for (IbeaconBean bean : ibeaconlist) {
	    			IbeaconSubmitBean subbean = new IbeaconSubmitBean();
	    			subbean.IBeaconType = bean.getIBeaconType();
	    			subbean.SN = bean.getSN();
	    			subitem.Ibeacons.add(subbean);
	    		}
	    		
	    		Gson gson = new Gson();
	    		iBeaconsJson= gson.toJson(subitem);
	    	}
	    	
    		PosCommonUtils.showCancelableProgress(this,
    				getString(R.string.deal_with_title),
    				getString(R.string.deal_with_content)); 		    	

	    	Thread th = new CommunicationThread(device, commHandler, "hongbaoModifyHongbaoStatus",
	    			username, pwd, token, env, status, iBeaconsJson);
			th.start();	
		}
	}
	
	/***
	 * 更新全选状态
	 */
	final void updateAllSelectState() {
		
		if (allDevices == null || allDevices.size() < 1) {
			return; 
		}
		
		boolean isAll = true;
		for (IbeaconBean bean : allDevices) {
			if (!bean.getisChecked()) {
				isAll = false;
				break;
			}
		}
		
		allSelected = isAll;
		
		updateAllSelectImage();
	}
	
	/***
	 * 切换全部选择
	 */
	private void toggleAllSelect() {
		
		if (allDevices == null || allDevices.size() < 1) {
			return; 
		}
		
		allSelected = !allSelected;
		
		boolean isChecked = allSelected;
		for (IbeaconBean bean : allDevices) {
			bean.setisChecked(isChecked);
		}
		
		updateAllSelectImage();
		notifyAdapter();
	}
	
	private void updateAllSelectImage() {
		if (allSelected) {
			allSelectImage.setBackgroundResource(R.drawable.checkbox_select);
		} else {
			allSelectImage.setBackgroundResource(R.drawable.checkbox_unselect);
		}
	}

	/**
	 * A code of 0 means success; any other code shows the server's error and keeps the screen
	 * open.
	 */
	@Override
	public void handleCommand(ApiResult result) {
		if (result.matchesTag("hongbaoQueryBindIbeaconDeviceList")) {
			if (result.getCode() == 0) {
				handleQueryResponse(result);
			} else {
				PosCommonUtils.showResponseErrorDialog(context, result);
			}
		} else if (result.matchesTag("hongbaoModifyHongbaoStatus")) {
			if (result.getCode() == 0) {
				finishWithResult();
			} else {
				PosCommonUtils.showResponseErrorDialog(this, result);
			}
		}
	}
	
	/***
	 * 判断SN是否存在初始选的列表中
	 */
	private boolean isDeviceSelected(String sn) {
		
		if (selectedDevices.size() < 1) return false;
		
		for (IbeaconBean bean : selectedDevices) {
			if (sn.equals(bean.getSN())) {
				return true;
			}
		}
		
		return false;		
	}
	
	/**
	 * Rebuilds allDevices from the reply, checking each device whose SN appears in the initial
	 * selection, then sorts and refreshes the list and the select-all state.
	 */
	private void handleQueryResponse(ApiResult result) {
		
		allDevices.clear();
		LeshuaXiaoiBean resultBean = (LeshuaXiaoiBean)result.getModel();
		
		if (resultBean != null && resultBean.getIbeacons() != null) {
			for (IbeaconBean bean : resultBean.getIbeacons()) {
				if (isDeviceSelected(bean.getSN())) {
					bean.setisChecked(true);
				} else {
					bean.setisChecked(false);
				}
				allDevices.add(bean);
			}
		}
		
		// 加入排序后的显示
		if (allDevices.size() > 1) {
			// Collections.sort is stable, so devices with equal types keep the server's order.
			Collections.sort(allDevices, new BeaconTypeComparator());
		}
		
		adapter.notifyDataSetChanged();
		
		updateAllSelectState();
	}
	
	private class BeaconTypeComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareByBeaconType((IbeaconBean)lhs, (IbeaconBean)rhs);
		}
		
		/**
		 * Orders by numeric type, highest first. Example: types "2", "1", "3" sort as 3, 2, 1. A
		 * non-numeric type makes parseInt throw NumberFormatException.
		 */
		public int compareByBeaconType(IbeaconBean lhs, IbeaconBean rhs) {
			int type1 = Integer.parseInt(lhs.getIBeaconType());
			int type2 = Integer.parseInt(rhs.getIBeaconType());
			
			if (type1 != type2) {
				return type2-type1;
			}
			return 0;
		}
		
	}
	
	
}
