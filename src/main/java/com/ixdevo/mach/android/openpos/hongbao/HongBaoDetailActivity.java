/*
 * Shows one hongbao, passed in as the "hongbao" extra, on two pager pages: an info page with its
 * settings and a send-record page with summary counts over a list of recipients. On creation it
 * queries the send records under the "hongbaoQuerySendRecord" tag and fills the record page when
 * the reply reaches handleCommand. The start/stop and remove buttons send
 * "hongbaoModifyHongbaoStatus" with the hongbao's current beacons and close the screen on success.
 * The beacon row opens HongBaoChooseDeviceActivity with request code 1, and the returned devices
 * replace the hongbao's beacon list. The info page's scroll position is saved in onPause and
 * restored in onResume.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.HongbaoBean;
import com.ixdevo.mach.android.openpos.bean.HongbaoSendRecordBean;
import com.ixdevo.mach.android.openpos.bean.HongbaoSendRecordUserBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconListSubmitBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconSubmitBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;
import com.ixdevo.mach.android.widget.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/***
 * 红包设置选项页面
 */
public class HongBaoDetailActivity extends MyActivity {

	// 首页切换按钮
	private Button infoButton;
	private Button recordButton;
	// 首页切换的Pager显示
	private CustomViewPager mViewInstructions;
	public static PagerAdapter pagerAdapter;
	
	private View infoPage;
	private View recordPage;
	
	// 页面切换ID
	private final static int PAGE_NORMAL = 0;
	/**
	 * These values are also the pager item indexes: infoPage is added to the views list first (0)
	 * and recordPage second (1).
	 */
	private final static int PAGE_STATS = 1;
	private int mCurrentPage = PAGE_NORMAL;
	/**
	 * Scroll offset of the info page, saved in onPause and reapplied in onResume only while the
	 * info page is current.
	 */
	private int savedScrollY = 0;
	
	// 红包滚动页中的View容器
	private ScrollView scrollview;	
	private ImageView titleIcon;
	private ImageView chooseIbeaconIcon;
	private EditText nameEdit;
	private EditText amountEdit;
	private EditText countEdit;
	private EditText totalAmountEdit;
	private EditText useConditionEdit;
	private TextView startDateText;
	private TextView endDateText;
	private EditText descEdit;
	private EditText phoneEdit;
	private Button startEndButton;
	private Button removeButton;
	private TextView ibeaconCountText;
	
	// 红包的发送记录Header内的数据
	private TextView pubCountText;
	private TextView pubAmountText;
	private TextView notUseText;
	private TextView usedText;
	private TextView expiredText;
	
