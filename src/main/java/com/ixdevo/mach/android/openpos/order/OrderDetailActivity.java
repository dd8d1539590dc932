/*
 * Shows the details of one payment taken from the application's shared transaction data. An
 * integer mode, read from the launching intent, decides which rows, title, signature area,
 * watermark and menu entries appear. onCreate reads the mode first, because the insurance panel,
 * action bar, row filling, back navigation and the more menu all branch on it. The trade, user and
 * item objects come from myApplication, so clearTagCache's blanking is visible to every later
 * reader of them. The delayed-insurance panel, re-sign result handling, Bluetooth slip printing,
 * the ad banner and a local order record all work from the same shared data.
 */
package com.ixdevo.mach.android.openpos.order;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.DB.PayOrderDbHelper;
import com.ixdevo.mach.android.openpos.EntranceGuard;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.openpos.bean.TransactionItemBean;
import com.ixdevo.mach.android.openpos.cancel.CommonOrderDetailActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.income.IncomeSendTicketActivity;
import com.ixdevo.mach.android.openpos.mach.quickenloans.QuickenLoansApplicationActivity;
import com.ixdevo.mach.android.openpos.pay.InsuranceController;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.MachInfo;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.TradeInfo;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.WebUrls;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.OrderItemLayout;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomiOSDialog;

import java.util.ArrayList;

/**
 * Acts as its own click listener. It passes itself to the action-bar, more-menu, password and
 * network callbacks, so those callbacks act on this instance.
 */
public class OrderDetailActivity extends CommonOrderDetailActivity {

	private OrderItemLayout merchantNameItem;
	private OrderItemLayout merchantNumberItem;
	private OrderItemLayout terminalNumberItem;
	private OrderItemLayout businessNameItem;
	private OrderItemLayout tradeWaysItem;
	private OrderItemLayout issueBankItem;
	private OrderItemLayout cardNumberItem;
	private OrderItemLayout acquiringBankItem;
	private OrderItemLayout expiryDateItem;
	private OrderItemLayout tradeTypeItem;
	private OrderItemLayout orderNumberItem;
	private OrderItemLayout tradeTimeItem;
	private OrderItemLayout tradeFlowItem;
	private OrderItemLayout tradeAuthNumberItem;
	private OrderItemLayout referenceNumberItem;
	private OrderItemLayout batchNumberItem;
	private OrderItemLayout tradeStatusItem;
	private OrderItemLayout tradeAmountItem;
	private OrderItemLayout tradeAidItem;
	private OrderItemLayout tradeAtcItem;
	private OrderItemLayout tradeTcItem;
	private OrderItemLayout goodsNameItem;
	private OrderItemLayout goodsTypeItem;
	private OrderItemLayout goodsDetailItem;
	private OrderItemLayout goodsDescItem;
	private View moreButton;
	private RelativeLayout signatureRegion;
	private ImageView signatureImage;

	/**
	 * Defaults to 1 when the intent has no ORDER_MODE extra. Values 1 to 8 each pick a branch in
	 * the switches below. Any other value fills no rows, gets the plain detail title, and makes
	 * Back do nothing.
	 */
	private int orderMode;

