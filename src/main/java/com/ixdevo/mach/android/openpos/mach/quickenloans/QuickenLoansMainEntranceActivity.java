/*
 * Checks whether the merchant is open for payment, queries the merchant's loan status, loads the
 * reply into the application-wide QuickenLoansInfoBean and opens the screen that matches that
 * status. If the merchant is open, onCreate shows a progress dialog and starts a
 * CommunicationThread tagged "queryQuickenLoansStatus"; otherwise it shows a confirm dialog. The
 * tagged result reaches handleCommand, which passes it to handleQueryResponse. That method
 * replaces the global bean, stores the status in the status field and copies the fields for that
 * status from the reply's "data" object. navigateByStatus then reads the same field to pick the
 * next activity and usually finishes this one, so the bean must be filled before navigation runs.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.QuickLoanAdvancePayBean;
import com.ixdevo.mach.android.openpos.bean.QuickLoanRepayBean;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansGsonDataBean;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansHouseInfosBean;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansInfoBean;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansLinkmanBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickenLoansMainEntranceActivity extends MyActivity {

	/**
	 * Last status read from the server; navigateByStatus branches on it. It stays 1 until a
	 * successful reply overwrites it.
	 */
	public int status = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// checkMerchIsOpenPay comes from MyActivity; only when it returns true is the status query
		// sent.
		if (this.checkMerchIsOpenPay()) {
			// The progress dialog cannot be cancelled, so the user waits for the reply, which ends
			// in a toast, a new screen or finish().
			PosCommonUtils.showNonCancelableProgress(_this, "提示", "数据加载中，请稍后...");

			// The tag passed here is the one handleCommand and handleQueryResponse match on; the
			// merchant id and session id come from the logged-in user held by myApplication.
			new CommunicationThread(device, commHandler, "queryQuickenLoansStatus", myApplication
					.getUserInfo().getMerchantId() , myApplication.getUserInfo().getSessionId()).start();
		} else {
			// Merchant is not open: a confirm dialog built from string resources offers cancel or
			// go-complete-account, and the choice is handled by
			// QuickenLoansMainEntranceDialogListener, which receives this activity.
			String content = getString(R.string.pos_shou_kuan);
			String cancel = getString(R.string.cancel);
			String go = getString(R.string.go_complete_account);
			CustomConfirmDialog dialog = new CustomConfirmDialog(_this, content, cancel, go);
			dialog.setListener(new QuickenLoansMainEntranceDialogListener(this));
			dialog.show();
		}

	}

	@Override
	public void handleCommand(ApiResult result) {
		// Results with any other tag are ignored here.
		if (result.matchesTag("queryQuickenLoansStatus"))

		{
			handleQueryResponse(result);

		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 处理查询返回结果
	 */
	protected void handleQueryResponse(ApiResult result) {
		// Only JSONException is caught, which covers any getX call on a missing or mistyped key;
		// it logs, shows a network error toast and closes the activity.
		try {
			// Repeats the tag check, so the method does nothing for a result with another tag even
			// when called directly.
			if (result.matchesTag("queryQuickenLoansStatus")) {

				// A null raw response means no usable reply arrived; the user gets a busy-network
				// toast and the activity closes.
				if (result.getRawResponse() == null) {
					PromptUtil.showPlainToast(this, "网络繁忙，请稍后再试");
					finish();
				} else {

					// A non-zero code is a server-side failure; its error message is shown as is
					// before closing.
					if (result.getCode() != 0) {
						PromptUtil.showPlainToast(_this,
								result.getErrorMessage());
						finish();
					} else {

						// A new bean replaces the global one before any field is set, so nothing
						// from an earlier query survives, and each branch below writes only into
						// this fresh bean.
						JsonWrapper json = new JsonWrapper(result.getRawResponse());

						//进入全局单例
						myApplication.setQuickenLoansInfo(new QuickenLoansInfoBean());

						myApplication.getQuickenLoansInfo().setStatus(json.getInt("status"));

						//查询后获取新状态后跳页面
						status = json.getInt("status");
						// Each status branch below reads a different shape of "data". Statuses 2,
						// 7, 22 and 31 have no branch, so for them the bean carries only the
						// status when navigation runs.
						if (status == 100)
						{
							PromptUtil.showPlainToast(_this, "代理商暂未开通，请联系代理商。");
							finish();
						}
						else if (status == 6)
						{
							// Status 6: each order field is copied only when its key exists, so
							// missing keys leave the bean's own defaults. billid is read as a
							// number and turned into text, e.g. 12345 becomes "12345"; a value
							// that is not numeric throws JSONException and ends in the catch.
							JSONObject data = json.getObject("data");
							if(data.has("billid"))
							myApplication.getQuickenLoansInfo().setBillid(data.getLong("billid")+"");
							if(data.has("amount"))
							myApplication.getQuickenLoansInfo().setAmount(data.getString("amount"));
							if(data.has("repayDate"))
							myApplication.getQuickenLoansInfo().setRepayDate(data.getString("repayDate"));
							if(data.has("capital"))
							myApplication.getQuickenLoansInfo().setCapital(data.getString("capital"));
							if(data.has("latefee"))
							myApplication.getQuickenLoansInfo().setLatefee(data.getString("latefee"));
							if(data.has("loanMoneyDate"))
							myApplication.getQuickenLoansInfo().setLoanMoneyDate(data.getString("loanMoneyDate"));
							if(data.has("applyDate"))
							myApplication.getQuickenLoansInfo().setApplyDate(data.getString("applyDate"));
							if(data.has("remind"))
							myApplication.getQuickenLoansInfo().setRemind(data.getString("remind"));

							// optJSONObject returns null when "advance" is missing or is not an
							// object; the advance bean is then built but never stored.
							JSONObject jsonObject=data.optJSONObject("advance");

							QuickLoanAdvancePayBean qc=new QuickLoanAdvancePayBean();
							if(jsonObject!=null) {
								if(jsonObject.has("currentAmount"))
								qc.currentAmount = jsonObject.getString("currentAmount");
								if(jsonObject.has("handfee"))
								qc.handfee = jsonObject.getString("handfee");
								if(jsonObject.has("princpal"))
								qc.princpal = jsonObject.getString("princpal");
								if(jsonObject.has("totalAmount"))
								qc.totalAmount = jsonObject.getString("totalAmount");

								myApplication.getQuickenLoansInfo().setAdvance(qc);
							}

							// The repayments list is stored only for a non-empty array.
							// getJSONArray throws JSONException if the key holds something other
							// than an array.
							if(data.has("repayments")) {

								if (data.getJSONArray("repayments").length() > 0) {
									ArrayList<QuickLoanRepayBean> quickLoanRepayBeen = new ArrayList<>();

									JSONArray repayments = data.getJSONArray("repayments");
									// One bean per array entry, in array order; an entry missing a
									// key leaves that bean field unset.
									for (int i = 0; i < repayments.length(); i++) {
										QuickLoanRepayBean quickLoanRepayBean = new QuickLoanRepayBean();
										JSONObject jsonObject1 = repayments.getJSONObject(i);
										if(jsonObject1.has("repayState"))
										quickLoanRepayBean.repayState = jsonObject1.getString("repayState");
										if(jsonObject1.has("amount"))
										quickLoanRepayBean.amount = jsonObject1.getString("amount");
										if(jsonObject1.has("repayDate"))
										quickLoanRepayBean.repayDate = jsonObject1.getString("repayDate");
										quickLoanRepayBeen.add(quickLoanRepayBean);
									}

									myApplication.getQuickenLoansInfo().setRepayments(quickLoanRepayBeen);
								}
							}

						}
						else if (status == 4 || status == 32)
						{

							// Statuses 4 and 32: isNull is true both for a missing key and for an
							// explicit JSON null, so neither case calls a getter.
							JSONObject data = json.getObject("data");

							if (!data.isNull("reason")) {
								myApplication.getQuickenLoansInfo().setReason(data.getString("reason"));
							}

							// msgStatus records which of the two statuses this data came from.
							myApplication.getQuickenLoansInfo().setMsgStatus(status);

							if (!data.isNull("username")) {
								myApplication.getQuickenLoansInfo().setUsername(data.getString("username"));
							}

							if (!data.isNull("mobileNum"))  {
								myApplication.getQuickenLoansInfo().setMobileNum(data.getString("mobileNum"));
							}

							if (!data.isNull("identityNum"))  {
								myApplication.getQuickenLoansInfo().setIdentityNum(data.getString("identityNum"));
							}

							if (!data.isNull("marry"))  {
								myApplication.getQuickenLoansInfo().setMarry(data.getInt("marry"));
							}

							if (!data.isNull("sex"))  {
								myApplication.getQuickenLoansInfo().setSex(data.getInt("sex"));
							}

							// Four slots in order province, city, area, street address. Slots
							// whose key is absent stay null, e.g. an address with only province
							// and city gives [province, city, null, null]. The array is stored
							// only when "address" is non-null.
							String[ ] add=new String[4 ];
							if (!data.isNull("address"))
							{
								JSONObject address = data.getJSONObject("address");
								if(address.has("province"))
									add[0]=address.getString("province");
								if(address.has("city"))
									add[1]=address.getString("city");
								if(address.has("area"))
									add[2]=address.getString("area");
								if(address.has("address"))
									add[3]=address.getString("address");
								if(address.has("liveTime"))
									myApplication.getQuickenLoansInfo().setAddressHouseLiveTime( address.getInt("liveTime"));
								if(address.has("houseType"))
									myApplication.getQuickenLoansInfo().setAddressHouseType(address.getInt("houseType"));
								myApplication.getQuickenLoansInfo().setAddressStreetAddress(add);
							}

							// House entries are stored only for a non-empty array; each entry
							// becomes one bean with only its present keys copied.
							if (data.has("houseInfos") && data.getJSONArray("houseInfos").length() > 0) {
								ArrayList<QuickenLoansHouseInfosBean> houseInfo = new ArrayList<>();
								JSONArray houseInfos = data.getJSONArray("houseInfos");
								for (int i = 0; i < houseInfos.length(); i++) {
									JSONObject jsonObject = houseInfos.getJSONObject(i);
									QuickenLoansHouseInfosBean quickenLoansHouseInfosBean = new QuickenLoansHouseInfosBean();

									if(jsonObject.has("id"))
									quickenLoansHouseInfosBean.setId(jsonObject.getInt("id"));

									if(jsonObject.has("province"))
									quickenLoansHouseInfosBean.setProvince(jsonObject.getString("province"));


									if(jsonObject.has("city"))
									quickenLoansHouseInfosBean.setCity(jsonObject.getString("city"));

									if(jsonObject.has("area"))
									quickenLoansHouseInfosBean.setArea(jsonObject.getString("area"));

									if(jsonObject.has("address"))
									quickenLoansHouseInfosBean.setAddress(jsonObject.getString("address"));

									houseInfo.add(quickenLoansHouseInfosBean);
								}
								myApplication.getQuickenLoansInfo().setHouseInfo(houseInfo);
							}

							// Linkman entries are copied one bean per element, in array order.
							if (data.has("linkman") && data.getJSONArray("linkman").length() > 0) {
								ArrayList<QuickenLoansLinkmanBean> linkman = new ArrayList<>();
								JSONArray linkmans = data.getJSONArray("linkman");
								for (int i = 0; i < linkmans.length(); i++) {
									JSONObject jsonObject = linkmans.getJSONObject(i);
									QuickenLoansLinkmanBean quickenLoansLinkmanBean = new QuickenLoansLinkmanBean();

									if(jsonObject.has("id"))
									quickenLoansLinkmanBean.setId(jsonObject.getInt("id"));

									if(jsonObject.has("relationship"))
									quickenLoansLinkmanBean.setRelationship(jsonObject.getInt("relationship"));

									if(jsonObject.has("name"))
									quickenLoansLinkmanBean.setName(jsonObject.getString("name"));

									if(jsonObject.has("mobile"))
									quickenLoansLinkmanBean.setMobile(jsonObject.getString("mobile"));

									if(jsonObject.has("identityNum"))
									quickenLoansLinkmanBean.setIdentityNum(jsonObject.getString("identityNum"));

									// setComapny is the bean's setter for the "company" key.
									if(jsonObject.has("company"))
									quickenLoansLinkmanBean.setComapny(jsonObject.getString("company"));

									if(jsonObject.has("province"))
									quickenLoansLinkmanBean.setProvince(jsonObject.getString("province"));

									if(jsonObject.has("city"))
									quickenLoansLinkmanBean.setCity(jsonObject.getString("city"));

									if(jsonObject.has("area"))
									quickenLoansLinkmanBean.setArea(jsonObject.getString("area"));

									if(jsonObject.has("address"))
									quickenLoansLinkmanBean.setAddress(jsonObject.getString("address"));

									if(jsonObject.has("relationBak"))
									quickenLoansLinkmanBean.setRelationBak(jsonObject.getString("relationBak"));

									linkman.add(quickenLoansLinkmanBean);
								}
								myApplication.getQuickenLoansInfo().setLinkman(linkman);
							}else{
								ArrayList<QuickenLoansLinkmanBean> linkman = new ArrayList<>();
								linkman.add(new QuickenLoansLinkmanBean());
								linkman.add(new QuickenLoansLinkmanBean());
								linkman.add(new QuickenLoansLinkmanBean());
								myApplication.getQuickenLoansInfo().setLinkman(linkman);
							}

							if (!data.isNull("idCardPhoto")) {
								myApplication.getQuickenLoansInfo().setIdCardPhoto( data.getString("idCardPhoto"));
							}

							// Gson maps the whole data object onto QuickenLoansGsonDataBean by
							// field name; the work and income values are then copied from its
							// getters. Keys Gson cannot match leave that bean's fields at their
							// defaults.
							Gson gson = new Gson();
							QuickenLoansGsonDataBean quickenLoansGsonDataBean = gson.fromJson(data.toString(), QuickenLoansGsonDataBean.class);
							myApplication.getQuickenLoansInfo().setEducation(quickenLoansGsonDataBean.getEducation());
							myApplication.getQuickenLoansInfo().setHousingLoan(quickenLoansGsonDataBean.getHousingLoan());
							myApplication.getQuickenLoansInfo().setCompanyName(quickenLoansGsonDataBean.getCompanyName());
							myApplication.getQuickenLoansInfo().setCompanyAddress(quickenLoansGsonDataBean.getCompanyAddress());
							myApplication.getQuickenLoansInfo().setCompanyProvince(quickenLoansGsonDataBean.getCompanyProvince());
							myApplication.getQuickenLoansInfo().setCompanyCity(quickenLoansGsonDataBean.getCompanyCity());
							myApplication.getQuickenLoansInfo().setCompanyPhone(quickenLoansGsonDataBean.getCompanyPhone());
							myApplication.getQuickenLoansInfo().setDepartment(quickenLoansGsonDataBean.getDepartment());
							myApplication.getQuickenLoansInfo().setPosition(quickenLoansGsonDataBean.getPosition());
							myApplication.getQuickenLoansInfo().setWorkingAge(quickenLoansGsonDataBean.getWorkingAge());
							myApplication.getQuickenLoansInfo().setMonthlyIncome(quickenLoansGsonDataBean.getMonthlyIncome());
							myApplication.getQuickenLoansInfo().setCompanyPayWay(quickenLoansGsonDataBean.getCompanyPayWay());
							// getSocialSecurity feeds setSocietySecurity; the names differ between
							// the two beans.
							myApplication.getQuickenLoansInfo().setSocietySecurity(quickenLoansGsonDataBean.getSocialSecurity());
							myApplication.getQuickenLoansInfo().setFundDetails(quickenLoansGsonDataBean.getFundDetails());

						}
						else if (status == 5 || status == 10)
						{

							// Statuses 5 and 10 carry only a reason. Here has() is used, so a key
							// present with JSON null still reaches getString.
							JSONObject data = json.getObject("data");

							myApplication.getQuickenLoansInfo().setMsgStatus(status);

							if (data.has("reason")) {
								myApplication.getQuickenLoansInfo().setReason(data.getString("reason"));
							}
						}
						else if (status == 3)
						{
							// Status 3: the approved loan terms are read through Gson. getType
							// feeds setRepaymentType, and applyId is turned into text with +"".
							JSONObject data = json.getObject("data");

							Gson gson = new Gson();
							QuickenLoansGsonDataBean quickenLoansGsonDataBean = gson.fromJson(data.toString(), QuickenLoansGsonDataBean.class);
							myApplication.getQuickenLoansInfo().setVerifyAmount(quickenLoansGsonDataBean.getVerifyAmount());
							myApplication.getQuickenLoansInfo().setInterestAmount(quickenLoansGsonDataBean.getInterestAmount());
							myApplication.getQuickenLoansInfo().setRepaymentType(quickenLoansGsonDataBean.getType());
							myApplication.getQuickenLoansInfo().setTerm(quickenLoansGsonDataBean.getTerm());
							myApplication.getQuickenLoansInfo().setMonthRate(quickenLoansGsonDataBean.getMonthRate());
							myApplication.getQuickenLoansInfo().setAccount(quickenLoansGsonDataBean.getAccount());
							myApplication.getQuickenLoansInfo().setTodayFlowAmount(quickenLoansGsonDataBean.getTodayFlowAmount());
							myApplication.getQuickenLoansInfo().setTodayNeedAmount(quickenLoansGsonDataBean.getTodayNeedAmount());
							myApplication.getQuickenLoansInfo().setVerifyTerm(quickenLoansGsonDataBean.getVerifyTerm());
							myApplication.getQuickenLoansInfo().setApplyId(quickenLoansGsonDataBean.getApplyId()+"");
						}
						else if (status == 1)
						{
							// Status 1 delegates to parseApplyInfo, which swallows its own errors,
							// so navigation still happens if that parsing fails partway.
							parseApplyInfo(json);
						}
						else if (status == 21)
						{
							// Status 21 reads applyId from the top level of the reply, not from
							// "data"; if it is absent, getLong throws and the catch closes the
							// activity.
							myApplication.getQuickenLoansInfo().setApplyId(json.getLong("applyId")+"");
						}
						else if (status == 8)
						{

							// Status 8 copies only the verified amount and the interest amount.
							JSONObject data = json.getObject("data");

							Gson gson = new Gson();
							QuickenLoansGsonDataBean quickenLoansGsonDataBean = gson.fromJson(data.toString(), QuickenLoansGsonDataBean.class);
							myApplication.getQuickenLoansInfo().setVerifyAmount(quickenLoansGsonDataBean.getVerifyAmount());
							myApplication.getQuickenLoansInfo().setInterestAmount(quickenLoansGsonDataBean.getInterestAmount());
						}

						// Runs after the status branch so the global bean is filled before the
						// next activity starts.
						navigateByStatus();
					}
				}
			}
		}catch(JSONException e)
		{
			// Fields set before the failing key stay in the global bean, but no navigation
			// happens.
			log.logException(e);
			PromptUtil.showPlainToast(_this, "获取网络数据失败，请检查网络并重试!");
			finish();
		}
	}


	/**
	 * Maps status to the next screen: 1 and 7 go to the door screen; 2, 3, 8, 21, 22 and 31 go to
	 * the application screen; 4, 5, 10 and 32 go to the result message screen; 6 goes to the order
	 * screen. Every mapped case finishes this activity.
	 */
	private void navigateByStatus() {

		switch (status) {
			case 1:
				startActivity(QuickenLoansDoorActivity.class);
				finish();
				break;

			case 2:
				startActivity(QuickenLoansApplicationActivity.class);
				finish();
				break;

			case 3:
				startActivity(QuickenLoansApplicationActivity.class);
				finish();
				break;

			case 4:
				startActivity(QuickenLoansApplicationResultMessageActivity.class);
				finish();
				break;

			case 5:
				startActivity(QuickenLoansApplicationResultMessageActivity.class);
				finish();
				break;

			case 6:
				startActivity(QuickenLoansOrderActivity.class);
				finish();
				break;

			case 7:
				startActivity(QuickenLoansDoorActivity.class);
				finish();
				break;

			case 8:
				startActivity(QuickenLoansApplicationActivity.class);
				finish();
				break;

			case 10:
				startActivity(QuickenLoansApplicationResultMessageActivity.class);
				finish();
				break;

			case 21:
				startActivity(QuickenLoansApplicationActivity.class);
				finish();
				break;

			case 22:
				startActivity(QuickenLoansApplicationActivity.class);
				finish();
				break;

			case 31:
				startActivity(QuickenLoansApplicationActivity.class);
				finish();
				break;

			case 32:
				startActivity(QuickenLoansApplicationResultMessageActivity.class);
				finish();
				break;

			// Status 100 only shows a toast and does not call finish() in this method.
			case 100:
				PromptUtil.showPlainToast(_this, "代理商暂未开通，请联系代理商。");
				break;

			// Any other status, e.g. 9, shows an unknown-state toast and closes the activity.
			default:

				PromptUtil.showPlainToast(_this, "当前申请状态未知，请联系代理商。");
				finish();
				break;

		}

	}

	/**
	 * 解析已填写的申请资料并写入全局数据，解析出错时忽略
	 */
	private void parseApplyInfo(JsonWrapper json) {
		// Unlike the 4/32 branch, keys are tested with has(), so a key present with JSON null
		// still reaches its getter and may throw.
		try {
			JSONObject data = json.getObject("data");

			if (data.has("username"))
				myApplication.getQuickenLoansInfo().setUsername(data.getString("username"));

			if (data.has("mobileNum"))
				myApplication.getQuickenLoansInfo().setMobileNum(data.getString("mobileNum"));

			if (data.has("identityNum"))
				myApplication.getQuickenLoansInfo().setIdentityNum(data.getString("identityNum"));

			if (data.has("marry"))
				myApplication.getQuickenLoansInfo().setMarry(data.getInt("marry"));

			if (data.has("sex"))
				myApplication.getQuickenLoansInfo().setSex(data.getInt("sex"));

			// Builds the same four-slot address array as the 4/32 branch. Slots for absent keys
			// stay null, and the array is stored only when "address" exists.
			if (data.has("address"))
			{
				String[ ] add=new String[4 ];
				JSONObject address = data.getJSONObject("address");
				if(address.has("province"))
					add[0]=address.getString("province");
				if(address.has("city"))
					add[1]=address.getString("city");
				if(address.has("area"))
					add[2]=address.getString("area");
				if(address.has("address"))
					add[3]=address.getString("address");
				if(address.has("liveTime"))
					myApplication.getQuickenLoansInfo().setAddressHouseLiveTime( address.getInt("liveTime"));
				if(address.has("houseType"))
					myApplication.getQuickenLoansInfo().setAddressHouseType(address.getInt("houseType"));
				myApplication.getQuickenLoansInfo().setAddressStreetAddress(add);
			}

			// House entries are stored only for a non-empty array, in array order.
			if (data.has("houseInfos") && data.getJSONArray("houseInfos").length() > 0) {
				ArrayList<QuickenLoansHouseInfosBean> houseInfo = new ArrayList<>();
				JSONArray houseInfos = data.getJSONArray("houseInfos");
				for (int i = 0; i < houseInfos.length(); i++) {
					QuickenLoansHouseInfosBean quickenLoansHouseInfosBean = new QuickenLoansHouseInfosBean();
					JSONObject jsonObject = houseInfos.getJSONObject(i);

					if(jsonObject.has("id"))
					quickenLoansHouseInfosBean.setId(jsonObject.getInt("id"));

					if(jsonObject.has("province"))
					quickenLoansHouseInfosBean.setProvince(jsonObject.getString("province"));

					if(jsonObject.has("city"))
					quickenLoansHouseInfosBean.setCity(jsonObject.getString("city"));

					if(jsonObject.has("area"))
					quickenLoansHouseInfosBean.setArea(jsonObject.getString("area"));

					if(jsonObject.has("address"))
					quickenLoansHouseInfosBean.setAddress(jsonObject.getString("address"));

					houseInfo.add(quickenLoansHouseInfosBean);
				}
				myApplication.getQuickenLoansInfo().setHouseInfo(houseInfo);
			}

			// With no linkman data, no list is stored, because this path has no three-placeholder
			// fallback like the 4/32 branch.
			if (data.has("linkman") && data.getJSONArray("linkman").length() > 0) {
				ArrayList<QuickenLoansLinkmanBean> linkman = new ArrayList<>();
				JSONArray linkmans = data.getJSONArray("linkman");
				for (int i = 0; i < linkmans.length(); i++) {
					JSONObject jsonObject = linkmans.getJSONObject(i);
					QuickenLoansLinkmanBean quickenLoansLinkmanBean = new QuickenLoansLinkmanBean();

					if(jsonObject.has("id"))
					quickenLoansLinkmanBean.setId(jsonObject.getInt("id"));

					if(jsonObject.has("relationship"))
					quickenLoansLinkmanBean.setRelationship(jsonObject.getInt("relationship"));

					if(jsonObject.has("name"))
					quickenLoansLinkmanBean.setName(jsonObject.getString("name"));

					if(jsonObject.has("mobile"))
					quickenLoansLinkmanBean.setMobile(jsonObject.getString("mobile"));

					if(jsonObject.has("identityNum"))
					quickenLoansLinkmanBean.setIdentityNum(jsonObject.getString("identityNum"));

					if(jsonObject.has("company"))
					quickenLoansLinkmanBean.setComapny(jsonObject.getString("company"));

					if(jsonObject.has("province"))
					quickenLoansLinkmanBean.setProvince(jsonObject.getString("province"));

					if(jsonObject.has("city"))
					quickenLoansLinkmanBean.setCity(jsonObject.getString("city"));

					if(jsonObject.has("area"))
					quickenLoansLinkmanBean.setArea(jsonObject.getString("area"));

					if(jsonObject.has("address"))
					quickenLoansLinkmanBean.setAddress(jsonObject.getString("address"));

					if(jsonObject.has("relationBak"))
					quickenLoansLinkmanBean.setRelationBak(jsonObject.getString("relationBak"));

					linkman.add(quickenLoansLinkmanBean);
				}
				myApplication.getQuickenLoansInfo().setLinkman(linkman);
			}

			if (data.has("idCardPhoto")) {
				myApplication.getQuickenLoansInfo().setIdCardPhoto( data.getString("idCardPhoto"));
			}

			// Same Gson mapping as in the 4/32 branch. Gson runs only if every step above
			// succeeded, since an earlier exception skips the rest of the method while keeping
			// fields already set.
			Gson gson = new Gson();
			QuickenLoansGsonDataBean quickenLoansGsonDataBean = gson.fromJson(data.toString(), QuickenLoansGsonDataBean.class);
			myApplication.getQuickenLoansInfo().setEducation(quickenLoansGsonDataBean.getEducation());
			myApplication.getQuickenLoansInfo().setHousingLoan(quickenLoansGsonDataBean.getHousingLoan());
			myApplication.getQuickenLoansInfo().setCompanyName(quickenLoansGsonDataBean.getCompanyName());
			myApplication.getQuickenLoansInfo().setCompanyAddress(quickenLoansGsonDataBean.getCompanyAddress());
			myApplication.getQuickenLoansInfo().setCompanyProvince(quickenLoansGsonDataBean.getCompanyProvince());
			myApplication.getQuickenLoansInfo().setCompanyCity(quickenLoansGsonDataBean.getCompanyCity());
			myApplication.getQuickenLoansInfo().setCompanyPhone(quickenLoansGsonDataBean.getCompanyPhone());
			myApplication.getQuickenLoansInfo().setDepartment(quickenLoansGsonDataBean.getDepartment());
			myApplication.getQuickenLoansInfo().setPosition(quickenLoansGsonDataBean.getPosition());
			myApplication.getQuickenLoansInfo().setWorkingAge(quickenLoansGsonDataBean.getWorkingAge());
			myApplication.getQuickenLoansInfo().setMonthlyIncome(quickenLoansGsonDataBean.getMonthlyIncome());
			myApplication.getQuickenLoansInfo().setCompanyPayWay(quickenLoansGsonDataBean.getCompanyPayWay());
			myApplication.getQuickenLoansInfo().setSocietySecurity(quickenLoansGsonDataBean.getSocialSecurity());
			myApplication.getQuickenLoansInfo().setFundDetails(quickenLoansGsonDataBean.getFundDetails());
		} catch (Exception e) {
		}
	}

}
