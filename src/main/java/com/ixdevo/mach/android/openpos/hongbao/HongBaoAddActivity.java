/*
 * Collects the red packet form, validates it and sends it on a CommunicationThread. Replies come
 * back through handleCommand, which sends the second request only when iBeacons were chosen.
 * Amounts are held as longs in fen, and each date as three ints. The chosen beacons sit in one
 * list that the picker's result replaces as a whole.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconListSubmitBean;
import com.ixdevo.mach.android.openpos.bean.IbeaconSubmitBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.Calendar;

/***
 * 添加红包页面: the list's add button opens it. "hongbaoAddHongbao" creates the red packet; the
 * iBeacons chosen on HongBaoChooseDeviceActivity (add mode) are then set on it through
 * "hongbaoModifyHongbaoStatus" with status "0" (sending). RESULT_OK tells the list to reload.
 */
public class HongBaoAddActivity extends MyActivity {

	EditText nameEdit;
	EditText amountEdit;
	EditText countEdit;
	private TextView totalAmountText;
	private EditText useConditionEdit;
	private TextView startDateText;
	private TextView endDateText;
	private EditText descEdit;
	private TextView ibeaconCountText;

	// DatePicker months are zero-based, as the date listeners store them.
	int startYear, startMonth, startDay;
	int endYear, endMonth, endDay;

