/*
 * Shows the merchant's per-order and monthly card limits and how much of the monthly credit limit
 * is used. onCreate binds views and starts a CommunicationThread tagged "getMachInfo" behind a
 * cancelable progress dialog. The reply comes back through handleCommand, which writes the amounts
 * as yuan text and turns current over monthly credit into a percent. updateProgress then fills the
 * bar and shifts the arrow and current value text along it. Each resume adds a pre-draw listener
 * and starts location.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MachInfoBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

/**
 * 商户信息-信用卡额度
 */
public class MachInfoCardLimitActivity extends MyActivity {
	private TextView eachLimitView, monthLimitView;
	private TextView maxValueView, currentValueView;
	private TextView debitEachLimitView;
	private TopBar topBar;
	private RelativeLayout progressBarLayout;
	private ImageView upArrowImage;
	/**
	 * Package-visible, like layoutPending, so CardLimitPreDrawListener in this package can reach
	 * it.
	 */
	ProgressBar balanceProgressBar;

	/** 主布局是否在onCreate函数周期内完成绘制标记 */
	boolean layoutPending = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mach_card_limit_info);

		topBar = (TopBar) this.findViewById(R.id.topBar);
		topBar.setActionListener(new CardLimitTopBarListener(this));

		// These four views are bound here and the rest in initViews; all of them must be set
		// before queryMachInfo's reply reaches handleMachInfoResult.
		currentValueView = (TextView) findViewById(R.id.textViewCrdeitCurrentValue);
		upArrowImage = (ImageView) findViewById(R.id.imageViewUp);
		balanceProgressBar = (ProgressBar) findViewById(R.id.machCreditBanlanceProgressBar);
		progressBarLayout = (RelativeLayout) findViewById(R.id.layoutProgressBar);

		initViews();

		queryMachInfo();
	}

	public void initViews() {
		eachLimitView = (TextView) findViewById(R.id.textViewCreditEachLimit);
		monthLimitView = (TextView) findViewById(R.id.textViewCreditMonthLimit);
		maxValueView = (TextView) findViewById(R.id.textViewCrdeitMaxValue);
		debitEachLimitView = (TextView) findViewById(R.id.textViewDebitEachLimit);
	}

	private void queryMachInfo() {
		PosCommonUtils.showCancelableProgress(_this,
				getString(R.string.query_title),
				getString(R.string.query_content));
		// The tag given here is the one handleCommand matches, and the result reaches this
		// activity through commHandler.
		Thread mThread2 = new CommunicationThread(device, commHandler,
				"getMachInfo");
		mThread2.start();

	}

	/**
	 * 根据布局增加绘制监听者
	 */
	private void setupPreDrawListener() {
		ViewTreeObserver vto = progressBarLayout.getViewTreeObserver();
		// The flag is reset each time a new listener is added, and onResume adds one on every
		// resume.
		layoutPending = false;

		// 增加绘制监听者
		vto.addOnPreDrawListener(new CardLimitPreDrawListener(this));
	}

	/**
	 * ratio is a percent, 0 to 100. The offset is width * ratio / 100: for a 400 px bar at 50 it
	 * is 200, and the arrow's left padding becomes its left minus half its width plus 200, which
	 * centres it on the end of the fill. At 100 the full width is used, so the right edge lines up
	 * with the end. Below 5 for the arrow and below 10 for the text, the padding is zero to keep
	 * them at the start. All of this needs the views to be laid out, because before layout
	 * getWidth returns 0.
	 */
	final void updateProgress(int ratio) {
		int width = balanceProgressBar.getWidth();

		balanceProgressBar.setProgress(ratio);

		int padding = width * ratio / 100;

		if (ratio == 0) {
			upArrowImage.setPadding(0, 0, 0, 0);

			currentValueView.setPadding(0, 0, 0, 0);
		} else if (ratio == 100) {
			upArrowImage.setPadding(upArrowImage.getLeft()
					- upArrowImage.getWidth() + padding, 0, 0, 0);

			currentValueView.setPadding(currentValueView.getLeft()
					- currentValueView.getWidth() + padding, 0, 0, 0);
		} else {
			// 箭头
			if (ratio < 5) {
				upArrowImage.setPadding(0, 0, 0, 0);
			} else {
				upArrowImage.setPadding(upArrowImage.getLeft()
						- upArrowImage.getWidth() / 2 + padding, 0, 0, 0);
			}
			// end 箭头

			// 当前值
			if (ratio < 10) {
				currentValueView.setPadding(0, 0, 0, 0);
			} else {
				currentValueView.setPadding(currentValueView.getLeft()
						- currentValueView.getWidth() / 2 + padding, 0, 0, 0);
			}
			// end 当前值
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		setupPreDrawListener();

		// Location setup is started again on every resume, with null as the second argument.
		LocationHelper.initLocation(myApplication, null);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
		if (apiResult.matchesTag("getMachInfo")) {
			handleMachInfoResult(apiResult);
		}
	}

	private void handleMachInfoResult(ApiResult apiResult) {
		// Any non-zero code shows the response error dialog, and the limit views keep their
		// previous text.
		if (apiResult.getCode() != 0) {
			PosCommonUtils.showResponseErrorDialog(this, apiResult);
		} else {
			MachInfoBean machInfo = (MachInfoBean) apiResult.getModel();
			if (machInfo != null) {
				// Each amount string is parsed with Integer.parseInt before formatting, so an
				// empty or non-numeric value throws NumberFormatException here.
				eachLimitView.setText(PosCommonUtils.formatFenToYuan(Integer
						.parseInt(machInfo.getCredit_order_max_amount()))
						+ "元");
				monthLimitView.setText(PosCommonUtils.formatFenToYuan(Integer
						.parseInt(machInfo.getCredit_month_max_amount()))
						+ "元");
				debitEachLimitView.setText(PosCommonUtils
						.formatFenToYuan(Integer.parseInt(machInfo
								.getDebit_order_max_amount())) + "元");
				// The bar's maximum label shows the same monthly credit limit as monthLimitView.
				maxValueView.setText(PosCommonUtils.formatFenToYuan(Integer
						.parseInt(machInfo.getCredit_month_max_amount()))
						+ "元");
				currentValueView.setText(PosCommonUtils.formatFenToYuan(Integer
						.parseInt(machInfo.getCredit_card_current_amount()))
						+ "元");

				// The percent is current divided by the monthly maximum at scale 2, then
				// multiplied by 100; for example, 30000 of 120000 gives 0.25 and then 25.
				double arg1 = Double.parseDouble(machInfo
						.getCredit_month_max_amount());
				// 除数为零，默认直接为零
				int percent = arg1 == 0 ? 0 : PosCommonUtils
						.multiplyDoubleToInt(PosCommonUtils
								.divideDoubleScaled(
										Double.parseDouble(machInfo
												.getCredit_card_current_amount()),
										arg1, 2), 100d);

				updateProgress(percent);
			} else {
				// A successful code with no model shows a system failure dialog.
				PosCommonUtils.showTitledDialog(this,
						getString(R.string.system_fail));
			}
		}
	}
}
