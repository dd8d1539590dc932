/*
 * Lists card consumption records for a date range, 50 per request, with a search box that filters
 * loaded rows. onCreate builds the views, sets a 30-day range ending today on page 1, requests the
 * records, and resets the new-verification counter. Query state is kept in the package-visible
 * fields startDate, endDate, pageIndex and keyword. requestRecords reads these fields as they
 * stand, so listeners in this package must set them before calling it. Replies reach
 * handleCommand.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.CardConsumeListBean;
import com.ixdevo.mach.android.openpos.bean.VerificationBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.dataPicker.WheelDialog7to30;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class VerificationRecordActivity extends MyActivity {

	private View listLayout;
	private View noDataLayout;
	ImageView clearImage;
	Button clearButton;
	EditText searchEdit;

	PullToRefreshListView listView;
	private ArrayList<VerificationBean> records;
	private VerificationRecordAdapter adapter;
	WheelDialog7to30 dateDialog;
	String startDate;
	String endDate;
	String keyword;
	int pageIndex;
	/**
	 * Total pages reported by the last reply, stored for callers that decide whether to load more.
	 */
	int pageTotal;
	Handler handler;
	/**
	 * Sent as a string with each request, so every page holds up to 50 records.
	 */
	private final int PAGE_SIZE = 50;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification_record_activity);

		records = new ArrayList<VerificationBean>();
		handler = new Handler();

		initViews();

		initAdapter();

		initQuery();

		// 消除新核销消息的提示
		settingsForNormal.edit()
				.putInt("card_ticket_verification_new_number", 0).commit();
	}

	private void initViews() {
		TopBar topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new VerificationRecordTopBarListener(this));

		listLayout = findViewById(R.id.layoutList);
		noDataLayout = findViewById(R.id.layoutNoListData);

		clearButton = (Button) findViewById(R.id.buttonClear);
		clearButton.setOnClickListener(this);

		clearImage = (ImageView) findViewById(R.id.imgClear);

		searchEdit = (EditText) findViewById(R.id.editTextSearch);
		searchEdit.addTextChangedListener(new VerificationRecordSearchWatcher(
				this));

		listView = (PullToRefreshListView) findViewById(R.id.mListView);
		listView.setOnRefreshListener(new VerificationRecordRefreshListener(this));
		listView.setOnLastItemVisibleListener(new VerificationRecordLoadMoreListener(this));

		// The date dialog is placed at the bottom of the window and shows its quick buttons.
		dateDialog = new WheelDialog7to30(this,
				new VerificationRecordHandler(this), 1);
		dateDialog.getWindow().setGravity(Gravity.BOTTOM);

		dateDialog.setQuickButtonsVisible(true);
	}

	/**
	 * Filtering is done by the adapter on rows already loaded. It sends no new request.
	 */
	void filterRecords(String key) {
		if (adapter != null) {
			adapter.getFilter().filter(key);
		}
	}

	private void initAdapter() {
		if (adapter == null) {
			adapter = new VerificationRecordAdapter(context, records, null);
		}
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonClear:
			// Clearing the text fires the search watcher like any other edit.
			searchEdit.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the full loaded list, not the filtered rows. A search that matches nothing still shows
	 * the list layout.
	 */
	private void updateEmptyState() {
		if (records.size() > 0) {
			noDataLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
		}
	}

	private void initQuery() {
		Date now = new Date();
		// Dates are sent as yyyyMMdd strings, formatted in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String endDateString = sdf.format(now);

		Calendar c = Calendar.getInstance();
		c.setTime(now);
		// 往前推29天，算上今天是30天
		c.add(Calendar.DAY_OF_YEAR, -29);
		startDate = sdf.format(c.getTime());
		endDate = endDateString;

		pageIndex = 1;
		keyword = searchEdit.getText().toString().trim();
		requestRecords();
	}

	/**
	 * Every call shows a progress dialog and starts a new CommunicationThread.
	 */
	final void requestRecords() {
		String loginToken = myApplication.getUserInfo().getSessionId();
		String merchantNo = myApplication.getUserInfo().getUserName();
		String terminalNo = myApplication.getUserInfo().getUserId();
		String pageIndexString = pageIndex + "";
		final String key = keyword;
		PosCommonUtils.showCancelableProgress(_this, getString(R.string.query_title), getString(R.string.query_content));
		new CommunicationThread(device, commHandler, "queryCardConsumeList", loginToken, merchantNo, terminalNo, pageIndexString, PAGE_SIZE + "", key, startDate, endDate).start();
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
		if (apiResult.matchesTag("queryCardConsumeList")) {
			if (apiResult.getCode() == 0) {
				onQueryRecordsResult(apiResult);
			} else {
				PosCommonUtils.showResponseErrorDialog(context, apiResult);
			}
		}
	}

	/**
	 * Page 1 replaces the loaded rows, and later pages are appended. A null model leaves the list
	 * as it was.
	 */
	private void onQueryRecordsResult(ApiResult apiResult) {
		CardConsumeListBean bean = (CardConsumeListBean) apiResult.getModel();
		if (bean != null) {
			if (pageIndex == 1) {
				records.clear();
			}
			pageTotal = bean.getPageTotalNum();
			if (bean.getCardrecords() != null
					&& bean.getCardrecords().size() > 0) {
				records.addAll(bean.getCardrecords());
			}

			// The current search text is reapplied after updating the adapter, so new rows follow
			// the active filter.
			adapter.updateList(records);
			filterRecords(searchEdit.getText().toString().trim());
		}

		updateEmptyState();
	}
}