	/**
	 * The beacons picked for this packet: the list is sent to the picker as the preselection,
	 * replaced by the picker's result, and its size decides whether a second request is needed.
	 */
	private ArrayList<IbeaconBean> ibeacons = new ArrayList<IbeaconBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hongbao_add_activity);

		TopBar topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new HongBaoAddTopBarListener(this));

		nameEdit = (EditText) findViewById(R.id.editName);
		amountEdit = (EditText) findViewById(R.id.editAmount);
		countEdit = (EditText) findViewById(R.id.editCount);
		totalAmountText = (TextView) findViewById(R.id.editTotalAmount);
		useConditionEdit = (EditText) findViewById(R.id.editUseCondition);
		startDateText = (TextView) findViewById(R.id.editValidateStart);
		endDateText = (TextView) findViewById(R.id.editValidateEnd);
		descEdit = (EditText) findViewById(R.id.editUseDescription);
		ibeaconCountText = (TextView) findViewById(R.id.textChooseIbeaconCount);

		amountEdit.addTextChangedListener(new AmountInputWatcher(this));
		countEdit.addTextChangedListener(new RefreshTextWatcher(this));
		startDateText.setOnClickListener(this);
		endDateText.setOnClickListener(this);
		findViewById(R.id.relativeIbeacon).setOnClickListener(this);
		findViewById(R.id.btnSubmit).setOnClickListener(this);

		// Both dates start at today.
		Calendar today = Calendar.getInstance();
		startYear = endYear = today.get(Calendar.YEAR);
		startMonth = endMonth = today.get(Calendar.MONTH);
		startDay = endDay = today.get(Calendar.DAY_OF_MONTH);
		// Fills both date views from the ints so submit always has text to compare, even if no
		// date is ever picked.
		showStartDate();
		showEndDate();
		// With the fields empty, the total shows 0 and the beacon count shows 0个.
		updateTotalAmount();
		updateIbeaconCount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editValidateStart:
			// The dialog opens on the start date already stored, not on today.
			new DatePickerDialog(this, new StartDateSetListener(this), startYear, startMonth, startDay).show();
			break;
		case R.id.editValidateEnd:
			new DatePickerDialog(this, new EndDateSetListener(this), endYear, endMonth, endDay).show();
			break;
		case R.id.relativeIbeacon:
			// Opens the picker in add mode with the current picks; request code 1 is the code
			// onActivityResult checks for.
			Intent intent = new Intent(this, HongBaoChooseDeviceActivity.class);
			intent.putExtra("isAddHongbao", true);
			intent.putExtra("arrayIbeacon", ibeacons);
			startActivityForResult(intent, 1);
			break;
		case R.id.btnSubmit:
			submit();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel or a missing intent keeps the earlier picks, while a result without a list
		// clears them.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			ArrayList<IbeaconBean> chosen = (ArrayList<IbeaconBean>) data.getSerializableExtra("arrayIbeacon");
			ibeacons.clear();
			if (chosen != null)
				ibeacons.addAll(chosen);
			updateIbeaconCount();
		}
	}

	final void showStartDate() {
		startDateText.setText(formatDate(startYear, startMonth, startDay));
	}

	final void showEndDate() {
		endDateText.setText(formatDate(endYear, endMonth, endDay));
	}

	private static String formatDate(int year, int month, int day) {
		// The month is stored zero-based, hence the +1: month 0 and day 5 give text ending in
		// -01-05; zero padding keeps every part the same width.
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	/**
	 * 总金额 = 单个金额 x 个数, shown in yuan; an empty or unreadable field counts as 0.
	 */
	final void updateTotalAmount() {
		// Example: an amount of 1.50 yuan is 150 fen, and with a count of 4 the total is 600 fen,
		// which is then formatted back into yuan.
		totalAmountText.setText(PosCommonUtils.formatFenToYuan(yuanToFen(amountEdit) * countOf(countEdit)));
	}

	private void updateIbeaconCount() {
		ibeaconCountText.setText(ibeacons.size() + "个");
	}

	private static long yuanToFen(EditText edit) {
		String text = edit.getText().toString().trim();
		// Empty text gives 0 without calling the converter; any other text goes to
		// PosCommonUtils.yuanToFen unchanged.
		return TextUtils.isEmpty(text) ? 0 : PosCommonUtils.yuanToFen(text);
	}

	private static long countOf(EditText edit) {
		try {
			// Any text that is not a whole number, including empty text or 2.5, gives 0, which
			// submit then rejects.
			return Long.parseLong(edit.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void submit() {
		String name = nameEdit.getText().toString().trim();
		long amount = yuanToFen(amountEdit);
		long count = countOf(countEdit);
		// Checks run in this order: name, then amount and count, then dates; the first failure
		// shows its toast and stops.
		if (TextUtils.isEmpty(name)) {
			PosCommonUtils.showToast(this, "请输入红包名称");
			return;
		}
		if (amount <= 0 || count <= 0) {
			PosCommonUtils.showToast(this, "请输入红包金额和个数");
			return;
		}
		String start = startDateText.getText().toString();
		String end = endDateText.getText().toString();
		// This text compare works as a date check because formatDate pads every part, so
		// yyyy-MM-dd text sorts the same way the dates do; equal dates pass.
		if (end.compareTo(start) < 0) {
			PosCommonUtils.showToast(this, "结束日期不能早于开始日期");
			return;
		}

		// The progress dialog stays up until handleCommand dismisses it on the reply.
		PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		// wishing, activityName, remark (the validity "start~end"), sendName, maxValue (one
		// packet), minValue (the use condition), totalValue, totalNum, imgId, imgUrl; amounts in
		// fen.
		new CommunicationThread(device, commHandler, "hongbaoAddHongbao",
				myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getSessionId(),
				descEdit.getText().toString().trim(), name, start + "~" + end,
				myApplication.getUserInfo().getMerchantName(), String.valueOf(amount),
				String.valueOf(yuanToFen(useConditionEdit)), String.valueOf(amount * count),
				String.valueOf(count), "", "").start();
	}

	/**
	 * Sets the chosen iBeacons on the new red packet, as HongBaoChooseDeviceActivity does.
	 */
	private void submitIbeacons(String envelop) {
		// Only the type and SN of each bean are sent, as a JSON list.
		IbeaconListSubmitBean submit = new IbeaconListSubmitBean();
		submit.Ibeacons = new ArrayList<IbeaconSubmitBean>();
		for (IbeaconBean bean : ibeacons) {
			IbeaconSubmitBean item = new IbeaconSubmitBean();
			item.IBeaconType = bean.getIBeaconType();
			item.SN = bean.getSN();
			submit.Ibeacons.add(item);
		}
		PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		// Unlike the add request, this one passes the password hash and token, together with the
		// envelop id from the add reply.
		new CommunicationThread(device, commHandler, "hongbaoModifyHongbaoStatus",
				myApplication.getUserInfo().getUserName(), myApplication.getUserInfo().getPasswordHash(),
				myApplication.getUserInfo().getToken(), envelop, "0", new Gson().toJson(submit)).start();
	}

	@Override
	public void handleCommand(ApiResult result) {
		// Dismissing first clears the progress for every reply, success or error; when
		// submitIbeacons runs next, it opens its own dialog.
		PosCommonUtils.dismissProgressDialog();
		if (result.matchesTag("hongbaoAddHongbao")) {
			if (result.getCode() != 0) {
				PosCommonUtils.showResponseErrorDialog(this, result);
			} else if (ibeacons.isEmpty()) {
				finishAdded();
			} else {
				// The add reply's envelop value identifies the new packet for the second request.
				submitIbeacons(result.getStringValue("envelop"));
			}
		} else if (result.matchesTag("hongbaoModifyHongbaoStatus")) {
			// Only a zero code finishes; any other code shows the error dialog and keeps the
			// activity open.
			if (result.getCode() == 0)
				finishAdded();
			else
				PosCommonUtils.showResponseErrorDialog(this, result);
		}
	}

	/**
	 * Both success paths end here, so the toast, the result and finish always happen together and
	 * in that order.
	 */
	private void finishAdded() {
		PosCommonUtils.showToast(this, "添加成功");
		setResult(RESULT_OK);
		finish();
	}
}