	private LinearLayout delayInsureLayout;
	private LinearLayout insureOperateLayout;
	private TextView insureDescText;
	private Button insureIdButton;
	private Button insureGuideButton;
	private TextView delayInsureStateText;
	private TextView insureFailReasonText;
	/**
	 * Tag used for every AppLog call in this class.
	 */
	private String logTag = "OrderUtils";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_layout);

		// Must run before bindViews, because bindViews ends by calling refreshDelayInsure, which
		// reads orderMode.
		initOrderMode();
		bindViews();
		bindMoreButton();
		setupActionBar();
		fillItems();
		loadAdEntrance();
	}

	private void initOrderMode() {
		orderMode = getIntent().getIntExtra("ORDER_MODE", 1);
		//交易成功模式 标记swipeBack动画已经显示过，不需要再显示
		if (orderMode == 5 || orderMode == 2) {
			// The key includes the current user id, so this clears the flag only for the user who
			// is logged in. apply() writes the preference without blocking.
			settingsForNormal.edit().putBoolean("need_show_swipe_gesture_" +
					myApplication.getUserInfo().getUserId(), false).apply();
		}
	}

	private void bindViews() {
		merchantNameItem = (OrderItemLayout) findViewById(R.id.item_merch_name);
		merchantNumberItem = (OrderItemLayout) findViewById(R.id.item_merch_numb);
		terminalNumberItem = (OrderItemLayout) findViewById(R.id.item_terml_numb);
		businessNameItem = (OrderItemLayout) findViewById(R.id.item_bussi_name);
		tradeWaysItem = (OrderItemLayout) findViewById(R.id.item_trade_ways);
		issueBankItem = (OrderItemLayout) findViewById(R.id.item_issue_bank);
		cardNumberItem = (OrderItemLayout) findViewById(R.id.item_card_numbr);
		acquiringBankItem = (OrderItemLayout) findViewById(R.id.item_acqur_bank);
		expiryDateItem = (OrderItemLayout) findViewById(R.id.item_expir_date);
		tradeTypeItem = (OrderItemLayout) findViewById(R.id.item_trade_type);
		orderNumberItem = (OrderItemLayout) findViewById(R.id.item_order_numb);
		tradeTimeItem = (OrderItemLayout) findViewById(R.id.item_trade_time);
		tradeFlowItem = (OrderItemLayout) findViewById(R.id.item_trade_flow);
		tradeAuthNumberItem = (OrderItemLayout) findViewById(R.id.item_authr_numb);
		referenceNumberItem = (OrderItemLayout) findViewById(R.id.item_refer_numb);
		batchNumberItem = (OrderItemLayout) findViewById(R.id.item_batch_numb);
		tradeStatusItem = (OrderItemLayout) findViewById(R.id.item_trade_stat);
		tradeAmountItem = (OrderItemLayout) findViewById(R.id.item_trade_amot);
		tradeAidItem = (OrderItemLayout) findViewById(R.id.item_trade__AID);
		tradeAtcItem = (OrderItemLayout) findViewById(R.id.item_trade__ATC);
		tradeTcItem = (OrderItemLayout) findViewById(R.id.item_trade___TC);
		goodsNameItem = (OrderItemLayout) findViewById(R.id.item_goods_name);
		goodsTypeItem = (OrderItemLayout) findViewById(R.id.item_goods_type);
		goodsDetailItem = (OrderItemLayout) findViewById(R.id.item_goods_detl);
		goodsDescItem = (OrderItemLayout) findViewById(R.id.item_goods_desc);
		actionBar = (CommonActionBar) findViewById(R.id.actionbar);
		moreButton = findViewById(R.id.buttonMore);
		signatureRegion = (RelativeLayout) findViewById(R.id.rl_sign_region);
		signatureImage = (ImageView) findViewById(R.id.ivSignature);
		insureDescText = (TextView) findViewById(R.id.tv_insure_desc);
		delayInsureStateText = (TextView) findViewById(R.id.tv_delay_insure_state);
		insureIdButton = (Button) findViewById(R.id.bt_insure_id);
		insureGuideButton = (Button) findViewById(R.id.bt_insure_guid);
		delayInsureLayout = (LinearLayout) findViewById(R.id.ll_delay_insure);
		insureOperateLayout = (LinearLayout) findViewById(R.id.rl_insurance_operate);
		insureFailReasonText = (TextView) findViewById(R.id.tv_insure_fail_reson);
		// Needs the insurance views found just above, so it must stay at the end of bindViews.
		refreshDelayInsure();
	}

	/**
	 * Shows the delayed-insurance panel only in modes 1 and 2, and only when the trade's order
	 * state is "1"; in every other case it hides the panel. The trade's memo string carries the
	 * insurance state: InsuranceController turns it into the status text and colour, and the
	 * switch below maps it to a local state number.
	 */
	private void refreshDelayInsure() {
		TradeInfo tradeInfo = myApplication.getTransactionData();
		AppLog.logDebug(logTag, "getDelay_insurance_flag " + tradeInfo.getOrderState()
				+ " getDelay_insurance_policy_num " + tradeInfo.getExtraRemark()
				+ " setDelay_insurance_state " + tradeInfo.getMemo());

		// Any exception is caught and printed, leaving the panel partly set up. Examples are
		// Color.parseColor rejecting the colour string, or a null memo reaching the String switch.
		try {
			if ((orderMode == 1 || orderMode == 2)
					&& "1".equals(tradeInfo.getOrderState())) {
				delayInsureLayout.setVisibility(View.VISIBLE);
				insureDescText.setText(InsuranceController.buildInsureTip(
						tradeInfo.getAmountCents(), tradeInfo.getT0Flag()));
				delayInsureStateText.setText(InsuranceController
						.getInsureStatusText(tradeInfo.getMemo()));
				delayInsureStateText.setTextColor(Color
						.parseColor(InsuranceController
								.getInsureStatusColor(tradeInfo.getMemo())));
				insureIdButton.setOnClickListener(_this);
				insureGuideButton.setOnClickListener(_this);

				// Stays -1 for any memo not listed, which sends it to the default branch below.
				// For example, memo "3" gives 0 and shows the operate buttons; memo "0" gives 4,
				// hiding the buttons and blanking the reason; memo "2" gives 5 and also lands in
				// default.
				int state = -1;
				switch (tradeInfo.getMemo()) {
					case "0":
						state = 4;
						break;
					case "1":
						state = 2;
						break;
					case "2":
						state = 5;
						break;
					case "3":
						state = 0;
						break;
					case "4":
						state = 1;
						break;
					case "5":
						state = 3;
						break;
					case "100":
						state = 6;
						break;
				}

				// States 0 to 3 come from memos "3", "4", "1" and "5"; they show the policy and
				// guide buttons and hide the reason text. State 4 and the default both hide the
				// buttons and show the reason line instead.
				switch (state) {
					case 0:
					case 1:
					case 2:
					case 3:
						insureOperateLayout.setVisibility(View.VISIBLE);
						insureFailReasonText.setVisibility(View.GONE);
						break;
					case 4:
						insureOperateLayout.setVisibility(View.GONE);
						insureFailReasonText.setVisibility(View.VISIBLE);
						insureFailReasonText.setText("");
						break;
					default:
						insureOperateLayout.setVisibility(View.GONE);
						insureFailReasonText.setVisibility(View.VISIBLE);
						// The reason line is left blank when the trade status text equals
						// TRADE_CANCEL_TEXT. Otherwise it shows the fail-reason string resource.
						if (TradeInfo.TRADE_CANCEL_TEXT.equals(tradeInfo.isTradeSuccess())) {
							insureFailReasonText.setText("");
						} else {
							insureFailReasonText
									.setText(getString(R.string.insure_fail_reson));
						}
						break;
				}
			} else {
				delayInsureLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only mode 1 can show the "撤销" right-hand action, and only when OrderUtils.canCancelOrder
	 * accepts the current trade and user. Every other case passes an empty label. Modes 2, 5 and 8
	 * get the success title; the rest get the detail title.
	 */
	private void setupActionBar() {
		switch (orderMode){
			case 1:
				actionBar.setTitle("交易详情");
				if (OrderUtils.canCancelOrder(myApplication.getTransactionData(), myApplication.getUserInfo())) {
					actionBar.setRightTextEnabled("撤销");
				} else {
					actionBar.setRightTextEnabled("");
				}
				break;
			case 2:
			case 5:
			case 8:
				actionBar.setRightTextEnabled("");
				actionBar.setTitle("交易成功");
				break;
			default:
				actionBar.setRightTextEnabled("");
				actionBar.setTitle("交易详情");
				break;
		}
		// The listener gets this activity, so its handling of the action-bar clicks runs against
		// this screen's state.
		actionBar.setOnActionBarClickListener(new OrderDetailActionBarListener(this));
	}

	@Override
	public void onBackPressed() {
		AppLog.logDebug(logTag, "onBackPressed mOrderMode = " + orderMode);
		switch (orderMode) {
			case 1:
				super.onBackPressed();
				break;
			case 2:
				if (!device.isAppRunBySelf()) {
					// The local pay_order record is written only on this path: mode 2 with the app
					// not run by itself.
					saveOrderToDb();
					PosCommonUtils.exitApp(_this, device, deviceIndex);
				} else {
					if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION) {
						// When the static payment type is 11, it is reset to 99 before the loans
						// screen opens, so a later Back in mode 2 takes the other branch.
						if (MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE == 11) {
							MyActivity.USAGE_TYPE_REALNAME_PAYMENT_TYPE = 99;
							startActivity(QuickenLoansApplicationActivity.class);
						} else {
							// Store application "406" returns to income input; any other id opens
							// the application center.
							if (device.getStoreApplicationID().equals("406")) {
								startActivity(IncomeInputActivity.class);
							} else {
								startActivity(ApplicationCenterActivity.class);
							}
						}
					} else {
						startActivity(IncomeInputActivity.class);
					}
				}
				break;
			case 3:
				startActivity(OrderManagerActivity.class);
				break;
			case 4:
				if (!device.isAppRunBySelf()) {
					PosCommonUtils.exitApp(_this, device, deviceIndex);
				} else {
					_this.finish();
				}
				break;
			case 5:
				if (!device.isAppRunBySelf()) {
					PosCommonUtils.exitApp(_this, device, deviceIndex);
				} else {
					startActivity(IncomeInputActivity.class);
				}
				break;
			case 6:
			case 8:
				super.onBackPressed();
				break;
			case 7:
				finish();
				break;
			// Unknown modes swallow the Back press entirely.
			default:
				break;
		}
	}

	private void bindMoreButton() {
		moreButton.setOnClickListener(this);
	}

	/**
	 * The test matches a pay label containing either character on its own, not only the full word.
	 * Besides the IC tags, it also blanks the reference number and auth code on the shared trade
	 * data. It runs before the rows are filled in modes 1, 2, 3, 7 and 8, so those rows read the
	 * blanked values. The tag step is skipped when no transaction item exists.
	 */
	private void clearTagCache() {
		// 撤销类交易清空 IC 卡的 ATC、TC 数据
		if (myApplication.getTransactionData().getPayLabel().contains("撤")
				|| myApplication.getTransactionData().getPayLabel().contains("销")) {
			myApplication.getTransactionData().setReferenceNo("");
			myApplication.getTransactionData().setAuthCode("");
			if (myApplication.getTransactionItem() != null) {
				myApplication.getTransactionItem().setIc_tag_atc("");
				myApplication
						.getTransactionItem().setIc_tag_tc("");
			}
		}
	}

	/**
	 * Runs after fillItems' switch, so for trades not paid successfully it overrides whatever
	 * setContent did to these two rows.
	 */
	private void updateMerchantVisibility() {
		// 检查是否需要显示商户信息
		if (myApplication.getTransactionData().isPaySuccess()) {
			merchantNameItem.setVisibility(View.VISIBLE);
			merchantNumberItem.setVisibility(View.VISIBLE);
		} else {
			merchantNameItem.setVisibility(View.GONE);
			merchantNumberItem.setVisibility(View.GONE);
		}
	}

	/**
	 * Each mode's case sets every row through setContent. A first argument of 3 with null marks a
	 * row as dropped; the batch row in mode 2 carries the hidden remark. The getter feeding each
	 * row is the same across the cases, so a change to one row's source must be repeated in every
	 * case. fengmi is the shared transaction item handed to the AID, ATC and TC helpers.
	 */
	private void fillItems() {
		TradeInfo tradeInfo = myApplication.getTransactionData();
		MachInfo machInfo = myApplication.getUserInfo();
		TransactionItemBean fengmi = myApplication.getTransactionItem();

		AppLog.logDebug(logTag, "mOrderMode = " + orderMode);

		switch (orderMode) {
			// Modes 1 and 8 are the only ones that show the batch number row.
			case 1:
			case 8:
				clearTagCache();
				merchantNameItem.setContent(1, OrderUtils.getMerchantName(tradeInfo, machInfo));
				merchantNumberItem.setContent(1, OrderUtils.getMerchantID(tradeInfo));
				terminalNumberItem.setContent(1, tradeInfo.getPrintLabel());
				businessNameItem.setContent(1, tradeInfo.getRecvCode());
				tradeWaysItem.setContent(1, tradeInfo.getCardTypeLabel());
				issueBankItem.setContent(1, tradeInfo.getPayeeName());
				cardNumberItem.setContent(1, BankCardUtil.maskCardNumber(tradeInfo.getCardNoMasked()));
				acquiringBankItem.setContent(1, tradeInfo.getSourceCode());
				expiryDateItem.setContent(1, tradeInfo.getTradeId());
				tradeTypeItem.setContent(1, OrderUtils.getTransType(tradeInfo, device, orderMode));
				orderNumberItem.setContent(1, tradeInfo.getMerchantOrderNo());
				tradeTimeItem.setContent(1, tradeInfo.getPayerAccount());
				tradeFlowItem.setContent(1, tradeInfo.getSettleCode());
				tradeAuthNumberItem.setContent(1, tradeInfo.getCardholderName());
				referenceNumberItem.setContent(1, tradeInfo.getPayerName());
				batchNumberItem.setContent(2, tradeInfo.getBatchNumber());
				tradeStatusItem.setContent(1, tradeInfo.isTradeSuccess());
				tradeAmountItem.setContent(1, tradeInfo.getAmountYuanText() + "元");
				tradeAidItem.setContent(2, OrderUtils.getAID(tradeInfo, fengmi, orderMode, device.isAppRunBySelf()));
				tradeAtcItem.setContent(2, OrderUtils.getATC(tradeInfo, fengmi, orderMode, device.isAppRunBySelf()));
				tradeTcItem.setContent(2, OrderUtils.getTC(tradeInfo, fengmi, orderMode, device.isAppRunBySelf()));
				goodsNameItem.setContent(2, tradeInfo.getSerialNo());
				goodsTypeItem.setContent(2, tradeInfo.getOrgCode());
				goodsDetailItem.setContent(2, tradeInfo.getVerifyMode());
				goodsDescItem.setContent(3, null);
				initViews();
				break;
			// Same rows as mode 1, except that the batch number is dropped. It also schedules the
			// delayed device refresh.
			case 2:
				clearTagCache();
				merchantNameItem.setContent(1, OrderUtils.getMerchantName(tradeInfo, machInfo));
				merchantNumberItem.setContent(1, OrderUtils.getMerchantID(tradeInfo));
				terminalNumberItem.setContent(1, tradeInfo.getPrintLabel());
				businessNameItem.setContent(1, tradeInfo.getRecvCode());
				tradeWaysItem.setContent(1, tradeInfo.getCardTypeLabel());
				issueBankItem.setContent(1, tradeInfo.getPayeeName());
				cardNumberItem.setContent(1, BankCardUtil.maskCardNumber(tradeInfo.getCardNoMasked()));
				acquiringBankItem.setContent(1, tradeInfo.getSourceCode());
				expiryDateItem.setContent(1, tradeInfo.getTradeId());
				tradeTypeItem.setContent(1, OrderUtils.getTransType(tradeInfo, device, orderMode));
				orderNumberItem.setContent(1, tradeInfo.getMerchantOrderNo());
				tradeTimeItem.setContent(1, tradeInfo.getPayerAccount());
				tradeFlowItem.setContent(1, tradeInfo.getSettleCode());
				tradeAuthNumberItem.setContent(1, tradeInfo.getCardholderName());
				referenceNumberItem.setContent(1, tradeInfo.getPayerName());
				batchNumberItem.setContent(3, null);/*隐藏*/
				tradeStatusItem.setContent(1, tradeInfo.isTradeSuccess());
				tradeAmountItem.setContent(1, tradeInfo.getAmountYuanText() + "元");
				tradeAidItem.setContent(2, OrderUtils.getAID(tradeInfo, fengmi, orderMode, device.isAppRunBySelf()));
				tradeAtcItem.setContent(2, OrderUtils.getATC(tradeInfo, fengmi, orderMode, device.isAppRunBySelf()));
				tradeTcItem.setContent(2, OrderUtils.getTC(tradeInfo, fengmi, orderMode, device.isAppRunBySelf()));
				goodsNameItem.setContent(2, tradeInfo.getSerialNo());
				goodsTypeItem.setContent(2, tradeInfo.getOrgCode());
				goodsDetailItem.setContent(2, tradeInfo.getVerifyMode());
				goodsDescItem.setContent(3, null);
				initViews();
				scheduleDelayedRefresh();
				break;
			// Like mode 2, but the trade-way row is dropped and no delayed refresh is scheduled.
			case 3:
				clearTagCache();
				merchantNameItem.setContent(1, OrderUtils.getMerchantName(tradeInfo, machInfo));
				merchantNumberItem.setContent(1, OrderUtils.getMerchantID(tradeInfo));
				terminalNumberItem.setContent(1, tradeInfo.getPrintLabel());
				businessNameItem.setContent(1, tradeInfo.getRecvCode());
				tradeWaysItem.setContent(3, null);
				issueBankItem.setContent(1, tradeInfo.getPayeeName());
				cardNumberItem.setContent(1, BankCardUtil.maskCardNumber(tradeInfo.getCardNoMasked()));
				acquiringBankItem.setContent(1, tradeInfo.getSourceCode());
				expiryDateItem.setContent(1, tradeInfo.getTradeId());
				tradeTypeItem.setContent(1, OrderUtils.getTransType(tradeInfo, device, orderMode));
				orderNumberItem.setContent(1, tradeInfo.getMerchantOrderNo());
				tradeTimeItem.setContent(1, tradeInfo.getPayerAccount());
				tradeFlowItem.setContent(1, tradeInfo.getSettleCode());
				tradeAuthNumberItem.setContent(1, tradeInfo.getCardholderName());
				referenceNumberItem.setContent(1, tradeInfo.getPayerName());
				batchNumberItem.setContent(3, null);
				tradeStatusItem.setContent(1, tradeInfo.isTradeSuccess());
				tradeAmountItem.setContent(1, tradeInfo.getAmountYuanText() + "元");
				tradeAidItem.setContent(2, OrderUtils.getAID(tradeInfo, fengmi, orderMode, device.isAppRunBySelf()));
				tradeAtcItem.setContent(2, OrderUtils.getATC(tradeInfo, fengmi, orderMode, device.isAppRunBySelf()));
				tradeTcItem.setContent(2, OrderUtils.getTC(tradeInfo, fengmi, orderMode, device.isAppRunBySelf()));
				goodsNameItem.setContent(2, tradeInfo.getSerialNo());
				goodsTypeItem.setContent(2, tradeInfo.getOrgCode());
				goodsDetailItem.setContent(2, tradeInfo.getVerifyMode());
				goodsDescItem.setContent(3, null);
				initViews();
				break;
			// Modes 4 and 5 skip clearTagCache and initViews. They drop the business, trade-way,
			// acquiring-bank, flow, batch and all three IC rows, and show the channel watermark
			// instead.
			case 4:
			case 5:
				merchantNameItem.setContent(1, OrderUtils.getMerchantName(tradeInfo, machInfo));
				merchantNumberItem.setContent(1, OrderUtils.getMerchantID(tradeInfo));
				terminalNumberItem.setContent(1, tradeInfo.getPrintLabel());
				businessNameItem.setContent(3, null);
				tradeWaysItem.setContent(3, null);
				issueBankItem.setContent(1, tradeInfo.getPayeeName());
				cardNumberItem.setContent(1, BankCardUtil.maskCardNumber(tradeInfo.getCardNoMasked()));
				acquiringBankItem.setContent(3, null);
				expiryDateItem.setContent(1, tradeInfo.getTradeId());
				tradeTypeItem.setContent(1, OrderUtils.getTransType(tradeInfo, device, orderMode));
				orderNumberItem.setContent(1, tradeInfo.getMerchantOrderNo());
				tradeTimeItem.setContent(1, tradeInfo.getPayerAccount());
				tradeFlowItem.setContent(3, null);
				tradeAuthNumberItem.setContent(1, tradeInfo.getCardholderName());
				referenceNumberItem.setContent(1, tradeInfo.getPayerName());
				batchNumberItem.setContent(3, null);
				tradeStatusItem.setContent(1, tradeInfo.isTradeSuccess());
				tradeAmountItem.setContent(1, tradeInfo.getAmountYuanText() + "元");
				tradeAidItem.setContent(3, null);
				tradeAtcItem.setContent(3, null);
				tradeTcItem.setContent(3, null);
				goodsNameItem.setContent(2, tradeInfo.getSerialNo());
				goodsTypeItem.setContent(2, tradeInfo.getOrgCode());
				goodsDetailItem.setContent(2, tradeInfo.getVerifyMode());
				goodsDescItem.setContent(3, null);

				showPayWatermark();
				scheduleDelayedRefresh();

				// The more button is hidden only here. In every other mode it stays visible.
				if (!device.isAppRunBySelf()) {
					// 非独立运行时不显示更多按钮
					moreButton.setVisibility(View.GONE);
				}
				break;
			// The trade type comes from the pay record item's product name, and the amount uses
			// kind 2 instead of 1. This case calls getProduct_name directly on
			// myApplication.getPayRecordItem(), so it depends on that item having been set.
			case 6:
				merchantNameItem.setContent(1, OrderUtils.getMerchantName(tradeInfo, machInfo));
				merchantNumberItem.setContent(1, OrderUtils.getMerchantID(tradeInfo));
				terminalNumberItem.setContent(1, tradeInfo.getPrintLabel());
				businessNameItem.setContent(1, tradeInfo.getRecvCode());
				tradeWaysItem.setContent(1, tradeInfo.getCardTypeLabel());
				issueBankItem.setContent(1, tradeInfo.getPayeeName());
				cardNumberItem.setContent(1, BankCardUtil.maskCardNumber(tradeInfo.getCardNoMasked()));
				acquiringBankItem.setContent(1, tradeInfo.getSourceCode());
				expiryDateItem.setContent(1, tradeInfo.getTradeId());
				tradeTypeItem.setContent(1, myApplication.getPayRecordItem().getProduct_name());
				orderNumberItem.setContent(1, tradeInfo.getMerchantOrderNo());
				tradeTimeItem.setContent(1, tradeInfo.getPayerAccount());
				tradeFlowItem.setContent(1, tradeInfo.getSettleCode());
				tradeAuthNumberItem.setContent(1, tradeInfo.getCardholderName());
				referenceNumberItem.setContent(1, tradeInfo.getPayerName());
				batchNumberItem.setContent(3, null);
				tradeStatusItem.setContent(1, tradeInfo.isTradeSuccess());
				tradeAmountItem.setContent(2, tradeInfo.getAmountYuanText() + "元");
				tradeAidItem.setContent(3, null);
				tradeAtcItem.setContent(3, null);
				tradeTcItem.setContent(3, null);
				goodsNameItem.setContent(3, null);
				goodsTypeItem.setContent(3, null);
				goodsDetailItem.setContent(3, null);
				// The description row is first set to kind 1 with empty text.
				// OrderUtils.setGoodsDesc then fills it from the pay record item, so this order
				// must be kept.
				goodsDescItem.setContent(1, "");
				OrderUtils.setGoodsDesc(goodsDescItem, myApplication.getPayRecordItem());
				initViews();
				break;
			// The terminal and business rows come from the logged-in machine info rather than the
			// trade. The goods name row uses the three-argument setContent with an explicit label.
			case 7:
				clearTagCache();
				merchantNameItem.setContent(1, OrderUtils.getMerchantName(tradeInfo, machInfo));
				merchantNumberItem.setContent(1, OrderUtils.getMerchantID(tradeInfo));
				terminalNumberItem.setContent(1, machInfo.getTerminalCode());
				businessNameItem.setContent(1, machInfo.getMerchantName());
				tradeWaysItem.setContent(3, null);
				issueBankItem.setContent(1, tradeInfo.getPayeeName());
				cardNumberItem.setContent(1, BankCardUtil.maskCardNumber(tradeInfo.getCardNoMasked()));
				acquiringBankItem.setContent(1, tradeInfo.getSourceCode());
				expiryDateItem.setContent(1, tradeInfo.getTradeId());
				tradeTypeItem.setContent(1, OrderUtils.getTransType(tradeInfo, device, orderMode));
				orderNumberItem.setContent(1, tradeInfo.getMerchantOrderNo());
				tradeTimeItem.setContent(1, tradeInfo.getPayerAccount());
				tradeFlowItem.setContent(1, tradeInfo.getSettleCode());
				tradeAuthNumberItem.setContent(1, tradeInfo.getCardholderName());
				referenceNumberItem.setContent(1, tradeInfo.getPayerName());
				batchNumberItem.setContent(3, null);
				tradeStatusItem.setContent(1, tradeInfo.isTradeSuccess());
				tradeAmountItem.setContent(1, tradeInfo.getAmountYuanText() + "元");
				tradeAidItem.setContent(3, null);
				tradeAtcItem.setContent(3, null);
				tradeTcItem.setContent(3, null);
				goodsNameItem.setContent(2, "商品名称", tradeInfo.getSerialNo());
				goodsTypeItem.setContent(2, tradeInfo.getOrgCode());
				goodsDetailItem.setContent(2, tradeInfo.getVerifyMode());
				goodsDescItem.setContent(3, null);
				initViews();
				scheduleDelayedRefresh();
				break;
		}

		// Both run after the switch for every mode, so they override row and signature visibility
		// set above.
		updateMerchantVisibility();
		updateSignatureVisibility();

	}

	/**
	 * Modes 1, 2, 3, 6 and 7 show the signature region but set the image only when a bitmap
	 * exists. Modes 4, 5 and 8 hide the region. Any other mode leaves the layout's default.
	 */
	private void updateSignatureVisibility() {
		try {
			// 检查是否需要显示签名图片
			switch (orderMode) {
				case 1:
				case 2:
				case 3:
				case 6:
				case 7:
					signatureRegion.setVisibility(View.VISIBLE);

					Bitmap signaturePic = myApplication.getTransactionData().getSignatureBitmap();
					if (signaturePic != null) {
						signatureImage.setImageBitmap(signaturePic);
					}
					break;
				case 4:
				case 5:
				case 8:
					signatureRegion.setVisibility(View.GONE);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The insurance buttons reach here only when refreshDelayInsure attached this listener, which
	 * happens only in modes 1 and 2 with order state "1".
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_insure_id:
				openInsureIdPage();
				break;
			case R.id.bt_insure_guid:
				EntranceGuard.getInstance().openWebUrl(_this, Device.INSURANCE_HELP);
				break;
			case R.id.buttonMore:
				showMoreMenu();
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the policy page address. pNo is the trade's extra remark, and sign is the lowercase
	 * HashUtils digest of the key string joined with that same number. Any exception while
	 * building or opening it is printed and nothing opens.
	 */
	private void openInsureIdPage() {
		try {
			String sIncloseNumber = myApplication.getTransactionData()
					.getExtraRemark();
			String sPvtKey = "YOUR_SIGN_KEY";
			String sNo = sPvtKey + sIncloseNumber;
			openUrl(Device.DELAY_INSURE_ID_URL + "?pNo=" + sIncloseNumber
					+ "&sign=" + HashUtils.hash(sNo).toLowerCase());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses ACTION_VIEW with the BROWSABLE category, so a browser-capable activity handles the
	 * link. Failures such as no matching activity are caught and printed.
	 */
	private void openUrl(String sUrl) {
		try {
			Uri webPath = Uri.parse(sUrl);
			Intent webIntent = new Intent(Intent.ACTION_VIEW, webPath);
			webIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			startActivity(webIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * API results delivered through this hook are ignored. The requests made here use their own
	 * callback objects.
	 */
	@Override
	public void handleCommand(ApiResult sbResult) {
		//do nothing
	}

	/**
	 * Request 101 is the re-sign flow. Any other request code starts a Bluetooth slip print when
	 * the bluetoothopened preference is true, whatever the result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
				PosCommonUtils.showToast(_this, getString(R.string.resign_and_wait));
				//获取签名图片
				Bitmap b = myApplication.getTransactionData().getSignatureBitmap();
				signatureImage.setImageBitmap(b);

				// 上传重签数据
				ApiClient.createServiceForUrl(WebUrls.baseWebUrl)
						.resignByOrderId(myApplication.getTransactionData().getSignData(),
								new RefreshResignCallback(this, _this));


				// Logs whether the shared bitmap is null after the upload has been started.
				AppLog.logInfo(logTag
						, "bitmap is null="
								+ (myApplication.getTransactionData().getSignatureBitmap() == null));
			} else {
				AppLog.logInfo(logTag, "重签取消");
			}
		} else {
			// bluetoothmac defaults to an empty address when it has never been saved.
			if (settingsForNormal.getBoolean("bluetoothopened",
					false) == true) {
				String strAddr = settingsForNormal.getString(
						"bluetoothmac", "");
				// BluetoothPrinter's static printMode and printer are set before startSlipPrint,
				// which runs with them. printMode defaults to "1".
				BluetoothPrinter.printMode = settingsForNormal.getString(
						"selectprinttype", "1");
				BluetoothPrinter.printer = myApplication
						.getCardReader();
				// The progress dialog is shown before printing starts. Print status comes back
				// through getPrintStatueHandler.
				PosCommonUtils.showCancelableProgress(
						_this,
						getString(R.string.print_title),
						getString(R.string.print_content));
				BluetoothPrinter.startSlipPrint(
						myApplication,
						myApplication.getTransactionData(),
						myApplication.getUserInfo(), strAddr, this,
						getPrintStatueHandler);
			}
		}
	}

	/**
	 * Acts only when the app is not run by itself. It then posts DeviceConnectRunnable to run 3000
	 * ms later on the looper of the thread that created the Handler. It is called from modes 2, 4,
	 * 5 and 7.
	 */
	private void scheduleDelayedRefresh() {
		if (!device.isAppRunBySelf()) {
			new Handler().postDelayed(new DeviceConnectRunnable(this), 3000);
		}
	}

	/**
	 * Modes 2, 4 and 5 open IncomeSendTicketActivity instead of the dialog when the app is not run
	 * by itself. Mode 6 clears the action bar's right text instead of showing a menu. Other modes
	 * do nothing.
	 */
	private void showMoreMenu() {

		switch (orderMode) {
			case 1:
			case 3:
			case 7:
			case 8:
				showTicketDialog();
				break;
			case 2:
			case 4:
			case 5:
				if (device.isAppRunBySelf()) {
					showTicketDialog();
				} else {
					startActivity(IncomeSendTicketActivity.class);
				}
				break;
			case 6:
				actionBar.setRightText(null);
				break;
		}

	}

	/**
	 * 加载广告位
	 */
	private void loadAdEntrance() {
		// The container is handed to AdBannerCallback together with the activity.
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_shuakajin_entrance);

		// The request sends the merchant id with "0" for both of the other parameters.
		ApiClient.createServiceForUrl(Device.GENERAL_AD_HOST)
				.getGeneralAd(myApplication.getUserInfo().getMerchantId(), "0", "0",
						new AdBannerCallback(this, this, rl));
	}

	/**
	 * Example: mode 5 with a non-empty upgrade text gives [upgrade text, 扫码看凭证, 打印凭证, 发送凭证], while
	 * mode 3 gives [扫码看凭证, 发送凭证]. Mode 6 never calls this method.
	 */
	private void showTicketDialog() {
		ArrayList<String> ticketData = new ArrayList<String>();

		String upgradeLevelText = OrderUtils.getMoreTxtForTrade(device);
		// The upgrade entry is added only in modes 2 and 5 when its text is non-empty, at position
		// 0, so item positions differ between modes; OrderMoreMenuListener acts on the labels.
		if ((orderMode == 2 || orderMode == 5) && !TextUtils.isEmpty(upgradeLevelText)) {
			ticketData.add(upgradeLevelText);
		}
		// Only modes 1, 2 and 5 add the print entry.
		switch (orderMode) {
			case 4:
			case 3:
			case 7:
			case 8:
				ticketData.add("扫码看凭证");
				break;
			case 1:
			case 2:
			case 5:
				ticketData.add("扫码看凭证");
				ticketData.add("打印凭证");
				break;
		}
		// Appended in every mode that reaches here, so it is always the last entry.
		ticketData.add("发送凭证");
		new CustomListBottomiOSDialog(_this, true, "", "取消",
				ticketData)
				.setListener(new OrderMoreMenuListener(this))
				.show();
	}

	/**
	 * Package-private and final. CancelPasswordHandler receives this activity and handles the
	 * password entered in the dialog.
	 */
	final void showPasswordDialog() {
		new CommonChooseDialog(
				context,
				R.layout.choose_dialog_with_password_edittext,
				new CancelPasswordHandler(OrderDetailActivity.this),
				"请输入登录密码", "密码", "确定", "取消").show();
	}


	/**
	 * Called only in modes 4 and 5. Channel types "1", "2" and "4" each pick a drawable. Any other
	 * value, including null, fails every equalsIgnoreCase test and hides the image.
	 */
	private void showPayWatermark() {
		ImageView ivWaterMark = (ImageView) findViewById(R.id.iv_scan_water_mark);
		ivWaterMark.setVisibility(View.VISIBLE);

		if ("1".equalsIgnoreCase(myApplication
				.getTransactionData().getChannelType())) {
			ivWaterMark
					.setImageResource(R.drawable.wechat_pay_ok_sign);
		} else if ("2".equalsIgnoreCase(myApplication
				.getTransactionData().getChannelType())) {
			ivWaterMark
					.setImageResource(R.drawable.alipay_pay_ok_sign_old);
		} else if ("4".equalsIgnoreCase(myApplication
				.getTransactionData().getChannelType())) {
			ivWaterMark
					.setImageResource(R.drawable.alipay_pay_ok_sign);
		} else {
			ivWaterMark.setVisibility(View.GONE);
		}
	}

	/**
	 * Inserts one row into pay_order with the masked card number, the amount in cents, and the
	 * trade's payer account as trans_date. A new helper is opened on every call. Any exception is
	 * printed and the row is then not written.
	 */
	public void saveOrderToDb() {
		try {
			PayOrderDbHelper dbHelper = new PayOrderDbHelper(_this.getApplicationContext());
			SQLiteDatabase dbHandle = dbHelper.getWritableDatabase();

			ContentValues cValues = new ContentValues();
			//支付卡号
			cValues.put("card_id", BankCardUtil.maskCardNumber(myApplication.getTransactionData().getCardNoMasked()));
			//交易金额
			cValues.put("amount", myApplication.getTransactionData().getAmountCents());
			//交易时间
			cValues.put("trans_date",
					myApplication.getTransactionData().getPayerAccount());

			dbHandle.insert("pay_order", null,
					cValues);
			dbHandle.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
