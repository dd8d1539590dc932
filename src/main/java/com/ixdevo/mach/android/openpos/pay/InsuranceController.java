/*
 * Decides whether delay-of-arrival insurance is offered and preselected for a payment, and builds
 * its texts. fetchInsureConfig requests the server config, and InsureConfigCallback stores it in
 * shared preferences. isInsureEnable and isInsureSelected read it back together with the current
 * time and the user's stored choice. The static selectFlag holds the current choice for the whole
 * process: initDefaultSelect seeds it, setSelectFlag changes it, and showDelayInsure passes it to
 * a listener. Amounts are in cents.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.util.network.ApiClient;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class InsuranceController {

	/**
	 * Shared by every caller, and reset to false whenever insurance does not apply to the payment.
	 */
	private static boolean selectFlag = false;

	private static void resetSelectFlag(){
		selectFlag = false;
		AppLog.logDebug("InsuranceCtrl", "复位选中标志位 >>> " + selectFlag);
	}

	private static boolean getSelectFlag(){
		return selectFlag;
	}

	public static void setSelectFlag(boolean select) {
		AppLog.logDebug("InsuranceCtrl", "设置选择标识位 >>> 【" + select + "】");
		selectFlag = select;
	}

	/**
	 * Totals under 1000 cents, or any total when insurance is disabled, never preselect. Otherwise
	 * the server default and the local choice must both be on.
	 */
	public static void initDefaultSelect(int totalFee) {
		if(totalFee < 1000 || !isInsureEnable()) {
			resetSelectFlag();
			return;
		}
		AppLog.logDebug("InsuranceCtrl", "初始化默认选择 >>>" + getSelectFlag());
		setSelectFlag( isInsureSelected());
	}

	public static void showDelayInsure(Context context, int delayId, int totalFee, InsuranceListener delay){
		if(totalFee < 1000 || !isInsureEnable()) {
			delay.onInsureChanged(View.GONE);
			resetSelectFlag();
			return;
		}
		setSelectFlag(getSelectFlag());
		String title = "延迟到账险";
		// delayId 1 shows 24 hours and any other value shows 48. For a total of 50000 cents the
		// payout text reads 100.00.
		String content =  String.format("延迟%sh到账，赔付%s元", "1".equals(String.valueOf(delayId))? "24": "48", getInsureRefundText(totalFee));
		String fee = getInsureFeeText(totalFee);
		delay.onInsureShown(title, content, fee, getSelectFlag());
	}

	/**
	 * Both amounts are derived from the given value as a payment total, with no 1000-cent check.
	 * For 200000 the tip shows a premium of 1.00 and a payout of 200.00.
	 */
	public static String buildInsureTip(long fee, String delayId){
		return String.format("保费%s元，%s后到账，自动理赔%s元",getInsureFeeText(fee), "1".equals(delayId) ? "24" : "48", getInsureRefundText(fee));
	}

	/**
	 * "100" and any unrecognised code share the unknown label. A null status throws
	 * NullPointerException, as any string switch does.
	 */
	public static String getInsureStatusText(String insureStatus) {
		String result;
		switch (insureStatus) {
			case "0":
				result = "投保确认中";
				break;
			case "1":
				result = "投保成功";
				break;
			case "2":
				result = "投保失败";
				break;
			case "3":
				result = "待理赔确认";
				break;
			case "4":
				result = "理赔成功";
				break;
			case "5":
				result = "无需理赔";
				break;
			case "100":
			default:
				result = "投保状态未知";
				break;
		}
		return result;
	}

	/**
	 * Codes 0 and 3, "100" and any other code share one colour, codes 1, 4 and 5 share a second,
	 * and code 2 has a third.
	 */
	public static String getInsureStatusColor(String status) {
		String result;
		switch (status) {
			case "0":
				result =  "#FAA03F";
				break;
			case "1":
				result =  "#00A141";
				break;
			case "2":
				result =  "#FA6E6E";
				break;
			case "3":
				result =  "#FAA03F";
				break;
			case "4":
			case "5":
				result =  "#00A141";
				break;
			case "100":
			default:
				result =  "#FAA03F";
				break;
		}
		return result;
	}

	/**
	 * Enabled only when both window bounds are stored, the server flag is 1 and
	 * DateUtils2.isBetween places the current time inside the window. Cleared config has empty
	 * bounds and so disables it.
	 */
	public static boolean isInsureEnable(){
		SharedPreferences perf = PayConfigManager.getInstance().getPreferences();
		String beg = perf.getString("key_insr_beg_time", "");
		String end = perf.getString("key_insr_end_time", "");
		boolean cfgEnable = (1 == perf.getInt("key_insr_isenable", 0));
		boolean enable = false;
		if(!TextUtils.isEmpty(beg) && !TextUtils.isEmpty(end)) {
			enable = cfgEnable && DateUtils2.isBetween(beg, DateUtils2.getCurrentDateTime(), end);
		}
		AppLog.logDebug("InsuranceCtrl", "isInsureEnable>>>" + " isShow = " + cfgEnable + " enable = " + enable + " begTime " + beg + " endTime " + end);
		return enable;
	}

	/**
	 * The local choice defaults to true when it was never saved, so the server default alone
	 * decides until the user saves a choice.
	 */
	public static boolean isInsureSelected(){
		SharedPreferences perf = PayConfigManager.getInstance().getPreferences();
		boolean cfgSelect = (1 == perf.getInt("key_insr_selected", 0));
		return cfgSelect && getLocalSelect();
	}


	/**
	 * The request runs asynchronously, so the reads above see the new config only after
	 * InsureConfigCallback has saved it.
	 */
	public static void fetchInsureConfig(){
		ApiClient.createApiService(Device.BASE_WEB_URL).isDelayInsureShown(MyApplication.getInstance().getUserInfo().getUserName(), "0", "0")
																.enqueue(new InsureConfigCallback());
	}

	/**
	 * Each key is saved through its own edit and apply, so the four writes are asynchronous and do
	 * not form one unit.
	 */
	static void saveLocalConfig(String bgnTime, String endTime, int isShow, int isSelected){
		SharedPreferences perf = PayConfigManager.getInstance().getPreferences();
		AppLog.logDebug("InsuranceCtrl", "写本地配置数据>>> bgnTime = " + bgnTime + " endTime " + endTime + " isShow =" + isShow + " select " + isSelected);
		perf.edit().putString("key_insr_beg_time", bgnTime).apply();
		perf.edit().putString("key_insr_end_time", endTime).apply();
		perf.edit().putInt("key_insr_isenable", isShow).apply();
		perf.edit().putInt("key_insr_selected", isSelected).apply();
	}

	public static void saveLocalSelect(boolean localSelect){
		SharedPreferences perf = PayConfigManager.getInstance().getPreferences();
		AppLog.logDebug("InsuranceCtrl", "writeConfig>>> localConfig = " + localSelect);
		// commit writes synchronously, unlike the applies in saveLocalConfig.
		perf.edit().putBoolean("key_insr_localsel", localSelect).commit();
	}

	public static boolean getLocalSelect(){
		SharedPreferences perf = PayConfigManager.getInstance().getPreferences();
		return perf.getBoolean("key_insr_localsel", true);
	}

	/**
	 * Premium tiers in cents: 0 below 1000, then 0.1% below 100000, then flat 100, 200, 300 and
	 * 400 from 100000, 500000, 1000000 and 3000000. For example, 50000 gives 50 cents, shown as
	 * 0.50.
	 */
	public static String getInsureFeeText(long totalFee){
		double fee = 0;
		if(totalFee < 1000) {
			fee = 0;
		} else if(totalFee >= 1000 && totalFee < 100000) {
			fee = 0.001 * totalFee;
		} else if(totalFee >= 100000 && totalFee < 500000) {
			fee = 100;
		} else if(totalFee >= 500000 && totalFee < 1000000) {
			fee = 200;
		} else if(totalFee >= 1000000 && totalFee < 3000000) {
			fee = 300;
		} else if(totalFee >= 3000000) {
			fee = 400;
		}
		return formatYuan(fee);
	}

	/**
	 * Payout tiers mirror the premium tiers: 20% below 100000, then flat 20000, 40000, 60000 and
	 * 80000. For example, 1500000 gives 60000, shown as 600.00.
	 */
	public static String getInsureRefundText(long totalFee){
		double claim = 0;
		if(totalFee < 1000) {
			claim = 0;
		} else if(totalFee >= 1000 && totalFee < 100000) {
			claim = 0.20 * totalFee;
		} else if(totalFee >= 100000 && totalFee < 500000) {
			claim = 20000;
		} else if(totalFee >= 500000 && totalFee < 1000000) {
			claim = 40000;
		} else if(totalFee >= 1000000 && totalFee < 3000000) {
			claim = 60000;
		} else if(totalFee >= 3000000) {
			claim = 80000;
		}
		return formatYuan(claim);
	}

	/**
	 * Dividing by 100 always terminates, so divide without a scale cannot throw. For example,
	 * 12345 cents formats as 123.45.
	 */
	public static String formatYuan(double centValue){
		DecimalFormat df = new DecimalFormat("0.00");
		BigDecimal y = new BigDecimal(centValue);
		BigDecimal one = new BigDecimal(100);
		BigDecimal c = y.divide(one);
		return df.format(c.doubleValue());
	}

	/**
	 * Gets View.GONE when insurance does not apply, and otherwise the title, content, fee text and
	 * current choice.
	 */
	public interface InsuranceListener {
		void onInsureChanged(int visibility);
		void onInsureShown(String title, String content, String fee, boolean selectd);
	}
}
