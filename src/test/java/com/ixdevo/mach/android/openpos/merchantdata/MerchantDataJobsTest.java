package com.ixdevo.mach.android.openpos.merchantdata;

import static org.junit.Assert.assertNotNull;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.OpenPosActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.application.SelectChooseItemActivity;
import com.ixdevo.mach.android.openpos.common.SelectAndSearchChooseItemActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoActivity;
import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.openpos.user.login.UserLoginForVerifyCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The merchant level jobs, from the start through the merchant tab's card-payment levels. */
@RunWith(RobolectricTestRunner.class)
public class MerchantDataJobsTest {
	private final AppDriver app = new AppDriver().printTo(System.out);

	@After
	public void close() {
		app.close();
	}

	/** Clicks the view that sends an SMS code and returns the code that the server sent to mobile. */
	private String requestCode(int sendId, String mobile) {
		System.clearProperty("stub.server.sms." + mobile);
		app.click(sendId);
		for (int i = 0; i < 50 && System.getProperty("stub.server.sms." + mobile) == null; i++)
			app.run(100);
		assertNotNull("no SMS code sent to " + mobile, System.getProperty("stub.server.sms." + mobile));
		return System.getProperty("stub.server.sms." + mobile);
	}

	/** Job 27: a merchant who submitted nothing fills in the primary level and submits it. */
	@Test
	public void primaryLevelApplication() {
		System.setProperty("stub.location.province", "北京市");
		System.setProperty("stub.location.city", "北京市");
		System.setProperty("stub.location.district", "东城区");
		app.start(OpenPosActivity.class);
		app.waitFor(UserLoginActivity.class, 10000);
		app.click(R.id.tv_switch_vrlogin);
		app.waitFor(UserLoginForVerifyCodeActivity.class, 5000);
		app.type(R.id.et_phone_number, "shop002");
		app.type(R.id.et_verify__code, requestCode(R.id.tv_snd_verifycd, "13900139000"));
		app.click(R.id.bt_todo_userlogin);
		app.waitFor(IncomeInputActivity.class, 20000);
		app.touch(R.id.MerchantInfo_rl);
		app.waitFor(MachInfoActivity.class, 10000);
		app.click(R.id.rl_pos_swipe_pay);
		app.waitFor(HomeScanCodeOrSwipeCardActivity.class, 5000);
		app.click(R.id.bt_get_primary_limit);
		app.waitFor(LevelPrimaryMerchantActivity.class, 5000);
		app.waitForText("身份证号 未填写 详细地址 未填写 收款账户 未填写 提交审核", 5000);

		app.click(R.id.rl_IDcd_numb);
		app.waitFor(MerchDataInputActivity.class, 5000);
		app.type(R.id.et_data_edit_text, "110101199202023456");
		app.click(R.id.layout_menu);
		app.waitFor(LevelPrimaryMerchantActivity.class, 10000);

		// the address: the region where the phone is, and the street typed
		app.click(R.id.rl_detl_addr);
		app.waitFor(MerchMyDetailAddressActivity.class, 5000);
		app.waitForText("所在地区 北京市北京市东城区", 10000);
		app.type(R.id.et_detail_address, "王府井大街100号");
		app.click(R.id.layout_menu);
		app.waitFor(LevelPrimaryMerchantActivity.class, 10000);

		// the settlement account: bank, its region and branch, the card, and the mobile's code
		app.click(R.id.rl_recp_acot);
		app.waitFor(MerchReceivableAccountActivity.class, 5000);
		app.type(R.id.et_bkcd_accout, "6222021234567890123");
		app.click(R.id.rl_bank_name);
		app.waitFor(SelectChooseItemActivity.class, 5000);
		app.clickItem(R.id.listView, 0);
		app.waitFor(MerchReceivableAccountActivity.class, 5000);
		app.click(R.id.rl_bank_adrss);
		app.waitFor(com.ixdevo.mach.android.openpos.common.SelectProvinceCityActivity.class, 5000);
		app.clickItem(R.id.listView, 0);
		app.waitFor(com.ixdevo.mach.android.openpos.common.SelectCityOfProvinceActivity.class, 5000);
		app.clickItem(R.id.listView, 0);
		app.waitFor(MerchReceivableAccountActivity.class, 5000);
		app.click(R.id.rl_bank_outlets);
		app.waitFor(SelectAndSearchChooseItemActivity.class, 10000);
		app.clickItem(R.id.listView, 0);
		app.waitFor(MerchReceivableAccountActivity.class, 5000);
		app.waitForText("开户银行 工商银行 开户地区 北京市北京市 开户网点 工商银行北京东四支行", 1000);
		app.type(R.id.et_bkrs_phonno, "13900139000");
		app.type(R.id.et_verify_code, requestCode(R.id.tv_send_verify, "13900139000"));
		app.click(R.id.layout_menu);
		app.waitFor(LevelPrimaryMerchantActivity.class, 10000);

		app.waitForText("身份证号 110101199202023456 详细地址 已填写 收款账户 已填写 提交审核", 5000);
		app.click(R.id.bt_commit_audit);
		app.waitForText("您的资料正在审核中，请耐心等待", 10000);
		app.current().finish();
		app.waitFor(HomeScanCodeOrSwipeCardActivity.class, 5000);
		app.waitForText("初级商户 获取中", 5000);
	}
}