	private ArrayList<HongbaoSendRecordUserBean> records;
	private HongbaoSendRecordBean sendRecord;
	private ListView recordList;
	private HongbaoRecordAdapter recordAdapter;

	
	private HongbaoBean hongbao;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.hongbao_detail_activity);
		
		TopBar topBar = (TopBar) findViewById(R.id.topBar);
    	topBar.setActionListener(new DetailTopBarListener(this));
    	
    	// Makes records and sendRecord non-null before the record adapter and stats header are
    	// built; the placeholder hongbao is replaced from the intent just below.
    	initData();
    	
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
    	hongbao = (HongbaoBean)intent.getSerializableExtra("hongbao");
    	if (hongbao == null) {
    		finish();
    		return;
    	}
		
		// The pages and the record adapter must exist before the query reply arrives, because
		// handleRecordResult updates them.
		initPagers();
		queryRecords();
	}
	
	@Override 
	public void onResume() {
		super.onResume();
		if (mCurrentPage == PAGE_NORMAL) {
			scrollview.scrollTo(0, savedScrollY);
		}
	}
	
	@Override
	protected void onPause() {
		// Read before super.onPause so the offset can be restored when the activity resumes.
		savedScrollY = scrollview.getScrollY();
		super.onPause();
	}
	
	/**
	 * Asks the server for the send records of this envelope; the reply goes to handleCommand and
	 * then to handleRecordResult.
	 */
	private void queryRecords() {
		String env = hongbao.getEnvelop();
		PosCommonUtils.showCancelableProgress(this,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		
		String username = myApplication.getUserInfo().getUserName();
		String pwd = myApplication.getUserInfo().getPasswordHash();
    	String token = myApplication.getUserInfo().getToken();

    	Thread th = new CommunicationThread(device, commHandler, "hongbaoQuerySendRecord",
    			username, pwd, token, env);
		th.start();
	}
	
	private void initData() {
		
		if (hongbao == null) {
			hongbao = new HongbaoBean();
		}
		
		if (records == null) {
			records = new ArrayList<HongbaoSendRecordUserBean>();
		}
		
		if (sendRecord == null) {
			sendRecord = new HongbaoSendRecordBean();
		}
	}
	
	private void initInfoPage() {
		
		scrollview = (ScrollView)infoPage.findViewById(R.id.scrollView);
		
		titleIcon = (ImageView)infoPage.findViewById(R.id.titleIcon);
		nameEdit = (EditText)infoPage.findViewById(R.id.editName);
		amountEdit = (EditText)infoPage.findViewById(R.id.editAmount);
		
		countEdit = (EditText)infoPage.findViewById(R.id.editCount);
		totalAmountEdit = (EditText)infoPage.findViewById(R.id.editTotalAmount);
		useConditionEdit = (EditText)infoPage.findViewById(R.id.editUseCondition);
		
		startDateText = (TextView)infoPage.findViewById(R.id.editValidateStart);
		endDateText = (TextView)infoPage.findViewById(R.id.editValidateEnd);
		
		descEdit = (EditText)infoPage.findViewById(R.id.editUseDescription);
		phoneEdit = (EditText)infoPage.findViewById(R.id.editPhone);
		
		View chooseIbeaconButton = infoPage.findViewById(R.id.relativeIbeacon); 
		chooseIbeaconButton.setOnClickListener(this);
		
		chooseIbeaconIcon = (ImageView)infoPage.findViewById(R.id.imgChooseIbeacon);
		ibeaconCountText = (TextView)infoPage.findViewById(R.id.textChooseIbeaconCount); 
		
		startEndButton = (Button)infoPage.findViewById(R.id.btnStartEnd);
		removeButton = (Button)infoPage.findViewById(R.id.btnRemove);
		
		startEndButton.setOnClickListener(this);
		removeButton.setOnClickListener(this);

		// Status "0" is shown as sending and any other value as stopped; submitStatus uses the
		// same test to choose the next status.
		if (hongbao.getStatus().equals("0")) {
			// 发送中
			titleIcon.setBackgroundResource(R.drawable.hongbao_sending);
			startEndButton.setText("停止发送");
			startEndButton.setBackgroundResource(R.drawable.red_bg_selector);
		} else {
			// 已停止发送
			titleIcon.setBackgroundResource(R.drawable.hongbao_stop);
			startEndButton.setText("立即发送");
			startEndButton.setBackgroundResource(R.drawable.green_bg_selector);
		}
		
		nameEdit.setText(hongbao.getEnvelopName());
		
		amountEdit.setText(PosCommonUtils.formatFenToYuan(hongbao.getAmount()));
		countEdit.setText(hongbao.getTotalCount());
		
		// 这里需要计算
		String totalAmt = PosCommonUtils.formatFenToYuan(Long.parseLong(hongbao.getAmount()) * Integer.parseInt(hongbao.getTotalCount()));
		totalAmountEdit.setText(totalAmt);
		
		useConditionEdit.setText(PosCommonUtils.formatFenToYuan(hongbao.getCustLimit()));
		// Keeps only the first 10 characters, so a "YYYY-MM-DD hh:mm:ss" value shows as
		// "YYYY-MM-DD"; a shorter string makes substring throw.
		startDateText.setText(hongbao.getValidtimeBegin().substring(0,10));
		endDateText.setText(hongbao.getValidtimeEnd().substring(0,10));
		
		if (!TextUtils.isEmpty(hongbao.getDesc())) {
			descEdit.setText(hongbao.getDesc());
		}

		phoneEdit.setText(hongbao.getTel());
		
		updateIbeaconCount();
		
	}
	
	/**
	 * Shows a checked box and the count when the hongbao has beacons, otherwise an unchecked box
	 * and "0"; called on page setup and after the device chooser returns.
	 */
	private void updateIbeaconCount() {
		List<IbeaconBean> ibeaconList = hongbao.getIbeacons();
		if (ibeaconList == null || ibeaconList.size() < 1) {
			chooseIbeaconIcon.setBackgroundResource(R.drawable.checkbox_unselect);
			ibeaconCountText.setText("0");
		} else {
			chooseIbeaconIcon.setBackgroundResource(R.drawable.checkbox_select);
			ibeaconCountText.setText(ibeaconList.size()+"");
		}
	}
	
	private void initRecordPage() {
		
		recordList = (ListView)recordPage.findViewById(R.id.listRecord);
		LayoutInflater inflater = LayoutInflater.from(this);
		
		View headerView = inflater.inflate(R.layout.hongbao_detail_pager_record_header, null);
		
		pubCountText = (TextView)headerView.findViewById(R.id.pubCountText);
		pubAmountText = (TextView)headerView.findViewById(R.id.pubAmountText);
		
		notUseText = (TextView)headerView.findViewById(R.id.textNotUse);
		usedText = (TextView)headerView.findViewById(R.id.textUsed);
		expiredText = (TextView)headerView.findViewById(R.id.textExpired);
		
		// Added before setupRecordAdapter, so the header sits at list position 0 above the record
		// rows.
		recordList.addHeaderView(headerView);
		setupRecordAdapter();
	}
	
	/***
	 * 更新红包数据的统计数字
	 */
	private void updateRecordStats() {
		
		pubCountText.setText(sendRecord.getGivedCount());
		pubAmountText.setText(PosCommonUtils.formatFenToYuan(sendRecord.getGivedAmount()));
		
		notUseText.setText(sendRecord.getNotUsedCount());
		usedText.setText(sendRecord.getUsedCount());
		expiredText.setText(sendRecord.getExpiredCount());
		
	}
	
	private void setupRecordAdapter() {
		if (recordAdapter == null) {
			recordAdapter = new HongbaoRecordAdapter(this, records);
		}
		recordList.setAdapter(recordAdapter);		
	}

	/***
	 * 初始化Pager切换按钮和内部控件
	 */
	private void initPagers() {
		infoButton = (Button)this.findViewById(R.id.btnHongbaoInfo);
		infoButton.setOnClickListener(this);
		recordButton = (Button)this.findViewById(R.id.btnSendRecord);
		recordButton.setOnClickListener(this);
	
		mViewInstructions = (CustomViewPager)this.findViewById(R.id.mViewPager);
		
		LayoutInflater inflater = LayoutInflater.from(_this);
		
		infoPage = inflater.inflate(R.layout.hongbao_detail_pager_info, null);		
		recordPage = inflater.inflate(R.layout.hongbao_detail_pager_record, null);
		
		initInfoPage();
		initRecordPage();
		
		mViewInstructions.setOnPageChangeListener(new DetailPageChangeListener(this));
		
		ArrayList<View> views = new ArrayList<View>();
		views.add(infoPage);
		views.add(recordPage);
		
        pagerAdapter = new DetailPagerAdapter(this, views);
        mViewInstructions.setAdapter(pagerAdapter);

        switchPage(mCurrentPage);
        mViewInstructions.setCurrentItem(mCurrentPage);
	}
	
	/**
	 * Records the page and restyles the tabs so the selected one is white with blue text and the
	 * other dark with grey text; any value other than the two page constants only updates
	 * mCurrentPage.
	 */
	final void switchPage(int pageTag) {
		
		mCurrentPage = pageTag;
		
		if (mCurrentPage == PAGE_NORMAL) {
			recordButton.setBackgroundResource(R.drawable.black_noselector);
			recordButton.setTextColor(0xffa1a1a1);
			infoButton.setBackgroundResource(R.drawable.white_selector);
			infoButton.setTextColor(0xff349be3);
			refreshPage(pageTag);
		} else if (mCurrentPage == PAGE_STATS) {
			recordButton.setBackgroundResource(R.drawable.white_selector);
			recordButton.setTextColor(0xff349be3);
			infoButton.setBackgroundResource(R.drawable.black_noselector);
			infoButton.setTextColor(0xffa1a1a1);
			refreshPage(pageTag);
		}
	}
	
	
	/***
	 * 刷新当前页面控件
	 */
	private void refreshPage(int pageTag) {
		// Looks for a pager child tagged "viewRoot0" or "viewRoot1"; when no view carries that tag
		// nothing is invalidated.
		View v = mViewInstructions.findViewWithTag("viewRoot"+pageTag);
		if (v != null) {
			v.invalidate();
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnHongbaoInfo:
			// The tab buttons only move the pager; mCurrentPage and the button styles are not
			// changed here.
			if (mCurrentPage != PAGE_NORMAL) {
				mViewInstructions.setCurrentItem(PAGE_NORMAL);
			}
			break;
		case R.id.btnSendRecord:
			if (mCurrentPage != PAGE_STATS) {
				mViewInstructions.setCurrentItem(PAGE_STATS);
			}
			break;
		case R.id.btnStartEnd:
			submitStatus(false);
			break;
		case R.id.btnRemove:
			submitStatus(true);
			break;
		case R.id.relativeIbeacon:
			openChooseDevice();
			break;
		}
	}
	
	/***
	 * 切换红包状态
	 * @param remove 是否是移除，true代表移除
	 */
	private void submitStatus(boolean remove) {
		
		String username = myApplication.getUserInfo().getUserName();
		String pwd = myApplication.getUserInfo().getPasswordHash();
    	String token = myApplication.getUserInfo().getToken();
    	
    	String env = hongbao.getEnvelop();

    	String status = "";
    	if (remove) {
    		status = "2";	// 2-remove
    	} else if (hongbao.getStatus().equals("0")) {
    		status = "1";	// 1-stop
    	} else {
    		status = "0";   // 0-start
    	}
    	
    	// Left empty when the hongbao has no beacons; otherwise holds the Gson JSON of each
    	// beacon's type and SN.
    	String iBeaconsJson = "";
    	List<IbeaconBean> ibeaconList = hongbao.getIbeacons();
    	
    	if (ibeaconList != null && ibeaconList.size() >0) {
    		IbeaconListSubmitBean subitem = new IbeaconListSubmitBean();
    		subitem.Ibeacons = new ArrayList<IbeaconSubmitBean>();
    		
    		for (IbeaconBean bean : ibeaconList) {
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
	
	/***
	 * 转到选择设备界面
	 */
	private void openChooseDevice() {
		Intent intent = new Intent();
		intent.setClass(this, HongBaoChooseDeviceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		intent.putExtra("hongbao", hongbao);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * On RESULT_OK, replaces the hongbao's beacon list with the chooser's "arrayIbeacon" devices,
	 * creating the list first if the hongbao had none.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {

				if (hongbao.getIbeacons() == null) {
					ArrayList<IbeaconBean> ibeacons = new ArrayList<IbeaconBean>();
					hongbao.setIbeacons(ibeacons);
				}
				
				List<IbeaconBean> ibeacons = hongbao.getIbeacons();
				
				// Cleared before refilling, so an empty or missing result leaves the hongbao with
				// no beacons and the count shows 0.
				ibeacons.clear();
				
				ArrayList<IbeaconBean> chosenList = (ArrayList<IbeaconBean>)data.getSerializableExtra("arrayIbeacon");
				if (chosenList != null && chosenList.size() > 0) {
					
					for (IbeaconBean ibeacon : chosenList) {
						ibeacons.add(ibeacon);
					}
				}
				
				updateIbeaconCount();
			}
			break;
		}
	}	

	@Override
	public void handleCommand(ApiResult result) {
		
		// After a successful status change the screen closes instead of refreshing its fields.
		if (result.matchesTag("hongbaoModifyHongbaoStatus")) {
			if (result.getCode() == 0) {
				PosCommonUtils.showToast(this, "修改成功！");
				finish();
			} else {
				PosCommonUtils.showResponseErrorDialog(context, result);
			}
		} else if (result.matchesTag("hongbaoQuerySendRecord")) {
			if (result.getCode() == 0) {
				handleRecordResult(result);
			} else {
				PosCommonUtils.showResponseErrorDialog(context, result);
			}
		}
	}
	
	/**
	 * Refills records in place because the record adapter holds that same list, then refreshes the
	 * rows and the header counts.
	 */
	private void handleRecordResult(ApiResult result) {
		
		records.clear();
		
		HongbaoSendRecordBean resultBean = (HongbaoSendRecordBean)result.getModel();
		// The stats header is then read from this server model when one is returned; otherwise
		// it shows an empty placeholder.
		this.sendRecord = resultBean != null ? resultBean : new HongbaoSendRecordBean();
		
		if (resultBean != null && resultBean.getData() != null) {
			for (HongbaoSendRecordUserBean bean : resultBean.getData()) {
				records.add(bean);
			}
		}
		
		recordAdapter.notifyDataSetChanged();
		
		updateRecordStats();
	}
}
