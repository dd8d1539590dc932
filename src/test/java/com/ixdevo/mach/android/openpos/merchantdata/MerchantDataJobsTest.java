package com.ixdevo.mach.android.openpos.merchantdata;

import com.ixdevo.mach.android.openpos.AppDriver;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.application.SelectChooseItemActivity;
import com.ixdevo.mach.android.openpos.common.SelectAndSearchChooseItemActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoActivity;
import com.ixdevo.mach.android.openpos.merchantdata.magiccard.MagneticCardAuthActivity;
import com.ixdevo.mach.android.openpos.pay.PaymentsJobsTest;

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

	/** A new merchant of the status and level, from the start to the merchant tab's card-payment levels. */
	private void levels(String status, String level) {
		String user = server.StubMerchants.add("abc123");
		server.StubMerchants.setLevelInfo(user, "merchant_status", status);
		server.StubMerchants.setLevelInfo(user, "audit_pass_level", level);
		app.startLoggedIn(user, "abc123");
		app.touch(R.id.MerchantInfo_rl);
		app.waitFor(MachInfoActivity.class, 10000);
		app.click(R.id.rl_pos_swipe_pay);
		app.waitFor(HomeScanCodeOrSwipeCardActivity.class, 5000);
	}

	/** A new merchant who submitted nothing fills in the primary level and submits it. */
	@Test
	public void primaryLevelApplication() {
		// the location client is the process's own: one left from an earlier test's app is let go
		com.ixdevo.mach.android.util.LocationHelper.stopLocation();
		levels("a", "1");
		app.click(R.id.bt_get_primary_limit);
		app.waitFor(LevelPrimaryMerchantActivity.class, 5000);
		app.waitForText("商户名称 未填写 姓名 未填写 身份证号 未填写 详细地址 未填写 收款账户 未填写 提交审核", 5000);

		input(R.id.rl_stor_name, R.id.et_data_edit_text, "周记小吃");
		input(R.id.rl_IDcd_name, R.id.et_data_edit_text, "周五");
		input(R.id.rl_IDcd_numb, R.id.et_data_edit_text, "110101199202023456");

		// the address: the region where the phone is (the location stand-in's), and the street typed
		app.click(R.id.rl_detl_addr);
		app.waitFor(MerchMyDetailAddressActivity.class, 5000);
		app.waitForText("所在地区 广东省深圳市南山区", 10000);
		app.type(R.id.et_detail_address, "科技中一路100号");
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
		app.type(R.id.et_bkrs_phonno, "13900139555");
		app.type(R.id.et_verify_code, app.requestCode(R.id.tv_send_verify, "13900139555"));
		app.click(R.id.layout_menu);
		app.waitFor(LevelPrimaryMerchantActivity.class, 10000);

		app.waitForText("商户名称 周记小吃 姓名 周五 身份证号 110101199202023456 详细地址 已填写 收款账户 已填写 提交审核", 5000);
		app.click(R.id.bt_commit_audit);
		app.waitForText("您的资料正在审核中，请耐心等待", 10000);
		app.current().finish();
		app.waitFor(HomeScanCodeOrSwipeCardActivity.class, 5000);
		app.waitForText("初级商户 获取中", 5000);
	}

	/** A primary merchant applies for the certified level with the ID and bank card photos. */
	@Test
	public void certifiedLevelApplication() {
		levels("c", "2");
		app.waitForText("初级商户 查看资料 已获取 认证商户 获取额度", 5000);
		app.click(R.id.bt_get_certified_limit);
		app.waitFor(LevelCertifiedMerchtActivity.class, 5000);
		takePhoto(R.id.iv_idty_card_frot_pic);
		takePhoto(R.id.iv_idty_card_back_pic);
		takePhoto(R.id.iv_idty_card_hand_pic);
		takePhoto(R.id.iv_bank_card_frot_pic);
		takePhoto(R.id.iv_bank_card_back_pic);
		app.click(R.id.bt_commit_audit);
		app.waitForText("您的资料正在审核中，请耐心等待", 10000);
	}

	/** Types the value into the field of the merchant data entry with the id, and saves it. */
	private void input(int itemId, int fieldId, String value) {
		Class<? extends android.app.Activity> back = app.current().getClass();
		app.click(itemId);
		app.waitFor(MerchDataInputActivity.class, 5000);
		app.type(fieldId, value);
		app.click(R.id.layout_menu);
		app.waitFor(back, 10000);
	}

	/** A certified merchant fills in the enterprise level: the business licence, the shop's and the agreement's photos. */
	@Test
	public void enterpriseLevelData() {
		levels("f", "3");
		app.click(R.id.bt_get_enterpris_limit);
		app.waitFor(LevelEnterprisMerchtActivity.class, 5000);
		app.waitForText("营业执照 未填写 经营场所 未填写 商户协议 未填写", 5000);

		app.click(R.id.rl_busi_lice);
		app.waitFor(MerchBusiLiceInfoActivity.class, 5000);
		input(R.id.rl_busi_lice_name, R.id.et_data_edit_text, "周记餐饮有限公司");
		input(R.id.rl_busi_lice_numb, R.id.et_data_edit_text, "91440300123456789X");
		input(R.id.rl_busi_lice_regis_address, R.id.et_data_edit_text_big, "深圳市南山区科技中一路100号");
		takePhoto(R.id.iv_busi_lice_pic);
		app.waitForText("执照名称 已填写 执照号码 已填写 注册地址 已填写", 1000);
		app.current().finish();
		app.waitFor(LevelEnterprisMerchtActivity.class, 5000);
		app.click(R.id.rl_busi_plac);
		app.waitFor(MerchBusiPlaceInfoActivity.class, 5000);
		for (int photo : new int[] { R.id.iv_rlty_cert_pic, R.id.iv_door_insd_pic, R.id.iv_door_outs_pic, R.id.iv_stor_cash_pic })
			takePhoto(photo);
		app.current().finish();
		app.waitFor(LevelEnterprisMerchtActivity.class, 5000);
		app.click(R.id.rl_merh_agre);
		app.waitFor(MerchBusiAgreementActivity.class, 5000);
		takePhoto(R.id.iv_mech_agre1_pic);
		takePhoto(R.id.iv_mech_agre2_pic);
		app.current().finish();
		app.waitFor(LevelEnterprisMerchtActivity.class, 5000);
		app.waitForText("营业执照 已填写 经营场所 已填写 商户协议 已填写", 5000);
	}

	/**
	 * A merchant whose certification is under way is refused with someone else's ID card, then passes the face recognition (liveness,
	 * then the ID card's front compared), and adds the ID card's back and the bank card's photos.
	 */
	@Test
	public void faceRecognition() {
		String user = server.StubMerchants.add("abc123");
		server.StubMerchants.setLevelInfo(user, "merchant_status", "c");
		server.StubMerchants.setLevelInfo(user, "applicant", "周五");
		server.StubMerchants.setLevelInfo(user, "idcard", "110101199202023456");
		server.StubMerchants.setLevelInfo(user, "bCertifyPass", "0");
		server.StubMerchants.setLevelInfo(user, "bAutoCertify", "0");
		server.StubMerchants.setLevelInfo(user, "centifyCount", "0");
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
				android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		app.startLoggedIn(user, "abc123");
		app.touch(R.id.MerchantInfo_rl);
		app.waitFor(MachInfoActivity.class, 10000);
		app.click(R.id.rl_my_bank_card);
		app.clickText("去认证");
		app.waitFor(com.ixdevo.mach.android.openpos.merchantdata.recognition.FacesRecognitionActivity.class, 5000);
		// someone else's ID card is refused
		System.setProperty("stub.idcard.number", "110101199303034567");
		app.click(R.id.bt_face_begin);
		app.waitForText("请商户本人进行认证", 10000);
		app.clickText("知道了");
		System.setProperty("stub.idcard.number", "110101199202023456");
		app.click(R.id.bt_face_begin);
		app.waitForText("认证成功", 10000);
		app.pass(2000);

		// the ID card's back, then the bank card's two sides, each taken by the camera
		app.waitFor(com.ixdevo.mach.android.openpos.merchantdata.recognition.FaceRcgIDCardBackSideActivity.class, 5000);
		takePhoto(R.id.iv_id_card_back_pic);
		app.click(R.id.bt_commit_audit);
		app.waitFor(com.ixdevo.mach.android.openpos.merchantdata.recognition.FaceRcgBankCardActivity.class, 5000);
		takePhoto(R.id.iv_bank_card_pic);
		takePhoto(R.id.iv_bank_card_back_pic);
		app.click(R.id.bt_commit_audit);
		app.waitForText("银行卡绑定成功，资料提交后将尽快为您审核", 10000);
	}

	/** Taps the photo, chooses the camera, which takes a picture, and keeps the whole picture. */
	private void takePhoto(int photoId) {
		app.click(photoId);
		app.clickText("拍照");
		try {
			java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "temp.jpg"));
			android.graphics.Bitmap.createBitmap(320, 200, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		app.answerOutside(android.app.Activity.RESULT_OK, null);
		app.waitFor(com.ixdevo.mach.android.openpos.common.CommonClipViewActivity.class, 5000);
		app.click(R.id.ok_btn);
		app.pass(2000);
	}

	/**
	 * A swiped magnetic-stripe card paying above 1000 yuan is sent to the card
	 * authentication, which checks the holder's name, ID number and mobile with its SMS code.
	 */
	@Test
	public void magneticCardAuthentication() {
		String user = server.StubMerchants.add("abc123");
		server.StubMerchants.setLevelInfo(user, "merchant_status", "f");
		server.StubMerchants.setLevelInfo(user, "applicant", "周五");
		server.StubMerchants.setLevelInfo(user, "idcard", "110101199202023456");
		server.StubMerchants.setLevelInfo(user, "bank_account", "6222021001123456789");
		System.setProperty("stub.card.mode", "swipe");
		try {
			app.startLoggedIn(user, "abc123");
			PaymentsJobsTest.enterCardAmount(app, "1200.00");
			PaymentsJobsTest.connectReader(app, "LP1050002");
			app.reach(MagneticCardAuthActivity.class, 30000);
			app.waitForText("银行卡认证 6222021001123456789", 1000);
			app.type(R.id.et_bkcd_holder, "周五");
			app.type(R.id.et_idcd_number, "110101199202023456");
			app.type(R.id.et_bkrs_phonno, "13900139666");
			app.type(R.id.et_verify_code, app.requestCode(R.id.tv_send_verify, "13900139666"));
			app.click(R.id.bt_commit_audit);
			app.waitFor(com.ixdevo.mach.android.openpos.income.IncomeInputActivity.class, 10000);

			// the card authenticated, the same payment goes on to the signature
			PaymentsJobsTest.enterCardAmount(app, "1200.00");
			app.reach(com.ixdevo.mach.android.openpos.income.IncomeInputAutographActivity.class, 30000);
		} finally {
			System.clearProperty("stub.card.mode");
		}
	}
}
